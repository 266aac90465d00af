/*
 * Wraps the dialog composable in a classic Android View, so view-based code can show a PrinoZa and
 * react to its primary option. Both public properties write to Compose state, so setting them
 * after the view is attached recomposes Content. Nothing is drawn while dialog is null.
 */
package nomessages

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.PrinoZa

class InboxDialogView constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    private val dialogState = mutableStateOf<PrinoZa?>(null)
    /**
     * Starts as a no-op, so a click before a handler is assigned does nothing.
     */
    private val onButtonClickState =
        mutableStateOf<((PrinoZa.PrinoZaOption) -> Unit)>({ })
    var dialog: PrinoZa?
        get() = dialogState.value
        set(value) {
            dialogState.value = value
        }

    var onButtonClick: (PrinoZa.PrinoZaOption) -> Unit
        get() = onButtonClickState.value
        set(value) {
            onButtonClickState.value = value
        }

    @Composable
    override fun Content() {
        dialog?.let { shownDialog ->
            MelvelorTheme {
                InboxDialogComposable(
                    title = shownDialog.title.orEmpty(),
                    message = shownDialog.message.orEmpty(),
                    primaryButtonText = shownDialog.primaryOption?.caption,
                    onPrimaryClick = remember(shownDialog, this@InboxDialogView) {
                        {
                            // The button shows only when the option's caption is non-null. This
                            // let call also skips the call when primaryOption is null.
                            shownDialog.primaryOption?.let {
                                this@InboxDialogView.onButtonClick(it)
                            }
                        }
                    },
                )
            }
        }
    }
}
