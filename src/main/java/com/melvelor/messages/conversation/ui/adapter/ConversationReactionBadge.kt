/*
 * Shows one reaction's emoji and count, and picks its background from two flags.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ReactionBadgeBinding
import com.melvelor.R

/** One emoji of a message's reactions with how many gave it; the user's own is highlighted. */
class ConversationReactionBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = ReactionBadgeBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A null text size leaves the emoji at its current size, including one set by an earlier bind.
     */
    fun bind(reaction: Reaction, highlight: Boolean, showBackground: Boolean, textSizeSp: Float?) {
        binding.textViewEmoji.text = reaction.emoji
        binding.textViewCount.text = reaction.count.toString()
        textSizeSp?.let { binding.textViewEmoji.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        // showBackground false clears the background even for the user's own reaction; otherwise
        // highlight picks the own-reaction drawable.
        binding.badgeContent.setBackgroundResource(
            when {
                !showBackground -> 0
                highlight -> R.drawable.reaction_badge_own
                else -> R.drawable.reaction_badge
            },
        )
    }
}
