/*
 * Shows the missing-data dialog for a location, with a classic Android view form under its texts,
 * and enables the primary button only once a location is known. The init block hooks the inherited
 * location-change callback to refreshLocationState, which writes hasLocation() into a Compose
 * state. Content reads that state through retryRequested, so every change recomposes the dialog
 * and the button's enabled flag follows it. The form itself comes from the inherited createView
 * and is inflated inside an AndroidView.
 */
package com.melvelor.missingdata.handler.location

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.ErrorResponseMissingData
import com.melvelor.missingdata.MissingDataDialog

class MissingLocationHandler(activity: MelvelorActivity) : AbstractLocationHandler(activity) {
    /**
     * Starts false, so the primary button stays disabled until a location change reports that a
     * location exists.
     */
    private val retryRequestedState = mutableStateOf(false)

    init {
        // The location string passed to the callback is ignored; only hasLocation() decides the
        // flag.
        onLocationChanged = ::refreshLocationState
    }

    @Composable
    override fun Content(
        missingData: ErrorResponseMissingData,
        isDismissable: Boolean,
        onPrimaryButtonClicked: () -> Unit,
        onSecondaryButtonClicked: () -> Unit
    ) {
        showMissingLocationDialog(
            title = missingData.title,
            subtitle = missingData.subtitle,
            primaryButtonTitle = missingData.primaryAction?.caption,
            secondaryButtonTitle = missingData.secondaryAction?.caption,
            retry = retryRequested,
            primaryButtonClicked = onPrimaryButtonClicked,
            secondaryButtonClicked = onSecondaryButtonClicked,
            dismissOnOutsideTap = isDismissable,
            content = { contentView() }
        )
    }

    /**
     * Delegates to retryRequestedState, so reading this inside Content subscribes the composition
     * to later writes from refreshLocationState.
     */
    private var retryRequested: Boolean by retryRequestedState

    @Composable
    private fun contentView() {
        // AndroidView runs the factory once when it enters the composition, so recompositions
        // caused by retryRequested keep the same inflated form instead of rebuilding it.
        AndroidView(
            factory = ::inflateView,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 32.dp)
        )
    }

    /**
     * Uses the context that AndroidView hands to the factory, so the inflated view belongs to the
     * composition's context.
     */
    private fun inflateView(context: Context): View {
        val inflater = LayoutInflater.from(context)
        return createView(inflater)
    }

    private fun refreshLocationState(@Suppress("UNUSED_PARAMETER") location: String) {
        retryRequested = hasLocation()
    }
}

/** The missing-data dialog with the location form below its texts; [retry] enables sending. */
@Composable
fun showMissingLocationDialog(
    title: String?,
    subtitle: String?,
    primaryButtonTitle: String?,
    secondaryButtonTitle: String?,
    retry: Boolean,
    primaryButtonClicked: () -> Unit,
    secondaryButtonClicked: () -> Unit,
    dismissOnOutsideTap: Boolean,
    content: @Composable () -> Unit,
) {
    // The first argument is a no-op lambda, and retry maps straight onto primaryEnabled.
    MissingDataDialog(
        {},
        title = title,
        subtitle = subtitle,
        primaryButton = primaryButtonTitle,
        secondaryButton = secondaryButtonTitle,
        primaryEnabled = retry,
        onPrimary = primaryButtonClicked,
        onSecondary = secondaryButtonClicked,
        dismissable = dismissOnOutsideTap,
        content = content,
    )
}
