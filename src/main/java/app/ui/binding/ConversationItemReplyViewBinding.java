/*
 * Gives typed access to a conversation item's reply view: an image, message, title and a vertical
 * bar, all required. inflate places the layout's views straight into the given parent and binds
 * that parent, so the binding's root is the caller's own view group. bind resolves the four ids in
 * order and throws on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvelor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConversationItemReplyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout verticalBar;

  private ConversationItemReplyViewBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView message, @NonNull TextView title, @NonNull FrameLayout verticalBar) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
    this.title = title;
    this.verticalBar = verticalBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationItemReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into an exception naming the argument, since the annotation is not
    // checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout into parent, and bind then searches parent itself, which is why the
    // parent and not the inflate result is passed on.
    inflater.inflate(R.layout.conversation_item_reply_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ConversationItemReplyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verticalBar;
      FrameLayout verticalBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalBar == null) {
        break missingId;
      }

      return new ConversationItemReplyViewBinding(rootView, image, message, title, verticalBar);
    }
    // If image and message exist but title does not, id still holds the title id here and the
    // verticalBar lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
