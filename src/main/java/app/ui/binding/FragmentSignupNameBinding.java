/*
 * Binds a signup name-entry screen under a LinearLayout root: an AppCompatEditText, a continue
 * button, an error text, a disclaimer text, a header and two plain Views. Callers either inflate
 * it from fragment_signup_name, optionally attaching it to a parent, or bind a view that already
 * exists. Both paths end in bind, which resolves the seven IDs in a fixed order and stops at the
 * first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melvelor.R;
import com.melvelor.signup.ui.SignupHeaderView;

public final class FragmentSignupNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final AppCompatEditText editName;

  /**
   * navigationBarPlaceholder and topSpace are kept as plain View, so the layout may use any view
   * class for them without breaking bind.
   */
  @NonNull
  public final View navigationBarPlaceholder;

  @NonNull
  public final SignupHeaderView signupHeaderView;

  @NonNull
  public final TextView textErrorMessage;

  @NonNull
  public final TextView textViewDisclaimer;

  @NonNull
  public final View topSpace;

  private FragmentSignupNameBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull AppCompatEditText editName,
      @NonNull View navigationBarPlaceholder, @NonNull SignupHeaderView signupHeaderView,
      @NonNull TextView textErrorMessage, @NonNull TextView textViewDisclaimer,
      @NonNull View topSpace) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editName = editName;
    this.navigationBarPlaceholder = navigationBarPlaceholder;
    this.signupHeaderView = signupHeaderView;
    this.textErrorMessage = textErrorMessage;
    this.textViewDisclaimer = textViewDisclaimer;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the view is built without parent layout parameters and is
   * never attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentSignupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, as it is when the one-argument overload calls this method; it then
    // only skips layout parameters.
    View root = inflater.inflate(R.layout.fragment_signup_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupNameBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it on the failing ID; for
    // instance, a missing editName ends the block with id set to R.id.editName, and the
    // buttonContinue already found is discarded.
    missingId: {
      id = R.id.buttonContinue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.editName;
      AppCompatEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.navigationBarPlaceholder;
      View navigationBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.signupHeaderView;
      SignupHeaderView signupHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (signupHeaderView == null) {
        break missingId;
      }

      id = R.id.textErrorMessage;
      TextView textErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMessage == null) {
        break missingId;
      }

      id = R.id.textViewDisclaimer;
      TextView textViewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimer == null) {
        break missingId;
      }

      id = R.id.topSpace;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast also requires the root itself to be
      // a LinearLayout.
      return new FragmentSignupNameBinding((LinearLayout) rootView, buttonContinue, editName,
          navigationBarPlaceholder, signupHeaderView, textErrorMessage, textViewDisclaimer,
          topSpace);
    }
    // Only the first missing ID is reported, so when a layout lacks several views, each run of
    // bind reveals only one of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
