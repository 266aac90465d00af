/*
 * Wraps the inbox users section under a LinearLayout root: a nested header binding, a loader, a
 * carousel list and the list's container. bind finds the header view first and turns it into an
 * InboxHeaderBinding2 at once, before it looks up the other three children. inflate creates the
 * layout, optionally attaches it to parent, and binds the new root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class InboxUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the header view, not the header view itself.
   */
  @NonNull
  public final InboxHeaderBinding2 inboxHeader;

  @NonNull
  public final ProgressBar inboxUsersLoader;

  @NonNull
  public final RecyclerView usersCarousel;

  @NonNull
  public final FrameLayout usersCarouselContainer;

  private InboxUsersBinding(@NonNull LinearLayout rootView,
      @NonNull InboxHeaderBinding2 inboxHeader, @NonNull ProgressBar inboxUsersLoader,
      @NonNull RecyclerView usersCarousel, @NonNull FrameLayout usersCarouselContainer) {
    this.rootView = rootView;
    this.inboxHeader = inboxHeader;
    this.inboxUsersLoader = inboxUsersLoader;
    this.usersCarousel = usersCarousel;
    this.usersCarouselContainer = usersCarouselContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxUsersBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.inboxHeader;
      View inboxHeader = ViewBindings.findChildViewById(rootView, id);
      if (inboxHeader == null) {
        break missingId;
      }
      // Only the header's presence is checked here. Resolving its own children is left to
      // InboxHeaderBinding2.bind, which runs before the loader, carousel and container lookups.
      InboxHeaderBinding2 binding_inboxHeader = InboxHeaderBinding2.bind(inboxHeader);

      id = R.id.inboxUsersLoader;
      ProgressBar inboxUsersLoader = ViewBindings.findChildViewById(rootView, id);
      if (inboxUsersLoader == null) {
        break missingId;
      }

      id = R.id.usersCarousel;
      RecyclerView usersCarousel = ViewBindings.findChildViewById(rootView, id);
      if (usersCarousel == null) {
        break missingId;
      }

      id = R.id.usersCarouselContainer;
      FrameLayout usersCarouselContainer = ViewBindings.findChildViewById(rootView, id);
      if (usersCarouselContainer == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root throws ClassCastException,
      // but only after all four lookups have succeeded.
      return new InboxUsersBinding((LinearLayout) rootView, binding_inboxHeader, 
          inboxUsersLoader, usersCarousel, usersCarouselContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InboxUsersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the view joins parent solely through the addView
    // below.
    View root = inflater.inflate(R.layout.view_inbox_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
