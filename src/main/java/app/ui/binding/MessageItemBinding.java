/*
 * Collects the six views of a conversation message item under its ConstraintLayout root: action
 * icon and text, arrow, custom background, inner container and sender avatar. The class offers
 * only bind, so the caller must supply an already inflated view, and no parent is ever involved.
 * bind stops at the first absent id and reports it by resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;
import com.melvelor.messages.conversation.ui.adapter.MessageItemBackgroundView;
import com.melvelor.view.ImageAssetsView;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Typed as MessageItemBackgroundView, so the view under R.id.messageBackground must be that
   * class or a subclass. The generic lookup is cast on assignment and throws ClassCastException
   * otherwise.
   */
  @NonNull
  public final MessageItemBackgroundView messageBackground;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final ImageAssetsView senderAvatar;

  private MessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionIcon,
      @NonNull TextView actionText, @NonNull ImageView arrowIcon,
      @NonNull MessageItemBackgroundView messageBackground,
      @NonNull ConstraintLayout messageContainer, @NonNull ImageAssetsView senderAvatar) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionText = actionText;
    this.arrowIcon = arrowIcon;
    this.messageBackground = messageBackground;
    this.messageContainer = messageContainer;
    this.senderAvatar = senderAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Runs the six lookups in field order and stops at the first absent view. A missing avatar, for
   * instance, is reported only after the other five have been found. The root must be a
   * ConstraintLayout for the cast at the end to succeed.
   */
  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.messageBackground;
      MessageItemBackgroundView messageBackground = ViewBindings.findChildViewById(rootView, id);
      if (messageBackground == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      // This is searched among the root's children, so it is a nested layout distinct from
      // rootView even though both are ConstraintLayouts.
      ConstraintLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.senderAvatar;
      ImageAssetsView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      return new MessageItemBinding((ConstraintLayout) rootView, actionIcon, actionText, arrowIcon,
          messageBackground, messageContainer, senderAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
