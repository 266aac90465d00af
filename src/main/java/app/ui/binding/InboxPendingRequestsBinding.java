/*
 * Binds inbox_pending_requests, whose root is itself a ComposePendingRequestsLayout, so the
 * binding holds that one view twice: as the root and as pendingRequestsLayout. inflate builds the
 * view without attaching it, adds it to parent only when asked, and then calls bind, which only
 * checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvelor.R;
import com.melvelor.messages.overview.pendingrequests.view.ComposePendingRequestsLayout;

public final class InboxPendingRequestsBinding implements ViewBinding {
  @NonNull
  private final ComposePendingRequestsLayout rootView;

  @NonNull
  public final ComposePendingRequestsLayout pendingRequestsLayout;

  private InboxPendingRequestsBinding(@NonNull ComposePendingRequestsLayout rootView,
      @NonNull ComposePendingRequestsLayout pendingRequestsLayout) {
    this.rootView = rootView;
    this.pendingRequestsLayout = pendingRequestsLayout;
  }

  @Override
  @NonNull
  public ComposePendingRequestsLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxPendingRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inbox_pending_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxPendingRequestsBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast unchanged, since casting null does not
    // throw, and would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ComposePendingRequestsLayout pendingRequestsLayout = (ComposePendingRequestsLayout) rootView;

    return new InboxPendingRequestsBinding((ComposePendingRequestsLayout) rootView,
        pendingRequestsLayout);
  }
}
