/*
 * Binds the five views of a signup radio-button row: a container, icon, radio button, subtitle and
 * title. inflate adds the layout's views into a caller-given parent and binds that parent, so the
 * binding's root is the parent rather than a view from the layout. bind looks up each child by id
 * and throws with the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvelor.R;

public final class SignupRadioButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private SignupRadioButtonBinding(@NonNull View rootView,
                                     @NonNull ConstraintLayout container,
                                     @NonNull AppCompatImageView icon,
                                     @NonNull RadioButton radioButton,
                                     @NonNull TextView subtitle,
                                     @NonNull TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.radioButton = radioButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SignupRadioButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent throws here, with the message "parent", before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to a non-null parent. The returned
        // view is ignored, and parent itself is handed to bind.
        inflater.inflate(R.layout.layout_signup_radio_button, parent);
        return bind(parent);
    }

    @NonNull
    public static SignupRadioButtonBinding bind(@NonNull View rootView) {
        // Set before every search, so after a break it names the missing view. For example, if
        // subtitle is absent, the message ends in ":id/subtitle" after the package name.
        int id;
        // Any missing child view leaves this block and reports its id below.
        missingId: {
        // Searches cover everything under rootView. After inflate, the ids are therefore looked up
        // among all of parent's descendants, not only the views just inflated.
        id = R.id.container;
        ConstraintLayout container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            break missingId;
        }

        id = R.id.icon;
        AppCompatImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            break missingId;
        }

        id = R.id.radioButton;
        RadioButton radioButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (radioButton == null) {
            break missingId;
        }

        id = R.id.subtitle;
        TextView subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            break missingId;
        }

        id = R.id.title;
        TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        return new SignupRadioButtonBinding(rootView, container, icon, radioButton, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
