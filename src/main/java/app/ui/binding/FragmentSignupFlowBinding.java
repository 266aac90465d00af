/*
 * Binds a signup screen made of fourteen child views under a LinearLayout root: buttons, a
 * BirthDateEntryView, two inner LinearLayouts, an ImageView, a header, and text and disclaimer
 * views. inflate builds the view from fragment_signup_flow, attaches it to parent only when asked,
 * and hands the new root to bind. bind checks each ID in turn and builds the binding only when all
 * fourteen are present. The first missing ID ends the search and goes into the exception message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melvelor.R;
import com.melvelor.signup.BirthDateEntryView;
import com.melvelor.signup.ui.SignupHeaderView;
import com.melvelor.view.ProfileEditDisclaimerView;

public final class FragmentSignupFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialButton while the two permission buttons are plain Button, so Material-only
   * properties can be reached without a cast only on this button.
   */
  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final Button buttonPermissionNegative;

  @NonNull
  public final Button buttonPermissionPositive;

  @NonNull
  public final BirthDateEntryView datePicker;

  @NonNull
  public final LinearLayout layoutBirthdayInput;

  @NonNull
  public final LinearLayout layoutPermission;

  /**
   * Bound as a plain View, so the layout may use any view class for this ID and only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View navigationBarPlaceholder;

  @NonNull
  public final ImageView permissionImage;

  @NonNull
  public final SignupHeaderView signupHeaderView;

  @NonNull
  public final TextView textAgeErrorMessage;

  @NonNull
  public final TextView textMyAge;

  /**
   * This field and textViewPermissionsDisclaimer are typed ProfileEditDisclaimerView while
   * textViewDisclaimer is a plain TextView, so a view of the wrong class under one of these IDs
   * throws ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final ProfileEditDisclaimerView textViewBottomDisclaimer;

  @NonNull
  public final TextView textViewDisclaimer;

  @NonNull
  public final ProfileEditDisclaimerView textViewPermissionsDisclaimer;

  private FragmentSignupFlowBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull Button buttonPermissionNegative,
      @NonNull Button buttonPermissionPositive, @NonNull BirthDateEntryView datePicker,
      @NonNull LinearLayout layoutBirthdayInput, @NonNull LinearLayout layoutPermission,
      @NonNull View navigationBarPlaceholder, @NonNull ImageView permissionImage,
      @NonNull SignupHeaderView signupHeaderView, @NonNull TextView textAgeErrorMessage,
      @NonNull TextView textMyAge, @NonNull ProfileEditDisclaimerView textViewBottomDisclaimer,
      @NonNull TextView textViewDisclaimer,
      @NonNull ProfileEditDisclaimerView textViewPermissionsDisclaimer) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonPermissionNegative = buttonPermissionNegative;
    this.buttonPermissionPositive = buttonPermissionPositive;
    this.datePicker = datePicker;
    this.layoutBirthdayInput = layoutBirthdayInput;
    this.layoutPermission = layoutPermission;
    this.navigationBarPlaceholder = navigationBarPlaceholder;
    this.permissionImage = permissionImage;
    this.signupHeaderView = signupHeaderView;
    this.textAgeErrorMessage = textAgeErrorMessage;
    this.textMyAge = textMyAge;
    this.textViewBottomDisclaimer = textViewBottomDisclaimer;
    this.textViewDisclaimer = textViewDisclaimer;
    this.textViewPermissionsDisclaimer = textViewPermissionsDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters suited to parent's type but
    // leaves attachment to the flag check below.
    View root = inflater.inflate(R.layout.fragment_signup_flow, parent, false);
    // When attachToParent is true, the root is added as parent's last child before binding; either
    // way the returned binding wraps the same root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupFlowBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so after a break id names the missing view;
    // when all fourteen are found, the return inside the block runs and the code after the block
    // never does.
    missingId: {
      id = R.id.buttonContinue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonPermissionNegative;
      Button buttonPermissionNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonPermissionNegative == null) {
        break missingId;
      }

      id = R.id.buttonPermissionPositive;
      Button buttonPermissionPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPermissionPositive == null) {
        break missingId;
      }

      id = R.id.datePicker;
      // A view with this ID that is not a BirthDateEntryView fails with ClassCastException on this
      // assignment, not with the missing-view message.
      BirthDateEntryView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.layoutBirthdayInput;
      LinearLayout layoutBirthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutBirthdayInput == null) {
        break missingId;
      }

      id = R.id.layoutPermission;
      LinearLayout layoutPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }

      id = R.id.navigationBarPlaceholder;
      View navigationBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.permissionImage;
      ImageView permissionImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionImage == null) {
        break missingId;
      }

      id = R.id.signupHeaderView;
      SignupHeaderView signupHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (signupHeaderView == null) {
        break missingId;
      }

      id = R.id.textAgeErrorMessage;
      TextView textAgeErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (textAgeErrorMessage == null) {
        break missingId;
      }

      id = R.id.textMyAge;
      TextView textMyAge = ViewBindings.findChildViewById(rootView, id);
      if (textMyAge == null) {
        break missingId;
      }

      id = R.id.textViewBottomDisclaimer;
      ProfileEditDisclaimerView textViewBottomDisclaimer =
          ViewBindings.findChildViewById(rootView, id);
      if (textViewBottomDisclaimer == null) {
        break missingId;
      }

      id = R.id.textViewDisclaimer;
      TextView textViewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimer == null) {
        break missingId;
      }

      id = R.id.textViewPermissionsDisclaimer;
      ProfileEditDisclaimerView textViewPermissionsDisclaimer =
          ViewBindings.findChildViewById(rootView, id);
      if (textViewPermissionsDisclaimer == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout; the lookups above search only its
      // descendants, not the root.
      return new FragmentSignupFlowBinding((LinearLayout) rootView, buttonContinue,
          buttonPermissionNegative, buttonPermissionPositive, datePicker, layoutBirthdayInput,
          layoutPermission, navigationBarPlaceholder, permissionImage, signupHeaderView,
          textAgeErrorMessage, textMyAge, textViewBottomDisclaimer, textViewDisclaimer,
          textViewPermissionsDisclaimer);
    }
    // For example, a layout that lacks textMyAge but has the ten views looked up before it ends
    // with id equal to R.id.textMyAge, and getResourceName turns that into the package-qualified
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
