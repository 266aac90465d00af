/*
 * Wraps the buttons design-system debug layout, a ScrollView holding one required switch. inflate
 * builds the layout without attaching it, optionally adds it to the parent, and then runs bind on
 * the new root, which finds the switch or throws naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.melvelor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonsDesignSystemDebugBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat toggleDisableButtons;

  private ButtonsDesignSystemDebugBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat toggleDisableButtons) {
    this.rootView = rootView;
    this.toggleDisableButtons = toggleDisableButtons;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsDesignSystemDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters while leaving the
    // add step to the flag. When attachToParent is true the parent must not be null, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.buttons_design_system_debug_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsDesignSystemDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toggleDisableButtons;
      SwitchCompat toggleDisableButtons = ViewBindings.findChildViewById(rootView, id);
      if (toggleDisableButtons == null) {
        break missingId;
      }

      // Requires the root to be a ScrollView, or the cast throws.
      return new ButtonsDesignSystemDebugBinding((ScrollView) rootView, toggleDisableButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
