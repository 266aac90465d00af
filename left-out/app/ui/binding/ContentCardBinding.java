/*
 * Binds an already inflated content card view hierarchy to typed fields. It offers no inflate, so
 * callers inflate the layout themselves and pass the result to bind. bind looks up eleven views by
 * id, all required, in a fixed order and throws on the first one missing, naming its resource. The
 * root must itself be a ConstraintLayout because bind casts it to that type, and getRoot returns
 * it with that type. Every field is set once in the constructor and is never null afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.melvelor.R;
import com.melvelor.compose.components.ComposeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentCardBinding implements ViewBinding {
  /**
   * The view passed to bind, kept with its ConstraintLayout type so getRoot can return it without
   * a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView iconLarge;

  @NonNull
  public final ImageView iconSmall;

  @NonNull
  public final ShapeableImageView image;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views rather than drawing content,
   * yet it still has to be present for bind to succeed.
   */
  @NonNull
  public final Barrier imageBarrier;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * A ComposeTextView from the app's own components, found by the plain title id.
   */
  @NonNull
  public final ComposeTextView title;

  private ContentCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull CardView card, @NonNull ImageView icon, @NonNull FrameLayout iconContainer,
      @NonNull ImageView iconLarge, @NonNull ImageView iconSmall,
      @NonNull ShapeableImageView image, @NonNull Barrier imageBarrier,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull ComposeTextView title) {
    this.rootView = rootView;
    this.body = body;
    this.card = card;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.iconLarge = iconLarge;
    this.iconSmall = iconSmall;
    this.image = image;
    this.imageBarrier = imageBarrier;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup breaks out on null, so the order here decides which id the error reports when
    // several views are missing. With both icon and title absent, the message names icon because
    // it is checked first.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.iconLarge;
      ImageView iconLarge = ViewBindings.findChildViewById(rootView, id);
      if (iconLarge == null) {
        break missingId;
      }

      id = R.id.iconSmall;
      ImageView iconSmall = ViewBindings.findChildViewById(rootView, id);
      if (iconSmall == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageBarrier;
      Barrier imageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageBarrier == null) {
        break missingId;
      }

      // The buttons use snake_case ids while the Java fields use camelCase, and the id names must
      // match the layout, not the field names.
      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      ComposeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root of another type, even when all
      // eleven child views were found.
      return new ContentCardBinding((ConstraintLayout) rootView, body, card, icon, iconContainer,
          iconLarge, iconSmall, image, imageBarrier, primaryButton, secondaryButton, title);
    }
    // getResourceName gives the id's package:type/entry form, for example ending in id/body when
    // the body view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
