/*
 * Gives typed access to the activity_debug_rtsp layout: a ConstraintLayout root with eleven
 * required children, among them text fields, image buttons, a switch, a FrameLayout for camera
 * controls and an OpenGlView. Both inflate overloads funnel into bind, which finds each child by
 * id in a fixed order and either builds the binding with all eleven or throws, naming the first
 * one missing. All references are final, so a binding keeps pointing at exactly the views that
 * were present when it was built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;
import com.pedro.library.view.OpenGlView;

public final class DebugRtspBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat authSwitch;

  /**
   * A FrameLayout child found by id, separate from the ConstraintLayout root.
   */
  @NonNull
  public final FrameLayout cameraControls;

  @NonNull
  public final ImageView cameraFlipButton;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView cheeseButton;

  @NonNull
  public final EditText host;

  @NonNull
  public final EditText name;

  /**
   * If the view under this id has a different class, the lookup in bind fails with
   * ClassCastException at the assignment rather than returning null.
   */
  @NonNull
  public final OpenGlView openGlView;

  @NonNull
  public final EditText password;

  /**
   * Unlike the EditText fields around it, this is a plain TextView.
   */
  @NonNull
  public final TextView serverUrl;

  @NonNull
  public final EditText username;

  private DebugRtspBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat authSwitch,
      @NonNull FrameLayout cameraControls, @NonNull ImageView cameraFlipButton,
      @NonNull ImageView cancelButton, @NonNull ImageView cheeseButton, @NonNull EditText host,
      @NonNull EditText name, @NonNull OpenGlView openGlView, @NonNull EditText password,
      @NonNull TextView serverUrl, @NonNull EditText username) {
    this.rootView = rootView;
    this.authSwitch = authSwitch;
    this.cameraControls = cameraControls;
    this.cameraFlipButton = cameraFlipButton;
    this.cancelButton = cancelButton;
    this.cheeseButton = cheeseButton;
    this.host = host;
    this.name = name;
    this.openGlView = openGlView;
    this.password = password;
    this.serverUrl = serverUrl;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugRtspBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugRtspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView; with false,
    // the parent only shapes layout params.
    View root = inflater.inflate(R.layout.activity_debug_rtsp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugRtspBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the search.
    int id;
    // Lookups follow the constructor's field order; the order only matters for which id is
    // reported when several views are absent.
    missingId: {
      id = R.id.authSwitch;
      SwitchCompat authSwitch = ViewBindings.findChildViewById(rootView, id);
      if (authSwitch == null) {
        break missingId;
      }

      id = R.id.cameraControls;
      FrameLayout cameraControls = ViewBindings.findChildViewById(rootView, id);
      if (cameraControls == null) {
        break missingId;
      }

      id = R.id.cameraFlipButton;
      ImageView cameraFlipButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlipButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cheeseButton;
      ImageView cheeseButton = ViewBindings.findChildViewById(rootView, id);
      if (cheeseButton == null) {
        break missingId;
      }

      id = R.id.host;
      EditText host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openGlView;
      OpenGlView openGlView = ViewBindings.findChildViewById(rootView, id);
      if (openGlView == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.serverUrl;
      TextView serverUrl = ViewBindings.findChildViewById(rootView, id);
      if (serverUrl == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached after all eleven lookups return non-null; the root itself is cast to
      // ConstraintLayout and may throw ClassCastException.
      return new DebugRtspBinding((ConstraintLayout) rootView, authSwitch, cameraControls,
          cameraFlipButton, cancelButton, cheeseButton, host, name, openGlView, password,
          serverUrl, username);
    }
    // id names the lookup that failed: with authSwitch through openGlView present but password
    // absent, the message ends in a name of the form package:id/password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
