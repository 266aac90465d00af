/*
 * Hosts a Compose block inside a view-based layout: callers push the header, subtitle and latest
 * request through setLatestRequest, and Content redraws from that snapshot state.
 */
package com.melvelor.messages.overview.pendingrequests.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.melvelor.compose.theme.MelvelorTheme
import messages.pendingrequests.LatestPendingRequestComposable
import messages.pendingrequests.LatestPendingRequestItem

/** The inbox's block of pending requests: its header with the count, and the latest request. */
class ComposePendingRequestsLayout(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {

    /**
     * Snapshot state, so each new triple recomposes the view; it stays null until the first
     * setLatestRequest.
     */
    private val state = mutableStateOf<Triple<String, String?, LatestPendingRequestItem>?>(null)

    /** A row the list animates away and pools stops its spinner: its composition goes with the window. */
    init {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }

    fun setLatestRequest(header: String, subtitle: String?, item: LatestPendingRequestItem) {
        // A new triple replaces the old one whole, even when only the subtitle changed.
        state.value = Triple(header, subtitle, item)
    }

    @Composable
    override fun Content() {
        // Nothing is drawn before the first setLatestRequest.
        val (header, subtitle, item) = state.value ?: return
        MelvelorTheme {
            LatestPendingRequestComposable(header, subtitle, null, {}, item)
        }
    }
}
