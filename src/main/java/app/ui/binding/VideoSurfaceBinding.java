/*
 * Wraps the view_surface_video_player layout, whose root is itself a PlayerView, so the binding
 * has no child fields and getRoot is its only view. bind only checks for null and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.melvelor.R;

public final class VideoSurfaceBinding implements ViewBinding {
  /**
   * Set only through bind, which rejects null before the constructor runs.
   */
  private final PlayerView rootView;

  private VideoSurfaceBinding(@NonNull PlayerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSurfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.view_surface_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSurfaceBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null root fail
    // here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a PlayerView.
    return new VideoSurfaceBinding((PlayerView) rootView);
  }
}
