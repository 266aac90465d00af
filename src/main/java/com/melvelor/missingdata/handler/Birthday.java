/*
 * Shows a birthday field that opens a date picker whenever it is clicked or gains focus. The first
 * time, the picker starts at a default date built from asynchronously fetched signup defaults;
 * after that it starts at the last chosen date. Choosing a date stores it as a "yyyy-MM-dd"
 * string, replaces the field text with an age label and reports validity. resolveData hands that
 * string to the resolved listener, and isValid is true only once a date has been picked.
 */
package com.melvelor.missingdata.handler;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;

import com.melvelor.classes.MelvelorActivity;
import com.melvelor.data.SignupDefaults;
import com.melvelor.util.DatePickerHelper;
import com.pinkapp.R;

import helper.AgeCalculator;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Birthday extends AbstractHandler {

    EditText editView;
    /**
     * The chosen date, with a 1-based month; a zero in any field means not yet set, and
     * openDatePicker then fills it from the defaults.
     */
    int year;
    int month;
    int day;

    /**
     * Set only in onDateSet, so it stays null until the user picks a date.
     */
    String birthday;

    public Birthday(MelvelorActivity activity) {
        super(activity);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        editView = (EditText) inflater.inflate(R.layout.missingdata_handler_birthday, container, false);
        attachValidityCheck(editView);

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });
        editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) openDatePicker();
            }
        });

        return editView;
    }

    private void openDatePicker() {
        // The defaults arrive through a callback, so the picker opens only when they are
        // retrieved.
        SignupDefaults.get(new SignupDefaults.OnRetrievedListener() {
            @Override
            public void onDefaultsRetrieved(SignupDefaults defaults) {
                try {
                    openDatePicker(defaults);
                } catch (WindowManager.BadTokenException ignored) {
                    // The picker is not shown if the window token is no longer valid.
                }
            }
        });
    }

    private void openDatePicker(SignupDefaults signupDefaults) {
        Calendar defaultInitBirthday = DatePickerHelper.getDefaultInitialBirthday(signupDefaults);

        // Only fields that are still zero are replaced, so reopening the picker keeps an earlier
        // choice.
        if (year == 0) year = defaultInitBirthday.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based and is stored +1; the picker call below subtracts it again,
        // e.g. March gives MONTH 2, stored 3, passed to the picker as 2.
        if (month == 0) month = defaultInitBirthday.get(Calendar.MONTH) + 1;
        if (day == 0) day = defaultInitBirthday.get(Calendar.DAY_OF_MONTH);

        DatePickerHelper.showPicker(activity, signupDefaults, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Birthday.this.day = day;
                Birthday.this.month = month + 1;
                Birthday.this.year = year;

                // GregorianCalendar takes the 0-based month, so the raw picker value is used here
                // while the field holds the 1-based one, e.g. picker 0 (January) gives field 1 and
                // calendar month 0.
                Date date = new GregorianCalendar(Birthday.this.year, month, Birthday.this.day, 0, 0, 0).getTime();
                // Locale.ENGLISH keeps the digits ASCII; 1990, month 3, day 7 becomes
                // "1990-03-07".
                birthday = String.format(Locale.ENGLISH, "%04d-%02d-%02d", Birthday.this.year, Birthday.this.month, Birthday.this.day);
                editView.setText(activity.getString(R.string.your_age_label, AgeCalculator.getAge(date)));
                editView.requestFocus();
                // Reports the new validity, which is true now that birthday is set.
                dataValidListener.onDataValid(isValid());
            }
        }, year, month - 1, day);
    }

    @Override
    public void resolveData() {
        assertHasResolvedListener();
        dataResolvedListener.onDataResolved(birthday);
    }

    @Override
    public boolean isValid() {
        return birthday != null && birthday.length() > 0;
    }
}
