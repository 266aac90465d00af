/*
 * Wraps a view that is itself an InboxHeaderView, exposing it both as the root and as inboxHeader,
 * with no child lookup and no inflate method.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melvelor.requests.inbox.InboxHeaderView;

public final class InboxHeaderBinding2 implements ViewBinding {
  @NonNull
  private final InboxHeaderView rootView;

  @NonNull
  public final InboxHeaderView inboxHeader;

  private InboxHeaderBinding2(@NonNull InboxHeaderView rootView,
      @NonNull InboxHeaderView inboxHeader) {
    this.rootView = rootView;
    this.inboxHeader = inboxHeader;
  }

  @Override
  @NonNull
  public InboxHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxHeaderBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up pointing at the same object; a root of any other type throws
    // ClassCastException here.
    InboxHeaderView inboxHeader = (InboxHeaderView) rootView;

    return new InboxHeaderBinding2((InboxHeaderView) rootView, inboxHeader);
  }
}
