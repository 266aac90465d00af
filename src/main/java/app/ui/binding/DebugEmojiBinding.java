/*
 * Holds typed references to the views of the activity_debug_emoji layout: a FrameLayout root with
 * a picker button, a ComposeView container and four TextViews. Both inflate overloads end in bind,
 * and callers may also call bind directly on a root they already have. bind resolves every child
 * by id and either returns a binding with all six children filled in or throws, so an instance
 * never holds a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class DebugEmojiBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to FrameLayout; getRoot returns it and it is never replaced.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonShowPicker;

  /**
   * A child found by id that hosts Compose content inside this view-based layout; it is not the
   * root.
   */
  @NonNull
  public final ComposeView contextMenuContainer;

  @NonNull
  public final TextView textToLongPressEnd;

  @NonNull
  public final TextView textToLongPressNested;

  @NonNull
  public final TextView textToLongPressStart;

  @NonNull
  public final TextView textToLongPressTop;

  private DebugEmojiBinding(@NonNull FrameLayout rootView, @NonNull Button buttonShowPicker,
      @NonNull ComposeView contextMenuContainer, @NonNull TextView textToLongPressEnd,
      @NonNull TextView textToLongPressNested, @NonNull TextView textToLongPressStart,
      @NonNull TextView textToLongPressTop) {
    this.rootView = rootView;
    this.buttonShowPicker = buttonShowPicker;
    this.contextMenuContainer = contextMenuContainer;
    this.textToLongPressEnd = textToLongPressEnd;
    this.textToLongPressNested = textToLongPressNested;
    this.textToLongPressStart = textToLongPressStart;
    this.textToLongPressTop = textToLongPressTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets its layout params from the layout alone and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params from it,
    // while the returned view stays the layout's own root; when attachToParent is true the parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_debug_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugEmojiBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the search.
    int id;
    // The labeled block lets any null lookup jump straight to the error code below, skipping the
    // constructor.
    missingId: {
      id = R.id.buttonShowPicker;
      Button buttonShowPicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowPicker == null) {
        break missingId;
      }

      id = R.id.contextMenuContainer;
      ComposeView contextMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (contextMenuContainer == null) {
        break missingId;
      }

      id = R.id.textToLongPressEnd;
      TextView textToLongPressEnd = ViewBindings.findChildViewById(rootView, id);
      if (textToLongPressEnd == null) {
        break missingId;
      }

      id = R.id.textToLongPressNested;
      TextView textToLongPressNested = ViewBindings.findChildViewById(rootView, id);
      if (textToLongPressNested == null) {
        break missingId;
      }

      id = R.id.textToLongPressStart;
      TextView textToLongPressStart = ViewBindings.findChildViewById(rootView, id);
      if (textToLongPressStart == null) {
        break missingId;
      }

      id = R.id.textToLongPressTop;
      TextView textToLongPressTop = ViewBindings.findChildViewById(rootView, id);
      if (textToLongPressTop == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new DebugEmojiBinding((FrameLayout) rootView, buttonShowPicker, contextMenuContainer,
          textToLongPressEnd, textToLongPressNested, textToLongPressStart, textToLongPressTop);
    }
    // id still holds the failed lookup: if the button is found but contextMenuContainer is not,
    // this yields a name of the form package:id/contextMenuContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
