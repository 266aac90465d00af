/*
 * A FrameLayout that inflates its header layout into itself and is filled through bind. Each call
 * to bind resets the title, the badge and link text and visibility, and the click listener, so a
 * reused view keeps nothing from its previous data. The new-group view in the layout is hidden
 * once, at construction.
 */
package com.melvelor.requests.inbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.InboxHeaderBinding

/** The title above a row of the inbox (its users), with a count badge and a link to all of them. */
class InboxHeaderView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding = InboxHeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        // requireViewById throws when the inflated layout has no view with this id.
        binding.root.requireViewById<View>(com.melvelor.R.id.inboxNewGroup).visibility = View.GONE
    }

    /** A null [badge] or [linkText] hides that view. */
    fun bind(title: String, badge: String?, linkText: String?, onLinkClick: () -> Unit) {
        binding.title.text = title
        binding.inboxUsersBadge.text = badge
        binding.inboxUsersBadge.visibility = if (badge == null) View.GONE else View.VISIBLE
        binding.linkButton.text = linkText
        binding.linkButton.visibility = if (linkText == null) View.GONE else View.VISIBLE
        // Set even when the link is hidden, so a later bind that shows it already has a handler.
        binding.linkButton.setOnClickListener { onLinkClick() }
    }
}
