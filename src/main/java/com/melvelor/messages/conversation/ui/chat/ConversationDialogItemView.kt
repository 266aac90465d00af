/*
 * Shows the conversation dialog composable inside a classic view hierarchy. bind writes the
 * dialog, facet and callback into Compose state, so each bind recomposes Content. Content draws
 * nothing until both the dialog and the facet have been set.
 */
package com.melvelor.messages.conversation.ui.chat

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.PrinoZa
import com.melvelor.data.facet.ConversationDialogFacet

class ConversationDialogItemView : AbstractComposeView {

    /**
     * These are held in mutableStateOf so that a write from bind is seen by Content and triggers
     * recomposition.
     */
    private val prinoZa = mutableStateOf<PrinoZa?>(null)
    private val conversationDialogFacet = mutableStateOf<ConversationDialogFacet?>(null)
    private val actionCallback = mutableStateOf<((PrinoZa.PrinoZaOption) -> Unit)?>(null)

    constructor(context: Context, attrs: AttributeSet? = null) : super(
        context,
        attrs
    )

    @Composable
    override fun Content() {
        val dialog = prinoZa.value
        val facet = conversationDialogFacet.value
        // Until bind has been called, both values are null and the view stays empty.
        if (dialog != null && facet != null) {
            MelvelorTheme {
                // The callback may be null, and the composable receives it as it is.
                ConversationDialogItemComposable(dialog, facet, actionCallback.value)
            }
        }
    }

    fun bind(
        prinoZa: PrinoZa,
        conversationDialogFacet: ConversationDialogFacet,
        actionCallback: ((PrinoZa.PrinoZaOption) -> Unit)?,
    ) {
        this.prinoZa.value = prinoZa
        this.conversationDialogFacet.value = conversationDialogFacet
        this.actionCallback.value = actionCallback
    }
}
