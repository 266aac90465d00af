/*
 * Exposes the day, month and year inputs and their two separators from the birth date entry
 * layout. Unlike the button bindings, inflate adds the layout's views straight into the given
 * parent and then binds the parent itself, so getRoot returns that parent rather than a new view.
 * bind checks six ids in a fixed order and throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvelor.R;

public final class DateEntryBinding implements ViewBinding {
  /**
   * Holds whichever view bind received; after inflate this is the caller's parent. The fields
   * below carry no annotations, but bind never passes null into the constructor.
   */
  private final View rootView;

  public final LinearLayout dateComponentsLinearLayout;

  public final EditText dayEditText;

  public final TextView firstSeparator;

  public final EditText monthEditText;

  public final TextView secondSeparator;

  public final EditText yearEditText;

  private DateEntryBinding(View rootView, LinearLayout dateComponentsLinearLayout,
      EditText dayEditText, TextView firstSeparator, EditText monthEditText,
      TextView secondSeparator, EditText yearEditText) {
    this.rootView = rootView;
    this.dateComponentsLinearLayout = dateComponentsLinearLayout;
    this.dayEditText = dayEditText;
    this.firstSeparator = firstSeparator;
    this.monthEditText = monthEditText;
    this.secondSeparator = secondSeparator;
    this.yearEditText = yearEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is kept as a plain View with no cast, so any view type works as long as all six ids
   * exist beneath it. The order is layout, day, first separator, month, second separator, year. A
   * missing month, for example, leaves the year unchecked and reports the month's id.
   */
  public static DateEntryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.dateComponentsLinearLayout;
      LinearLayout dateComponentsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateComponentsLinearLayout == null) {
        break missingId;
      }

      id = R.id.dayEditText;
      EditText dayEditText = ViewBindings.findChildViewById(rootView, id);
      if (dayEditText == null) {
        break missingId;
      }

      id = R.id.firstSeparator;
      TextView firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.monthEditText;
      EditText monthEditText = ViewBindings.findChildViewById(rootView, id);
      if (monthEditText == null) {
        break missingId;
      }

      id = R.id.secondSeparator;
      TextView secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.yearEditText;
      EditText yearEditText = ViewBindings.findChildViewById(rootView, id);
      if (yearEditText == null) {
        break missingId;
      }

      return new DateEntryBinding(rootView, dateComponentsLinearLayout, dayEditText,
          firstSeparator, monthEditText, secondSeparator, yearEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DateEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because the inflated views are added into it and it then becomes the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // bind then searches everything under parent, not only the views just added. A parent that
    // already holds a view with one of these ids may yield that view instead.
    inflater.inflate(R.layout.view_birth_date_entry, parent);
    return bind(parent);
  }
}
