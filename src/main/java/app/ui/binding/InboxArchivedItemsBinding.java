/*
 * Binds a LinearLayout row holding one TextView found by ID, either inflated from
 * inbox_archived_items or taken from an existing view. inflate attaches the row to parent only
 * when asked and always goes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class InboxArchivedItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewArchivedItemsCount;

  private InboxArchivedItemsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewArchivedItemsCount) {
    this.rootView = rootView;
    this.textViewArchivedItemsCount = textViewArchivedItemsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxArchivedItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attachment waits for the attachToParent check.
    View root = inflater.inflate(R.layout.inbox_archived_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxArchivedItemsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a missing textViewArchivedItemsCount is the only case that reaches the
    // throw after this block.
    missingId: {
      id = R.id.textViewArchivedItemsCount;
      TextView textViewArchivedItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewArchivedItemsCount == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to pass.
      return new InboxArchivedItemsBinding((LinearLayout) rootView, textViewArchivedItemsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
