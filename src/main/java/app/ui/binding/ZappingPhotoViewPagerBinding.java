/*
 * Binds the view_zapping_photo_view_pager layout into an existing parent. inflate adds the
 * layout's views to the given ViewGroup and then binds against that parent, so the parent becomes
 * the binding's root. bind finds six children (four FrameLayout areas, a PhotoBlockerView and a
 * view pager) and throws, naming the first one missing. The only inflate overload takes a parent
 * and always attaches to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;
import com.melvelor.classes.MelvelorViewPager;
import com.melvelor.profile.blocker.view.PhotoBlockerView;

public final class ZappingPhotoViewPagerBinding implements ViewBinding {
  /**
   * Typed as plain View because bind accepts any root; when reached through inflate it is the
   * parent passed in, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bottomArea;

  @NonNull
  public final PhotoBlockerView photoBlocker;

  @NonNull
  public final FrameLayout topCenterArea;

  @NonNull
  public final FrameLayout topLeftArea;

  @NonNull
  public final FrameLayout topRightArea;

  @NonNull
  public final MelvelorViewPager viewPager;

  private ZappingPhotoViewPagerBinding(@NonNull View rootView, @NonNull FrameLayout bottomArea,
      @NonNull PhotoBlockerView photoBlocker, @NonNull FrameLayout topCenterArea,
      @NonNull FrameLayout topLeftArea, @NonNull FrameLayout topRightArea,
      @NonNull MelvelorViewPager viewPager) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.photoBlocker = photoBlocker;
    this.topCenterArea = topCenterArea;
    this.topLeftArea = topLeftArea;
    this.topRightArea = topRightArea;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ZappingPhotoViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check makes a null parent fail here with
    // the parameter name instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent; its return value is
    // ignored.
    inflater.inflate(R.layout.view_zapping_photo_view_pager, parent);
    // Binding runs on parent, so the six children are searched for under the container the caller
    // supplied.
    return bind(parent);
  }

  @NonNull
  public static ZappingPhotoViewPagerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the search.
    int id;
    // Any null lookup breaks out of this block to the error code, skipping the constructor.
    missingId: {
      id = R.id.bottomArea;
      FrameLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.photoBlocker;
      PhotoBlockerView photoBlocker = ViewBindings.findChildViewById(rootView, id);
      if (photoBlocker == null) {
        break missingId;
      }

      id = R.id.topCenterArea;
      FrameLayout topCenterArea = ViewBindings.findChildViewById(rootView, id);
      if (topCenterArea == null) {
        break missingId;
      }

      id = R.id.topLeftArea;
      FrameLayout topLeftArea = ViewBindings.findChildViewById(rootView, id);
      if (topLeftArea == null) {
        break missingId;
      }

      id = R.id.topRightArea;
      FrameLayout topRightArea = ViewBindings.findChildViewById(rootView, id);
      if (topRightArea == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MelvelorViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // No cast here, since the root is stored as a plain View; any view with all six children
      // beneath it binds.
      return new ZappingPhotoViewPagerBinding(rootView, bottomArea, photoBlocker, topCenterArea,
          topLeftArea, topRightArea, viewPager);
    }
    // id holds the failed lookup: with the four areas and photoBlocker found but viewPager absent,
    // the message names a resource of the form package:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
