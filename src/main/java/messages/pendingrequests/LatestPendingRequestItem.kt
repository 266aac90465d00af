/*
 * Carries the data for one pending request: what it displays, optional accept and decline buttons,
 * and callbacks for click, accept and decline.
 */
package messages.pendingrequests

import com.melvelor.data.ImageAssets
import com.melvelor.pendingrequests.ui.components.PendingRequestCallToAction

/**
 * Equality includes the lambda fields, so two items with identical text but different callback
 * instances are not equal.
 */
data class LatestPendingRequestItem(
    val key: String,
    val image: ImageAssets,
    val name: String,
    val message: String,
    val chipLabel: String?,
    val acceptButton: PendingRequestCallToAction.RequestPending.ActionButton?,
    val declineButton: PendingRequestCallToAction.RequestPending.ActionButton?,
    val onClick: () -> Unit,
    val onDecline: () -> Unit,
    val onAccept: () -> Unit
)
