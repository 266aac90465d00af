/*
 * Binds the badge, link button and title of the inbox header layout. inflate places the layout's
 * views into the given parent and binds that parent, so the root is the caller's container. bind
 * can also be called directly on any view that already holds the three ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class InboxHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView inboxUsersBadge;

  @NonNull
  public final AppCompatTextView linkButton;

  @NonNull
  public final TextView title;

  private InboxHeaderBinding(@NonNull View rootView, @NonNull TextView inboxUsersBadge,
      @NonNull AppCompatTextView linkButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.inboxUsersBadge = inboxUsersBadge;
    this.linkButton = linkButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks the badge, then the link button, then the title. The first absent one stops the search,
   * and its resource name goes into the NullPointerException message. No cast is applied, so the
   * root may be any View type.
   */
  @NonNull
  public static InboxHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.inboxUsersBadge;
      TextView inboxUsersBadge = ViewBindings.findChildViewById(rootView, id);
      if (inboxUsersBadge == null) {
        break missingId;
      }

      id = R.id.linkButton;
      AppCompatTextView linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new InboxHeaderBinding(rootView, inboxUsersBadge, linkButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InboxHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent cannot be null since it receives the inflated children and is then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_inbox_header, parent);
    return bind(parent);
  }
}
