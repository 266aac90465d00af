/*
 * Wraps the square progress layout, whose single required child is turned into a nested
 * ProgressBarBinding. inflate adds the layout into the given parent and binds the parent, so the
 * root is the caller's container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class SquareProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBarBinding loaderView;

  private SquareProgressBinding(@NonNull View rootView,
      @NonNull ProgressBarBinding loaderView) {
    this.rootView = rootView;
    this.loaderView = loaderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.loaderView;
      // Fetched as a plain View because its children are resolved by ProgressBarBinding.bind, not
      // here; this method checks only that the view is present.
      View loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }
      ProgressBarBinding binding_loaderView = ProgressBarBinding.bind(loaderView);

      return new SquareProgressBinding(rootView, binding_loaderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SquareProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because it receives the inflated views and is bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_square_progress, parent);
    return bind(parent);
  }
}
