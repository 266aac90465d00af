/*
 * Gives typed access to the container, rocket image and counter badge of the boost button layout
 * under a FrameLayout root. bind resolves the three children in that order and wraps them together
 * with the root. inflate creates the layout, optionally attaches it to parent, and then calls bind
 * on the new root. All fields are final and are set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class BoostButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout boostButtonContainer;

  @NonNull
  public final ImageView boostRocket;

  @NonNull
  public final TextView boostsCounterBadge;

  private BoostButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout boostButtonContainer, @NonNull ImageView boostRocket,
      @NonNull TextView boostsCounterBadge) {
    this.rootView = rootView;
    this.boostButtonContainer = boostButtonContainer;
    this.boostRocket = boostRocket;
    this.boostsCounterBadge = boostsCounterBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup must succeed before the next one runs. If the rocket is missing, for example, the
   * container is found, id becomes R.id.boostRocket, and the badge is never searched. The
   * exception message then ends with the rocket's resource name in package:type/entry form.
   */
  @NonNull
  public static BoostButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.boostButtonContainer;
      FrameLayout boostButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (boostButtonContainer == null) {
        break missingId;
      }

      id = R.id.boostRocket;
      ImageView boostRocket = ViewBindings.findChildViewById(rootView, id);
      if (boostRocket == null) {
        break missingId;
      }

      id = R.id.boostsCounterBadge;
      TextView boostsCounterBadge = ViewBindings.findChildViewById(rootView, id);
      if (boostsCounterBadge == null) {
        break missingId;
      }

      // rootView must be a FrameLayout here, otherwise this cast throws ClassCastException after
      // all three lookups have passed.
      return new BoostButtonBinding((FrameLayout) rootView, boostButtonContainer, boostRocket,
          boostsCounterBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BoostButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent provide layout params without adding the view. The addView below
    // does the attaching, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_boost_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
