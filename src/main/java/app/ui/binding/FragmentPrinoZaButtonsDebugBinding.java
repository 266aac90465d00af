/*
 * Binds a scrolling screen that holds three PrinoZaButtonsLayout views and a LinearLayout, keeping
 * a typed reference to each. inflate builds the view from fragment_backend_dialog_buttons_debug
 * without attaching it, adds it to parent only when attachToParent is true, and then passes the
 * new root to bind. bind looks up the four children by ID and stops at the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;
import com.melvelor.view.prinoza.PrinoZaButtonsLayout;

public final class FragmentPrinoZaButtonsDebugBinding implements ViewBinding {
  /**
   * Held as a ScrollView, so getRoot returns the narrower type and callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PrinoZaButtonsLayout defualt;

  @NonNull
  public final PrinoZaButtonsLayout iconPrefix;

  @NonNull
  public final PrinoZaButtonsLayout iconSuffix;

  @NonNull
  public final LinearLayout linearLayout;

  private FragmentPrinoZaButtonsDebugBinding(@NonNull ScrollView rootView,
      @NonNull PrinoZaButtonsLayout defualt,
      @NonNull PrinoZaButtonsLayout iconPrefix,
      @NonNull PrinoZaButtonsLayout iconSuffix, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.defualt = defualt;
    this.iconPrefix = iconPrefix;
    this.iconSuffix = iconSuffix;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrinoZaButtonsDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters, while the flag
    // below decides whether the view is attached.
    View root = inflater.inflate(R.layout.fragment_backend_dialog_buttons_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrinoZaButtonsDebugBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order and id always holds the ID being tried, so a break
    // reports that ID and none after it.
    missingId: {
      id = R.id.defualt;
      PrinoZaButtonsLayout defualt = ViewBindings.findChildViewById(rootView, id);
      if (defualt == null) {
        break missingId;
      }

      id = R.id.iconPrefix;
      PrinoZaButtonsLayout iconPrefix = ViewBindings.findChildViewById(rootView, id);
      if (iconPrefix == null) {
        break missingId;
      }

      id = R.id.iconSuffix;
      PrinoZaButtonsLayout iconSuffix = ViewBindings.findChildViewById(rootView, id);
      if (iconSuffix == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a ScrollView,
      // even if all four children were found.
      return new FragmentPrinoZaButtonsDebugBinding((ScrollView) rootView, defualt, iconPrefix,
          iconSuffix, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
