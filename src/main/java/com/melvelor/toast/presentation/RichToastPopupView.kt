/*
 * Renders the head of the toast queue in a Compose popup and reports clicks and timeouts to
 * callbacks that own the queue. A dismissal removes the head, and the flow emits the shorter list.
 * The next toast then becomes the head and gets its own timer. Gravity and offset are read again
 * on each recomposition.
 */
package com.melvelor.toast.presentation

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.toast.data.RichToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

/**
 * Shows the oldest waiting toast in a popup over the screen, centred at the [AnchorGravity] edge
 * and [getAnchorOffset] pixels in from it, until it is clicked or its time is up. The view itself
 * takes no room; it is found again by its id, so a screen gets one.
 */
@SuppressLint("ViewConstructor")
class RichToastPopupView(
    context: Context,
    private val toastFlow: Flow<List<RichToast>>,
    private val onToastClicked: (RichToast) -> Unit,
    private val onToastDismissed: (RichToast) -> Unit,
    private val getAnchorOffset: () -> Int,
    private val getAnchorGravity: () -> AnchorGravity,
) : AbstractComposeView(context) {

    enum class AnchorGravity { Top, Bottom }

    init {
        id = R.id.richToastPopup
    }

    @Composable
    override fun Content() {
        val toasts by toastFlow.collectAsState(emptyList())
        // With no toast queued nothing is composed, so no popup window exists.
        val toast = toasts.firstOrNull() ?: return
        // Keyed on the head toast, so the timer starts again when a different toast reaches the
        // head. Leaving composition, for example when the queue empties, cancels it.
        LaunchedEffect(toast) {
            delay(SHOW_MILLIS)
            onToastDismissed(toast)
        }
        Popup(popupPositionProvider = EdgePosition(getAnchorGravity(), getAnchorOffset())) {
            MelvelorTheme {
                RichToastComposable(toast) { onToastClicked(toast) }
            }
        }
    }

    private class EdgePosition(private val gravity: AnchorGravity, private val offset: Int) : PopupPositionProvider {
        /**
         * The anchor bounds are ignored, so the popup is placed against the whole window whatever
         * view hosts it.
         */
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize,
        ): IntOffset {
            // Centred horizontally: a 1080-pixel window and a 600-pixel popup give x = 240.
            val x = (windowSize.width - popupContentSize.width) / 2
            val y = when (gravity) {
                AnchorGravity.Top -> offset
                // Bottom measures the offset up from the window's bottom: height 2000, popup 200
                // and offset 100 give y = 1700.
                AnchorGravity.Bottom -> windowSize.height - popupContentSize.height - offset
            }
            return IntOffset(x, y)
        }
    }

    private companion object {
        /** As long as a long platform toast. */
        const val SHOW_MILLIS = 3_500L
    }
}
