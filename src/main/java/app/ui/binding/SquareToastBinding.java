/*
 * Binds the asset image, icon and message text of the square toast layout under a FrameLayout
 * root. There are two inflate overloads. The one-argument form inflates with no parent and no
 * attachment; the three-argument form optionally attaches the view to a parent. Either way, bind
 * then resolves the three children from the new root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;
import com.melvelor.view.ImageAssetsView;

public final class SquareToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageAssetsView assetsImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView messageText;

  private SquareToastBinding(@NonNull FrameLayout rootView,
      @NonNull ImageAssetsView assetsImage, @NonNull ImageView iconImage,
      @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.assetsImage = assetsImage;
    this.iconImage = iconImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the asset image, then the icon, then the message text, stopping at the first absent
   * view. The root must be a FrameLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static SquareToastBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.assetsImage;
      ImageAssetsView assetsImage = ViewBindings.findChildViewById(rootView, id);
      if (assetsImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new SquareToastBinding((FrameLayout) rootView, assetsImage, iconImage, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SquareToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent, so whoever later
    // adds it to a container must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent may be null here; it only supplies layout params, and the inflater never attaches the
    // view to it.
    View root = inflater.inflate(R.layout.view_square_toast, parent, false);
    // attachToParent may be true only when a parent is given; with a null parent, this branch
    // calls addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
