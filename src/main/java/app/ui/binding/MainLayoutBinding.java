/*
 * Gives typed access to the main screen's AnchorAdView, FrameLayout fragment container,
 * DalleFenView, BottomNavigationBar and NpsView, found by id under a RelativeLayout root. inflate
 * builds the tree and defers to bind, which resolves each child in turn and throws with the first
 * id that is missing. The root also serves as contentLayout, so getRoot and contentLayout return
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvelor.R;
import com.melvelor.ads.anchor.AnchorAdView;
import com.melvelor.dallefen.ui.DalleFenView;
import com.melvelor.handlers.nps.NpsView;
import com.melvelor.navigation.BottomNavigationBar;

public final class MainLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final AnchorAdView anchorAd;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final DalleFenView dalleFenView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final BottomNavigationBar navigationBar;

    @NonNull
    public final NpsView npsView;

    private MainLayoutBinding(@NonNull RelativeLayout rootLayout,
                              @NonNull AnchorAdView anchorAd,
                              @NonNull FrameLayout fragmentContainer,
                              @NonNull DalleFenView dalleFenView,
                              @NonNull RelativeLayout contentLayout,
                              @NonNull BottomNavigationBar navigationBar,
                              @NonNull NpsView npsView) {
        this.rootLayout = rootLayout;
        this.anchorAd = anchorAd;
        this.fragmentContainer = fragmentContainer;
        this.dalleFenView = dalleFenView;
        this.contentLayout = contentLayout;
        this.navigationBar = navigationBar;
        this.npsView = npsView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // parent is used here only for layout params. With attachToParent true it must be
        // non-null, or addView throws.
        View root = inflater.inflate(R.layout.main_layout_melvelor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view leaves this block and reports its id below.
        missingId: {
        id = R.id.anchorAd;
        AnchorAdView anchorAd = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (anchorAd == null) {
            break missingId;
        }

        id = R.id.fragmentContainer;
        FrameLayout fragmentContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            break missingId;
        }

        id = R.id.dalleFenView;
        DalleFenView dalleFenView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (dalleFenView == null) {
            break missingId;
        }

        // No lookup happens here: contentLayout is the root itself, cast to RelativeLayout. The
        // cast runs only after the first three views are found, so a missing one is reported by id
        // before a wrong root type could throw ClassCastException.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        // The field navigationBar is bound to the navigation_action_bar id, not to an id of the
        // same name.
        id = R.id.navigation_action_bar;
        BottomNavigationBar navigationBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (navigationBar == null) {
            break missingId;
        }

        id = R.id.npsView;
        NpsView npsView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (npsView == null) {
            break missingId;
        }

        // contentLayout goes in twice, once as rootLayout and once as contentLayout.
        return new MainLayoutBinding(contentLayout, anchorAd, fragmentContainer, dalleFenView,
                contentLayout, navigationBar, npsView);
        }
        // For example, if npsView is missing, id still holds R.id.npsView, and the message names
        // that resource as package:id/npsView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
