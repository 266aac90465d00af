/*
 * Shows a missing-data dialog whose body is a classic Android birth-date entry view hosted in
 * Compose, and turns that view's result into text or epoch milliseconds. showBirthdayDialog passes
 * every argument on to the private BirthdayDialog, which gives the title, buttons and dismiss
 * setting to MissingDataDialog and places BirthDateField inside it. The field reports each change
 * as a BirthDateValidity through onChange. Callers then pass that value to formatBirthDateText or
 * birthDateMillis, and both give an empty or null result for anything but Valid.
 */
package com.melvelor.missingdata.handler

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.melvelor.missingdata.MissingDataDialog
import com.melvelor.signup.BirthDateEntryView
import com.melvelor.signup.BirthDateValidity
import java.util.GregorianCalendar
import java.util.Locale

@Composable
fun showBirthdayDialog(
    onChange: (BirthDateValidity) -> Unit,
    minAge: Int?,
    maxAge: Int?,
    title: String?,
    subtitle: String?,
    primaryButton: String?,
    secondaryButton: String?,
    primaryEnabled: Boolean,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    dismissable: Boolean,
) {
    BirthdayDialog(
        onChange = onChange,
        minAge = minAge,
        maxAge = maxAge,
        title = title,
        subtitle = subtitle,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        primaryEnabled = primaryEnabled,
        onPrimary = onPrimary,
        onSecondary = onSecondary,
        dismissable = dismissable,
    )
}

@Composable
private fun BirthdayDialog(
    onChange: (BirthDateValidity) -> Unit,
    minAge: Int?,
    maxAge: Int?,
    title: String?,
    subtitle: String?,
    primaryButton: String?,
    secondaryButton: String?,
    primaryEnabled: Boolean,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    dismissable: Boolean,
) {
    MissingDataDialog(
        {},
        title = title,
        subtitle = subtitle,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        primaryEnabled = primaryEnabled,
        onPrimary = onPrimary,
        onSecondary = onSecondary,
        dismissable = dismissable
    ) {
        BirthDateField(onChange, minAge, maxAge)
    }
}

@Composable
private fun BirthDateField(
    onChange: (BirthDateValidity) -> Unit,
    minAge: Int?,
    maxAge: Int?,
) {
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        factory = { context ->
            BirthDateEntryView(context).apply {
                onChange(BirthDateValidity.UnknownError())
            }
        },
        update = { view ->
            view.listener = onChange
            view.minAge = minAge
            view.maxAge = maxAge
        }
    )
}

fun formatBirthDateText(validity: BirthDateValidity): String = formatBirthDate(validity)
fun birthDateMillis(validity: BirthDateValidity): Long? = toMillis(validity)

private fun formatBirthDate(validity: BirthDateValidity): String {
    // Any result other than Valid gives an empty string.
    val valid = validity as? BirthDateValidity.Valid ?: return ""
    // Locale.ENGLISH keeps the digits ASCII. For example, year 1990, month 3, day 7 gives
    // "1990-03-07".
    return String.format(Locale.ENGLISH, "%04d-%02d-%02d", valid.year, valid.month, valid.day)
}

private fun toMillis(validity: BirthDateValidity): Long? {
    // Any result other than Valid gives null. The calendar uses the default time zone, so the
    // millis mark local midnight of that date.
    val valid = validity as? BirthDateValidity.Valid ?: return null
    // GregorianCalendar months count from zero, so the month is reduced by one. March (3)
    // becomes month 2.
    return GregorianCalendar(valid.year, valid.month - 1, valid.day).timeInMillis
}
