/*
 * Binds the activity_backend_dialog_layout_test layout: a FrameLayout root holding eleven buttons,
 * a SwitchCompat and a TextView, with the root itself also exposed as container. Both inflate
 * overloads end in bind, which looks up the thirteen children by id in order and throws on the
 * first one missing; otherwise it builds a binding whose fourteen view fields are all non-null.
 * The class name does not match the layout name, so the layout is located only through
 * R.layout.activity_backend_dialog_layout_test.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class PrinoZaTestBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button prinoZaActivity;

  @NonNull
  public final Button buttonBottomSheetWithAvatarsFacet;

  @NonNull
  public final Button buttonConvoSuggestionFacet;

  @NonNull
  public final Button buttonMissingEmail;

  @NonNull
  public final Button buttonMissingPhoto;

  @NonNull
  public final Button buttonMissingPhotoUser;

  @NonNull
  public final Button buttonPromptInputFacetBottomSheet;

  @NonNull
  public final Button buttonShowButtonsTest;

  @NonNull
  public final Button buttonTextInputFacetDialog;

  @NonNull
  public final Button buttonVerification;

  @NonNull
  public final Button buttonZendesk;

  /**
   * The same object as rootView: bind casts the root instead of looking up a child, so getRoot and
   * container always return one view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SwitchCompat switchDismissible;

  /**
   * Spelled differently from switchDismissible; each name matches its own R.id entry, so renaming
   * either one changes which view bind looks for.
   */
  @NonNull
  public final TextView toggleDismissable;

  /**
   * Takes the views in the same order bind finds them; container is passed separately even though
   * it is the root.
   */
  private PrinoZaTestBinding(@NonNull FrameLayout rootView,
      @NonNull Button prinoZaActivity, @NonNull Button buttonBottomSheetWithAvatarsFacet,
      @NonNull Button buttonConvoSuggestionFacet, @NonNull Button buttonMissingEmail,
      @NonNull Button buttonMissingPhoto, @NonNull Button buttonMissingPhotoUser,
      @NonNull Button buttonPromptInputFacetBottomSheet, @NonNull Button buttonShowButtonsTest,
      @NonNull Button buttonTextInputFacetDialog, @NonNull Button buttonVerification,
      @NonNull Button buttonZendesk, @NonNull FrameLayout container,
      @NonNull SwitchCompat switchDismissible, @NonNull TextView toggleDismissable) {
    this.rootView = rootView;
    this.prinoZaActivity = prinoZaActivity;
    this.buttonBottomSheetWithAvatarsFacet = buttonBottomSheetWithAvatarsFacet;
    this.buttonConvoSuggestionFacet = buttonConvoSuggestionFacet;
    this.buttonMissingEmail = buttonMissingEmail;
    this.buttonMissingPhoto = buttonMissingPhoto;
    this.buttonMissingPhotoUser = buttonMissingPhotoUser;
    this.buttonPromptInputFacetBottomSheet = buttonPromptInputFacetBottomSheet;
    this.buttonShowButtonsTest = buttonShowButtonsTest;
    this.buttonTextInputFacetDialog = buttonTextInputFacetDialog;
    this.buttonVerification = buttonVerification;
    this.buttonZendesk = buttonZendesk;
    this.container = container;
    this.switchDismissible = switchDismissible;
    this.toggleDismissable = toggleDismissable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinoZaTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and layout params come from the layout
    // alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinoZaTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens below and requires a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_backend_dialog_layout_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinoZaTestBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the search.
    int id;
    // A null result from any of the thirteen lookups breaks out here, skipping the constructor and
    // reaching the error code.
    missingId: {
      id = R.id.prinoZaActivity;
      Button prinoZaActivity = ViewBindings.findChildViewById(rootView, id);
      if (prinoZaActivity == null) {
        break missingId;
      }

      id = R.id.buttonBottomSheetWithAvatarsFacet;
      Button buttonBottomSheetWithAvatarsFacet = ViewBindings.findChildViewById(rootView, id);
      if (buttonBottomSheetWithAvatarsFacet == null) {
        break missingId;
      }

      id = R.id.buttonConvoSuggestionFacet;
      Button buttonConvoSuggestionFacet = ViewBindings.findChildViewById(rootView, id);
      if (buttonConvoSuggestionFacet == null) {
        break missingId;
      }

      id = R.id.buttonMissingEmail;
      Button buttonMissingEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonMissingEmail == null) {
        break missingId;
      }

      id = R.id.buttonMissingPhoto;
      Button buttonMissingPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonMissingPhoto == null) {
        break missingId;
      }

      id = R.id.buttonMissingPhotoUser;
      Button buttonMissingPhotoUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonMissingPhotoUser == null) {
        break missingId;
      }

      id = R.id.buttonPromptInputFacetBottomSheet;
      Button buttonPromptInputFacetBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (buttonPromptInputFacetBottomSheet == null) {
        break missingId;
      }

      id = R.id.buttonShowButtonsTest;
      Button buttonShowButtonsTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowButtonsTest == null) {
        break missingId;
      }

      id = R.id.buttonTextInputFacetDialog;
      Button buttonTextInputFacetDialog = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextInputFacetDialog == null) {
        break missingId;
      }

      id = R.id.buttonVerification;
      Button buttonVerification = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerification == null) {
        break missingId;
      }

      id = R.id.buttonZendesk;
      Button buttonZendesk = ViewBindings.findChildViewById(rootView, id);
      if (buttonZendesk == null) {
        break missingId;
      }

      // No lookup here: the root serves as container, so this step cannot break out and id keeps
      // the previous lookup's value; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups resume after the container step, so the switch and the TextView are checked only
      // once all eleven buttons are found.
      id = R.id.switchDismissible;
      SwitchCompat switchDismissible = ViewBindings.findChildViewById(rootView, id);
      if (switchDismissible == null) {
        break missingId;
      }

      id = R.id.toggleDismissable;
      TextView toggleDismissable = ViewBindings.findChildViewById(rootView, id);
      if (toggleDismissable == null) {
        break missingId;
      }

      // rootView is cast again here; both casts target the same object as container.
      return new PrinoZaTestBinding((FrameLayout) rootView, prinoZaActivity,
          buttonBottomSheetWithAvatarsFacet, buttonConvoSuggestionFacet, buttonMissingEmail,
          buttonMissingPhoto, buttonMissingPhotoUser, buttonPromptInputFacetBottomSheet,
          buttonShowButtonsTest, buttonTextInputFacetDialog, buttonVerification, buttonZendesk,
          container, switchDismissible, toggleDismissable);
    }
    // If every button is found but the switch is missing, id is R.id.switchDismissible and the
    // message names it, not the container step before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
