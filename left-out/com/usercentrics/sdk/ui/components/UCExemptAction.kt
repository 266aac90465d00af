/*
 * Shows a title, a description and one button that acts on all exempt items at once, inside a
 * constraint layout that inflates its own child views on construction. Callers give it content
 * through n, which stores the opt-in flag, relabels the button through p and wires the click. They
 * give it styling through o, which sets the background and text styles.
 */
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.pinkapp.R
import com.usercentrics.sdk.PurposeListStyle
import unnamed.ExemptActionData
import unnamed.ExemptViewState
import unnamed.StyleUtils

internal class UCExemptAction(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up lazily, so each view resolves only on first use, after the init block has inflated
     * the layout into this view.
     */
    private val ucExemptActionTitle: UCTextView by lazy { findViewById<UCTextView>(R.id.ucExemptActionTitle) }
    private val ucExemptActionDescription: UCTextView by lazy { findViewById<UCTextView>(R.id.ucExemptActionDescription) }
    private val ucExemptActionButton: UCButton by lazy { findViewById<UCButton>(R.id.ucExemptActionButton) }

    /**
     * Kept so that p can rebuild the label without the data object; while n has not run it stays
     * false, giving "Opt out all".
     */
    private var optIn: Boolean = false

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.uc_exempt_action, this)
    }

    fun n(data: ExemptActionData) {
        ucExemptActionTitle.text = data.title
        ucExemptActionDescription.text = data.description
        optIn = data.optIn
        // Runs after optIn is assigned, so the label matches the data just passed in.
        p()
        // Each call replaces the earlier listener, so the button forwards only to the latest
        // data's listener.
        ucExemptActionButton.setOnClickListener { data.clickListener.onClick() }
    }

    fun o(state: ExemptViewState) {
        val style = state.style

        // The list style is always BOXED here, whatever the state holds.
        background = StyleUtils.buildBackground(style, context, PurposeListStyle.BOXED)

        UCTextView.d(ucExemptActionTitle, state, 12)
        UCTextView.d(ucExemptActionDescription, state, 14)
    }

    fun p() {
        val label = if (optIn) "Opt in all" else "Opt out all"
        ucExemptActionButton.text = label
    }

    companion object
}
