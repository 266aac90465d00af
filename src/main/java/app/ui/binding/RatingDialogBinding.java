/*
 * Gives typed access to the rating dialog layout, a ScrollView containing a card, icon, title,
 * subtitle, rating bar, two button rows and a feedback field with its own title and buttons. The
 * one-argument inflate forwards to the three-argument one with no parent and no attach, for
 * callers with no parent at hand. Both paths end in bind, which resolves thirteen ids in a fixed
 * order and throws on the first one missing. The fields are set once and never null, so callers
 * can use any view straight after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.melvelor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RatingDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView card;

  /**
   * The four button fields are TextViews, not Buttons, so only TextView methods are available on
   * them without a cast.
   */
  @NonNull
  public final TextView feedbackCancelButton;

  @NonNull
  public final TextView feedbackSubmitButton;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  /**
   * The row found by dialog_rating_buttons, while feedbackButtons is the separate row found by
   * dialog_rating_feedback_buttons.
   */
  @NonNull
  public final LinearLayout buttons;

  /**
   * An EditText, so the entered feedback text can be read from this field directly.
   */
  @NonNull
  public final EditText feedback;

  @NonNull
  public final LinearLayout feedbackButtons;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RatingDialogBinding(@NonNull ScrollView rootView, @NonNull CardView card,
      @NonNull TextView feedbackCancelButton, @NonNull TextView feedbackSubmitButton,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton,
      @NonNull LinearLayout buttons, @NonNull EditText feedback,
      @NonNull LinearLayout feedbackButtons, @NonNull TextView feedbackTitle,
      @NonNull ShapeableImageView icon, @NonNull RatingBar ratingBar, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.feedbackCancelButton = feedbackCancelButton;
    this.feedbackSubmitButton = feedbackSubmitButton;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.buttons = buttons;
    this.feedback = feedback;
    this.feedbackButtons = feedbackButtons;
    this.feedbackTitle = feedbackTitle;
    this.icon = icon;
    this.ratingBar = ratingBar;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams, since
    // there is no parent to create them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation leaves attaching to the flag below, and attachToParent true with a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow the field order. If both the rating bar and title are missing, the error
    // names the rating bar because it is checked first.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.dialog_rating_button_feedback_cancel;
      TextView feedbackCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_rating_button_feedback_submit;
      TextView feedbackSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmitButton == null) {
        break missingId;
      }

      id = R.id.dialog_rating_button_negative;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.dialog_rating_button_positive;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_rating_buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.dialog_rating_feedback;
      EditText feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.dialog_rating_feedback_buttons;
      LinearLayout feedbackButtons = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtons == null) {
        break missingId;
      }

      id = R.id.dialog_rating_feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.dialog_rating_icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.dialog_rating_rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.dialog_rating_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.dialog_rating_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ScrollView, and a different root type throws here even after all
      // thirteen lookups have succeeded.
      return new RatingDialogBinding((ScrollView) rootView, card, feedbackCancelButton,
          feedbackSubmitButton, negativeButton, positiveButton, buttons, feedback,
          feedbackButtons, feedbackTitle, icon, ratingBar, subtitle, title);
    }
    // id holds the last id tried, which is the missing one, and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
