/*
 * Binds a layout whose root is a FragmentContainerView and which exposes no child views. inflate
 * creates it and optionally adds it to the parent, while bind only checks for null and casts the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.melvelor.R;

import androidx.viewbinding.ViewBinding;

public final class ComposeFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ComposeFragmentContainerBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the view is attached at most once, and
    // only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.compose_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeFragmentContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child lookups, so this fails only on a null root or on a root that is not a
    // FragmentContainerView.
    return new ComposeFragmentContainerBinding((FragmentContainerView) rootView);
  }
}
