/*
 * Binds the content row, count text and emoji text of a conversation reaction badge layout.
 * inflate adds that layout's views into the given parent and binds the parent, making the caller's
 * container the root. bind can also be used directly on any view holding the three ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class ReactionBadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout badgeContent;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewEmoji;

  private ReactionBadgeBinding(@NonNull View rootView, @NonNull LinearLayout badgeContent,
      @NonNull TextView textViewCount, @NonNull TextView textViewEmoji) {
    this.rootView = rootView;
    this.badgeContent = badgeContent;
    this.textViewCount = textViewCount;
    this.textViewEmoji = textViewEmoji;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Finds badgeContent, then the count, then the emoji. If the count is missing, the emoji is
   * never checked and the count's resource name is reported. The root is not cast, so any View
   * type works.
   */
  @NonNull
  public static ReactionBadgeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.badgeContent;
      LinearLayout badgeContent = ViewBindings.findChildViewById(rootView, id);
      if (badgeContent == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.textViewEmoji;
      TextView textViewEmoji = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmoji == null) {
        break missingId;
      }

      return new ReactionBadgeBinding(rootView, badgeContent, textViewCount, textViewEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReactionBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it takes the inflated views and is then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_conversation_reaction_badge, parent);
    return bind(parent);
  }
}
