/*
 * Gives typed access to twelve views of the nps layout, among them a close button, a TickSeekBar
 * with a separate thumb image, a smiley, label texts, a progress bar and a submit button. inflate
 * places the layout's views into the given parent and binds the parent, so getRoot returns that
 * container. bind resolves all twelve ids in one fixed sequence before the constructor runs, so a
 * binding either holds every view or is never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;
import com.melvelor.handlers.nps.seekbar.TickSeekBar;

public final class NpsBinding implements ViewBinding {
  /**
   * Set to the view passed to bind; after inflate this is the caller's parent. None of the fields
   * below are annotated, yet bind passes only non-null views to the constructor.
   */
  private final View rootView;

  public final ImageView closeButton;

  public final LinearLayout likelyLabelsContainer;

  public final ProgressBar progressBar;

  public final LinearLayout ratingContainer;

  public final FrameLayout seekbarContainer;

  public final ImageView smiley;

  public final Button submitButton;

  public final ImageView thumb;

  /**
   * Declared as the custom TickSeekBar, so the view under R.id.tickSeekBar must be that class or a
   * subclass. Otherwise the generic lookup fails with ClassCastException when its result is
   * assigned.
   */
  public final TickSeekBar tickSeekBar;

  public final AppCompatTextView title;

  public final AppCompatTextView veryLikely;

  public final AppCompatTextView veryUnlikely;

  private NpsBinding(View rootView, ImageView closeButton, LinearLayout likelyLabelsContainer,
      ProgressBar progressBar, LinearLayout ratingContainer, FrameLayout seekbarContainer,
      ImageView smiley, Button submitButton, ImageView thumb, TickSeekBar tickSeekBar,
      AppCompatTextView title, AppCompatTextView veryLikely, AppCompatTextView veryUnlikely) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.likelyLabelsContainer = likelyLabelsContainer;
    this.progressBar = progressBar;
    this.ratingContainer = ratingContainer;
    this.seekbarContainer = seekbarContainer;
    this.smiley = smiley;
    this.submitButton = submitButton;
    this.thumb = thumb;
    this.tickSeekBar = tickSeekBar;
    this.title = title;
    this.veryLikely = veryLikely;
    this.veryUnlikely = veryUnlikely;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the same order as the field declarations. If veryLikely is absent, for example,
   * the first ten views are found, id becomes R.id.veryLikely, and veryUnlikely is never checked.
   * The message then reports veryLikely's resource name. No cast is applied to the root, so any
   * View type is accepted.
   */
  public static NpsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.likelyLabelsContainer;
      LinearLayout likelyLabelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (likelyLabelsContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratingContainer;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.seekbarContainer;
      FrameLayout seekbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarContainer == null) {
        break missingId;
      }

      id = R.id.smiley;
      ImageView smiley = ViewBindings.findChildViewById(rootView, id);
      if (smiley == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tickSeekBar;
      TickSeekBar tickSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (tickSeekBar == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.veryLikely;
      AppCompatTextView veryLikely = ViewBindings.findChildViewById(rootView, id);
      if (veryLikely == null) {
        break missingId;
      }

      id = R.id.veryUnlikely;
      AppCompatTextView veryUnlikely = ViewBindings.findChildViewById(rootView, id);
      if (veryUnlikely == null) {
        break missingId;
      }

      return new NpsBinding(rootView, closeButton, likelyLabelsContainer, progressBar,
          ratingContainer, seekbarContainer, smiley, submitButton, thumb, tickSeekBar, title,
          veryLikely, veryUnlikely);
    }
    // getResourceName gives the full name in package:type/entry form, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NpsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Parent is mandatory because it receives the inflated views and then serves as the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // After this call, bind searches everything under parent, so views the parent already held
    // before inflation are also candidates for the twelve ids.
    inflater.inflate(R.layout.view_nps, parent);
    return bind(parent);
  }
}
