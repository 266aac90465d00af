/*
 * Binds the views of empty_userlist_layout to typed fields, so callers reach the two text views
 * and the buttons layout without doing their own lookups. inflate adds the layout's views straight
 * into the given parent and then passes that parent to bind, so the parent itself becomes the
 * binding's root. bind can also be called alone on any view that already holds the three IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;
import com.melvelor.view.prinoza.PrinoZaButtonsLayout;

public final class EmptyUserlistLayoutBinding implements ViewBinding {
  /**
   * The view the three children were found under; when built through inflate, this is the caller's
   * parent, not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionMessage;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final PrinoZaButtonsLayout prinoZaButtonsLayout;

  private EmptyUserlistLayoutBinding(@NonNull View rootView, @NonNull TextView actionMessage,
      @NonNull TextView actionTitle,
      @NonNull PrinoZaButtonsLayout prinoZaButtonsLayout) {
    this.rootView = rootView;
    this.actionMessage = actionMessage;
    this.actionTitle = actionTitle;
    this.prinoZaButtonsLayout = prinoZaButtonsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyUserlistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent, so this check fails with the argument's
    // name instead of failing deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.empty_userlist_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static EmptyUserlistLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before it runs, so a break out of this block leaves id on
    // the first view that was not found, and the lookups after it are skipped.
    missingId: {
      id = R.id.actionMessage;
      TextView actionMessage = ViewBindings.findChildViewById(rootView, id);
      if (actionMessage == null) {
        break missingId;
      }

      id = R.id.actionTitle;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.prinoZaButtonsLayout;
      PrinoZaButtonsLayout prinoZaButtonsLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (prinoZaButtonsLayout == null) {
        break missingId;
      }

      return new EmptyUserlistLayoutBinding(rootView, actionMessage, actionTitle,
          prinoZaButtonsLayout);
    }
    // For example, if actionTitle is absent, id still holds R.id.actionTitle and the message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
