/*
 * Models a request card's action area as either the pending answer buttons or the label of a given
 * answer.
 */
package com.melvelor.pendingrequests.ui.components

import androidx.annotation.DrawableRes

/** What a request card offers: its answer buttons while pending, what was answered afterwards. */
sealed class PendingRequestCallToAction {
    data class RequestPending(val acceptButton: ActionButton?, val declineButton: ActionButton?) : PendingRequestCallToAction() {
        /**
         * Icon and text are both optional; a button starts enabled and not loading.
         */
        data class ActionButton(@DrawableRes val icon: Int?, val text: String?, val isEnabled: Boolean = true, val isLoading: Boolean = false)
    }

    data class RequestAnswered(@DrawableRes val icon: Int, val label: String) : PendingRequestCallToAction()
}
