/*
 * Shows up to seven ConversationReactionBadge views for a message's reactions, using display
 * options that are set before setReactions.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ReactionsGridBinding
import com.melvelor.setVisibleOrGone

/** A message's reactions under its bubble: up to seven badges, hidden when there are none. */
class ConversationReactionsGrid @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding = ReactionsGridBinding.inflate(LayoutInflater.from(context), this)
    /**
     * A fixed seven; reactions past the seventh are not shown.
     */
    private val badges = with(binding) { listOf(reaction1, reaction2, reaction3, reaction4, reaction5, reaction6, reaction7) }
    /**
     * These options reach the badges only on the next setReactions, since the setters do not
     * rebind.
     */
    private var highlightOwnReactions = true
    private var showReactionBackground = true
    private var textSizeSp: Float? = null

    fun setHighlightOwnReactions(highlight: Boolean) {
        highlightOwnReactions = highlight
    }

    fun setShowReactionBackground(show: Boolean) {
        showReactionBackground = show
    }

    fun setTextSizeSp(size: Float) {
        textSizeSp = size
    }

    fun setReactions(reactions: List<Reaction>) {
        // With three reactions the grid shows, badges one to three are bound and four to seven
        // hidden; with none, the grid itself is gone.
        setVisibleOrGone(reactions.isNotEmpty())
        badges.forEachIndexed { i, badge ->
            val reaction = reactions.getOrNull(i)
            badge.setVisibleOrGone(reaction != null)
            // A badge is highlighted only when both the option and reaction.isMine are true.
            if (reaction != null) badge.bind(reaction, highlightOwnReactions && reaction.isMine, showReactionBackground, textSizeSp)
        }
    }
}
