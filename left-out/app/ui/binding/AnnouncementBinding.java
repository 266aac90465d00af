/*
 * Gives typed access to the views of the announcement layout. inflate adds the layout's views into
 * the given parent and then hands that parent to bind, so the parent itself becomes the binding's
 * root. bind can also be called on a view that already holds the layout. bind looks up four
 * required views by id and throws as soon as one is absent. The background view and the two
 * guidelines are looked up without a check and are simply null when not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.melvelor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnnouncementBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Null when bind finds no view with the background id, so callers must check before use.
   */
  @Nullable
  public final View background;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView closeButton;

  /**
   * Null, like startGuideline, when no such guideline is found under the root.
   */
  @Nullable
  public final Guideline endGuideline;

  @Nullable
  public final Guideline startGuideline;

  private AnnouncementBinding(@NonNull View rootView, @NonNull TextView message,
      @NonNull TextView title, @Nullable View background, @NonNull ImageView chevron,
      @NonNull ImageView closeButton, @Nullable Guideline endGuideline,
      @Nullable Guideline startGuideline) {
    this.rootView = rootView;
    this.message = message;
    this.title = title;
    this.background = background;
    this.chevron = chevron;
    this.closeButton = closeButton;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is turned into an
    // exception naming the argument instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind below
    // searches parent for them.
    inflater.inflate(R.layout.announcement, parent);
    return bind(parent);
  }

  @NonNull
  public static AnnouncementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // background and the guidelines are optional.
    int id;
    missingId: {
      id = R.id.announcementMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.announcementTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      View background = ViewBindings.findChildViewById(rootView, R.id.background);

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      Guideline endGuideline = ViewBindings.findChildViewById(rootView, R.id.endGuideline);

      Guideline startGuideline = ViewBindings.findChildViewById(rootView, R.id.startGuideline);

      return new AnnouncementBinding(rootView, message, title, background, chevron, closeButton,
          endGuideline, startGuideline);
    }
    // Reached only through a break, with id holding the missing view's id. For example, it holds
    // R.id.chevron when message and title exist but the chevron does not, and getResourceName
    // turns that into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
