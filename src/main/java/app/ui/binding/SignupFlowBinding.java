/*
 * Gives typed access to the sign-up flow screen, whose root is a FrameLayout holding sixteen
 * required views. These include a content wrapper, an enter animation, a logo, a slogan, sign-up
 * and sign-in buttons and labels, a progress bar, retry controls, a background view, a fragment
 * container and a toolbar. The one-argument inflate forwards to the three-argument form with no
 * parent, and either way the detached root is handed to bind. bind looks up each id in a fixed
 * order and throws on the first absent one with its resource name; otherwise it casts the root to
 * FrameLayout and stores every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.melvelor.R;
import com.melvelor.signup.ui.SignupBackgroundView;
import com.melvelor.view.IconButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignupFlowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentWrapper;

  @NonNull
  public final TextView disclaimer;

  /**
   * A LottieAnimationView from the Lottie library; the binding only finds it and does not start or
   * configure any animation.
   */
  @NonNull
  public final LottieAnimationView enterAnimation;

  /**
   * A plain FrameLayout found by id, distinct from the root FrameLayout returned by getRoot.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView logoWelcome;

  /**
   * An IconButton from the app's own view package, unlike the secondary and sign-in buttons, which
   * are plain Buttons.
   */
  @NonNull
  public final IconButton primarySignupButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView reservedUserId;

  @NonNull
  public final Button retryButton;

  /**
   * retryText and sloganTextView are AppCompatTextView rather than TextView, so their field types
   * differ from disclaimer and signInLabel even though all of them hold text.
   */
  @NonNull
  public final AppCompatTextView retryText;

  @NonNull
  public final Button secondarySignupButton;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final TextView signInLabel;

  /**
   * The app's own SignupBackgroundView, which must exist like every other field for bind to
   * return.
   */
  @NonNull
  public final SignupBackgroundView signupBackground;

  @NonNull
  public final AppCompatTextView sloganTextView;

  /**
   * An androidx.appcompat Toolbar, not the platform android.widget.Toolbar, so it fits AppCompat's
   * setSupportActionBar rather than the platform setActionBar.
   */
  @NonNull
  public final Toolbar toolbar;

  private SignupFlowBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentWrapper, @NonNull TextView disclaimer,
      @NonNull LottieAnimationView enterAnimation, @NonNull FrameLayout fragmentContainer,
      @NonNull AppCompatImageView logoWelcome, @NonNull IconButton primarySignupButton,
      @NonNull ProgressBar progress, @NonNull TextView reservedUserId, @NonNull Button retryButton,
      @NonNull AppCompatTextView retryText, @NonNull Button secondarySignupButton,
      @NonNull Button signInButton, @NonNull TextView signInLabel,
      @NonNull SignupBackgroundView signupBackground, @NonNull AppCompatTextView sloganTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentWrapper = contentWrapper;
    this.disclaimer = disclaimer;
    this.enterAnimation = enterAnimation;
    this.fragmentContainer = fragmentContainer;
    this.logoWelcome = logoWelcome;
    this.primarySignupButton = primarySignupButton;
    this.progress = progress;
    this.reservedUserId = reservedUserId;
    this.retryButton = retryButton;
    this.retryText = retryText;
    this.secondarySignupButton = secondarySignupButton;
    this.signInButton = signInButton;
    this.signInLabel = signInLabel;
    this.signupBackground = signupBackground;
    this.sloganTextView = sloganTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when there is no parent to attach to; the root then gets no LayoutParams from a parent,
    // so its layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and attaching happens only through the addView
    // below, where a true flag with a null parent fails.
    View root = inflater.inflate(R.layout.activity_signup_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupFlowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of checks matches the constructor's parameter order and decides which id the error
    // names when more than one view is missing.
    missingId: {
      id = R.id.contentWrapper;
      ConstraintLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.enterAnimation;
      LottieAnimationView enterAnimation = ViewBindings.findChildViewById(rootView, id);
      if (enterAnimation == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.logoWelcome;
      AppCompatImageView logoWelcome = ViewBindings.findChildViewById(rootView, id);
      if (logoWelcome == null) {
        break missingId;
      }

      id = R.id.primarySignupButton;
      IconButton primarySignupButton = ViewBindings.findChildViewById(rootView, id);
      if (primarySignupButton == null) {
        break missingId;
      }

      // Each view from here on is still required. A missing one, say progress, ends the lookups
      // and skips the remaining nine.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reservedUserId;
      TextView reservedUserId = ViewBindings.findChildViewById(rootView, id);
      if (reservedUserId == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retryText;
      AppCompatTextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.secondarySignupButton;
      Button secondarySignupButton = ViewBindings.findChildViewById(rootView, id);
      if (secondarySignupButton == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signInLabel;
      TextView signInLabel = ViewBindings.findChildViewById(rootView, id);
      if (signInLabel == null) {
        break missingId;
      }

      id = R.id.signupBackground;
      SignupBackgroundView signupBackground = ViewBindings.findChildViewById(rootView, id);
      if (signupBackground == null) {
        break missingId;
      }

      id = R.id.sloganTextView;
      AppCompatTextView sloganTextView = ViewBindings.findChildViewById(rootView, id);
      if (sloganTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and runs only after all sixteen views were found.
      return new SignupFlowBinding((FrameLayout) rootView, contentWrapper, disclaimer,
          enterAnimation, fragmentContainer, logoWelcome, primarySignupButton, progress,
          reservedUserId, retryButton, retryText, secondarySignupButton, signInButton, signInLabel,
          signupBackground, sloganTextView, toolbar);
    }
    // Reached only by a break, with id holding the missing view's id. For example, it holds
    // R.id.toolbar when only the toolbar is absent, and that resource name ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
