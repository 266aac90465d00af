/*
 * Opens the birthday dialog with both bounds worked out again from today's date on every call.
 */
package com.melvelor.util

import android.app.Activity
import android.app.DatePickerDialog
import com.melvelor.data.SignupDefaults
import java.util.Calendar

/** The birthday picker: only dates of people [SignupDefaults.minAge] to [SignupDefaults.maxAge] years old. */
object DatePickerHelper {

    /** The latest birthday allowed, the picker's start when none was picked. */
    @JvmStatic
    fun getDefaultInitialBirthday(defaults: SignupDefaults): Calendar =
        Calendar.getInstance().apply { add(Calendar.YEAR, -defaults.minAge) }

    /** [month] counts from 0, as the picker's does. */
    @JvmStatic
    fun showPicker(activity: Activity, defaults: SignupDefaults, listener: DatePickerDialog.OnDateSetListener, year: Int, month: Int, day: Int) {
        val dialog = DatePickerDialog(activity, listener, year, month, day)
        // The latest birthday is exactly minAge years ago: with minAge 18, someone born on today's
        // date 18 years back turns 18 today and may pick it.
        dialog.datePicker.maxDate = getDefaultInitialBirthday(defaults).timeInMillis
        // The earliest birthday is one day after maxAge + 1 years ago: with maxAge 99, the oldest
        // person allowed is 99 and turns 100 tomorrow.
        dialog.datePicker.minDate = Calendar.getInstance().apply {
            add(Calendar.YEAR, -defaults.maxAge - 1)
            add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
        dialog.show()
    }
}
