/*
 * Holds the toast queue in a state flow for the popup to observe. A click is turned into a
 * dismissal followed by navigation.
 */
package com.melvelor.toast.data

import app.navigation.OpenUrlAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The toasts waiting to be shown, oldest first; a toast leaves once dismissed or clicked. */
class RichToastRepository(private val openUrl: OpenUrlAction) {
    private val toasts = MutableStateFlow<List<RichToast>>(emptyList())

    fun observeRichToasts(): Flow<List<RichToast>> = toasts

    fun show(richToast: RichToast) = toasts.update { it + richToast }

    /**
     * List minus removes only the first toast equal by data-class equality. A toast that is no
     * longer queued leaves the list unchanged.
     */
    fun onRichToastDismissed(richToast: RichToast) = toasts.update { it - richToast }

    fun onRichToastClicked(richToast: RichToast) {
        onRichToastDismissed(richToast)
        richToast.inAppUrl?.let { openUrl(it) }
    }
}
