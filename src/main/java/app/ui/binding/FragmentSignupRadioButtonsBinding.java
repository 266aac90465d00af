/*
 * Binds a signup choice screen under a ConstraintLayout root: three SignupRadioButton views, a
 * continue button, a header, a disclaimer, a ScrollView, a LinearLayout and two Guideline views.
 * inflate builds it from fragment_signup_radio_buttons, attaches it to parent only when
 * attachToParent is true, and passes the new root to bind. bind resolves the ten IDs one at a
 * time. It either builds the binding with all of them or throws, naming the first ID it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melvelor.R;
import com.melvelor.signup.SignupRadioButton;
import com.melvelor.signup.ui.SignupHeaderView;
import com.melvelor.view.ProfileEditDisclaimerView;

public final class FragmentSignupRadioButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  /**
   * The two Guideline fields are bound like any other child, so removing a guideline from the
   * layout makes bind throw even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final LinearLayout layoutRadioButtons;

  /**
   * radioButton1 to radioButton3 are separate fields tied to fixed IDs; bind does not check how
   * many SignupRadioButton views layoutRadioButtons holds, so any extra ones have no field here.
   */
  @NonNull
  public final SignupRadioButton radioButton1;

  @NonNull
  public final SignupRadioButton radioButton2;

  @NonNull
  public final SignupRadioButton radioButton3;

  /**
   * Found by ID under the root rather than being the root, unlike the debug-screen binding, whose
   * root is the ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SignupHeaderView signupHeaderView;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final ProfileEditDisclaimerView textViewDisclaimer;

  private FragmentSignupRadioButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull Guideline endGuideLine,
      @NonNull LinearLayout layoutRadioButtons, @NonNull SignupRadioButton radioButton1,
      @NonNull SignupRadioButton radioButton2, @NonNull SignupRadioButton radioButton3,
      @NonNull ScrollView scrollView, @NonNull SignupHeaderView signupHeaderView,
      @NonNull Guideline startGuideLine, @NonNull ProfileEditDisclaimerView textViewDisclaimer) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.endGuideLine = endGuideLine;
    this.layoutRadioButtons = layoutRadioButtons;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.scrollView = scrollView;
    this.signupHeaderView = signupHeaderView;
    this.startGuideLine = startGuideLine;
    this.textViewDisclaimer = textViewDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupRadioButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to
    // parent, while the flag below decides whether it is added.
    View root = inflater.inflate(R.layout.fragment_signup_radio_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupRadioButtonsBinding bind(@NonNull View rootView) {
    int id;
    // The order of these checks fixes which ID is reported when several are missing: with both
    // scrollView and startGuideLine absent, id stops at R.id.scrollView because the break happens
    // there.
    missingId: {
      id = R.id.buttonContinue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.layoutRadioButtons;
      LinearLayout layoutRadioButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutRadioButtons == null) {
        break missingId;
      }

      id = R.id.radioButton1;
      SignupRadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      SignupRadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      SignupRadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.signupHeaderView;
      SignupHeaderView signupHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (signupHeaderView == null) {
        break missingId;
      }

      id = R.id.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.textViewDisclaimer;
      ProfileEditDisclaimerView textViewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout, even
      // when every child was found.
      return new FragmentSignupRadioButtonsBinding((ConstraintLayout) rootView, buttonContinue,
          endGuideLine, layoutRadioButtons, radioButton1, radioButton2, radioButton3, scrollView,
          signupHeaderView, startGuideLine, textViewDisclaimer);
    }
    // getResourceName maps the int ID back to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
