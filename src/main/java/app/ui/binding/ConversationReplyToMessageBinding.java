/*
 * Binds the reply-to-message layout, a LinearLayout with a close button, image, message and title.
 * inflate creates the layout detached, adds it to the parent only when attachToParent is set, and
 * passes the new root to bind. bind looks up the four ids, all with the conversationReply prefix,
 * in a fixed order and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvelor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConversationReplyToMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the conversationReplyCloseButton id, and the shorter field names drop that prefix.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private ConversationReplyToMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView image, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.image = image;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationReplyToMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true a null parent makes addView throw, so that flag needs a real
    // parent.
    View root = inflater.inflate(R.layout.conversation_reply_to_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationReplyToMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The first break decides the error, so with all four views missing the message names the
    // close button id.
    missingId: {
      id = R.id.conversationReplyCloseButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.conversationReplyImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.conversationReplyMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.conversationReplyTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, and a different root throws even if all
      // four views were found.
      return new ConversationReplyToMessageBinding((LinearLayout) rootView, closeButton, image,
          message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
