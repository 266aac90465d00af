/*
 * Wraps the view-based ConversationReactionsGrid for Compose. The factory creates the view once,
 * and each update pass pushes highlighting, background, text size and reactions into it, with the
 * three settings applied before the reaction list.
 */
package com.melvelor.messages.conversation.ui.adapter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun ConversationReactionGrid(
    reactions: List<Reaction>,
    modifier: Modifier = Modifier,
    highlightOwnReactions: Boolean = true,
    showReactionBackground: Boolean = true,
    textSize: TextUnit = 16.sp,
) {
    // A size such as 1.2.em fails this check and throws IllegalStateException before the view is
    // created.
    check(textSize.isSp) { "Only SP TextSize supported!" }
    AndroidView(
        modifier = modifier,
        factory = { context -> ConversationReactionsGrid(context) },
        update = { view ->
            view.setHighlightOwnReactions(highlightOwnReactions)
            view.setShowReactionBackground(showReactionBackground)
            view.setTextSizeSp(textSize.value)
            view.setReactions(reactions)
        }
    )
}
