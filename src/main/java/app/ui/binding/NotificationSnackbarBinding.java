/*
 * Binds a single ComposeView named contents from the notification snackbar layout. inflate adds
 * the layout's views into the given parent and binds that parent, so the binding's root is the
 * caller's container and contents is found beneath it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class NotificationSnackbarBinding implements ViewBinding {
  private final View rootView;

  public final ComposeView contents;

  private NotificationSnackbarBinding(View rootView, ComposeView contents) {
    this.rootView = rootView;
    this.contents = contents;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With only one lookup, the only failure is an absent contents view, which yields a
   * NullPointerException naming that id. The root is stored as a plain View without a cast.
   */
  public static NotificationSnackbarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.contents;
      ComposeView contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      return new NotificationSnackbarBinding(rootView, contents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NotificationSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent cannot be null because it both receives the inflated views and becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_notification_snackbar, parent);
    return bind(parent);
  }
}
