/*
 * Gives typed access to the three views of the announcement tooltip layout, all of them required.
 * inflate puts the layout's views into the given parent and binds that parent, so getRoot returns
 * the caller's own view group rather than a new view. bind checks the message, title and triangle
 * indicator in that order and stops at the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvelor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnnouncementTooltipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final View triangleIndicator;

  private AnnouncementTooltipBinding(@NonNull View rootView, @NonNull TextView message,
      @NonNull TextView title, @NonNull View triangleIndicator) {
    this.rootView = rootView;
    this.message = message;
    this.title = title;
    this.triangleIndicator = triangleIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check is needed because the annotation alone does not stop a null parent at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.announcement_tooltip, parent);
    return bind(parent);
  }

  @NonNull
  public static AnnouncementTooltipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textViewMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.triangleIndicator;
      View triangleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (triangleIndicator == null) {
        break missingId;
      }

      return new AnnouncementTooltipBinding(rootView, message, title, triangleIndicator);
    }
    // Only reached when a view is missing. For instance, if the title is absent the message names
    // the title id, and the triangle indicator is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
