/*
 * Binds the layout_ad_close_button views, a CloseButton and a ProgressBar, into a parent the
 * caller supplies. inflate adds the layout's views directly to parent and then binds parent
 * itself, so getRoot returns the caller's view rather than a new one. bind alone works on any view
 * that already contains both IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;
import com.melvelor.view.CloseButton;

public final class LayoutAdCloseButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CloseButton closeAdButton;

  @NonNull
  public final ProgressBar progressBarAdCloseTimer;

  private LayoutAdCloseButtonBinding(@NonNull View rootView, @NonNull CloseButton closeAdButton,
      @NonNull ProgressBar progressBarAdCloseTimer) {
    this.rootView = rootView;
    this.closeAdButton = closeAdButton;
    this.progressBarAdCloseTimer = progressBarAdCloseTimer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdCloseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This form always attaches to parent, so the explicit null check fails with the argument name
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_ad_close_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAdCloseButtonBinding bind(@NonNull View rootView) {
    int id;
    // closeAdButton is tried first, so a view missing both IDs is reported as missing
    // closeAdButton.
    missingId: {
      id = R.id.closeAdButton;
      CloseButton closeAdButton = ViewBindings.findChildViewById(rootView, id);
      if (closeAdButton == null) {
        break missingId;
      }

      id = R.id.progressBarAdCloseTimer;
      ProgressBar progressBarAdCloseTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAdCloseTimer == null) {
        break missingId;
      }

      // No cast is applied to the root, so bind accepts a root of any View type as long as both
      // children are found.
      return new LayoutAdCloseButtonBinding(rootView, closeAdButton, progressBarAdCloseTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
