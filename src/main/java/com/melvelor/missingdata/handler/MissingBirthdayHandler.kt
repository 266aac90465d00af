/*
 * Shows the birthday dialog and keeps the validity it last reported in Compose state, which
 * decides both whether the primary button is enabled and whether submitting sends anything. A date
 * reaches the listener only after the dialog has reported it as valid.
 */
package com.melvelor.missingdata.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.ErrorResponseMissingData
import com.melvelor.signup.BirthDateValidity

/**
 * Asks for the birthday; only a date inside sign-up's age gate can be sent, as "yyyy-MM-dd".
 */
internal class MissingBirthdayHandler(
    private val activity: MelvelorActivity
) : MissingDataHandler() {
    /**
     * Starts as an error, so the primary button stays disabled until the dialog reports a valid
     * date; because this is Compose state, each change recomposes Content.
     */
    private var validity: BirthDateValidity by mutableStateOf(BirthDateValidity.UnknownError())

    @Composable
    override fun Content(
        missingData: ErrorResponseMissingData,
        primaryButtonEnabled: Boolean,
        onPrimaryButtonClicked: () -> Unit,
        onSecondaryButtonClicked: () -> Unit,
    ) {
        showBirthdayDialog(
            onChange = { validity = it },
            minAge = null,
            maxAge = null,
            title = missingData.title,
            subtitle = missingData.subtitle,
            primaryButton = missingData.primaryAction?.caption,
            secondaryButton = missingData.secondaryAction?.caption,
            primaryEnabled = primaryButtonEnabled && validity is BirthDateValidity.Valid,
            onPrimary = onPrimaryButtonClicked,
            onSecondary = onSecondaryButtonClicked,
            dismissable = primaryButtonEnabled,
        )
    }

    override fun showResult(result: Result?, resultHandledListener: () -> Unit) =
        activity.showMissingDataResult(result, resultHandledListener)

    override fun submitData() {
        // With any other validity this does nothing, and no answer reaches the listener.
        if (validity is BirthDateValidity.Valid) listener().onDataResolved(formatBirthDateText(validity))
    }
}
