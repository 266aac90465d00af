/*
 * Binds the activity_debug_push_messages layout, a ConstraintLayout root holding one button and
 * one TextView. Both inflate overloads end in bind, which checks the two children in order and
 * either returns a complete binding or throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class DebugPushMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button forceHuaweiButton;

  @NonNull
  public final TextView textView;

  private DebugPushMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button forceHuaweiButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.forceHuaweiButton = forceHuaweiButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugPushMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugPushMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done explicitly below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_debug_push_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugPushMessagesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the search.
    int id;
    // If the button is missing, the break skips the textView lookup, so only the first absent view
    // is reported.
    missingId: {
      id = R.id.forceHuaweiButton;
      Button forceHuaweiButton = ViewBindings.findChildViewById(rootView, id);
      if (forceHuaweiButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException when bind is given a root that is not a ConstraintLayout.
      return new DebugPushMessagesBinding((ConstraintLayout) rootView, forceHuaweiButton, textView);
    }
    // Turns the failed id into its resource name for the message; the failure is reported as an
    // unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
