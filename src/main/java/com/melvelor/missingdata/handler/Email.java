/*
 * Collects an email address in an autocomplete field. When the view is created it asks the
 * activity for the device's account addresses; the first one prefills the field, and when there
 * are several they are offered in a dropdown shown on focus. The data is the current text, valid
 * whenever it is non-empty, and resolveData passes it on as it stands. handleResult shows the
 * result message in a dialog and signals completion only after that dialog is dismissed.
 */
package com.melvelor.missingdata.handler;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.melvelor.classes.MelvelorActivity;
import com.melvelor.handlers.EmailResolver;
import com.pinkapp.R;

public class Email extends AbstractHandler {

    private AutoCompleteTextView editView;

    public Email(MelvelorActivity activity) {
        super(activity);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        editView = (AutoCompleteTextView) inflater.inflate(R.layout.missingdata_handler_email, container, false);
        initEmail();
        attachValidityCheck(editView);
        return editView;
    }

    public String getData() {
        return editView.getText().toString();
    }

    @Override
    public void resolveData() {
        assertHasResolvedListener();
        dataResolvedListener.onDataResolved(getData());
    }

    @Override
    public boolean isValid() {
        // Any non-empty text counts as valid; the address format is not checked.
        return getData() != null && getData().length() > 0;
    }

    /**
     * Receives a non-null array from initEmail; an empty array leaves the field untouched but
     * still reports validity.
     */
    private void getEmailsFromAccounts(String[] emailAddresses) {
        if (emailAddresses.length > 0) {
            editView.setText(emailAddresses[0]);
        }
        // The dropdown is set up only when there is a choice; a single address is just prefilled.
        if (emailAddresses.length > 1) {
            EmailAdapter adapter = new EmailAdapter(emailAddresses);
            editView.setAdapter(adapter);
            editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Any exception from showing the dropdown is swallowed, so focus still
                        // moves normally.
                        try{
                            editView.showDropDown();
                        }
                        catch(Exception e){}
                    }
                }
            });
        }
        // Reports validity because setText above may have filled the field.
        dataValidListener.onDataValid(isValid());
    }

    private void initEmail() {
        activity.getEmailAddresses(new EmailResolver.EmailsReceivedListener() {
            @Override
            public void onEmailsReceived(String[] emails) {
                if (emails != null) {
                    getEmailsFromAccounts(emails);
                }
            }
        });
    }

    /**
     * Its filter returns empty results and publishes nothing, so the adapter's list is never
     * narrowed and the dropdown keeps offering every address whatever is typed.
     */
    private class EmailAdapter extends ArrayAdapter<String> {

        String[] items;
        Filter nameFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
            }
        };


        EmailAdapter(String[] emails) {
            super(Email.this.activity, android.R.layout.simple_dropdown_item_1line, emails);
            items = emails;

        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }
    }

    @Override
    public void handleResult(MissingDataHandler.Result result, final Runnable resultHandledListener) {
        try {
            // Completion is reported from the dismiss listener, so both the OK button and any
            // other dismissal run resultHandledListener.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.settings_email_success_title)
                    .setMessage(result.getMessage())
                    .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Dismissing triggers the dismiss listener below, which runs
                            // resultHandledListener.
                            dialogInterface.dismiss();
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            resultHandledListener.run();
                        }
                    })
                    .create().show();
        }
        // If the dialog cannot be shown, the result counts as handled.
        catch (WindowManager.BadTokenException e) {
            resultHandledListener.run();
        }
    }
}
