package com.melvelor.messages.conversation.ui.adapter

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.melvelor.R

/**
 * ViewHolder for displaying a message disclaimer.
 */
class DisclaimerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val disclaimerView: TextView = itemView.requireViewById(R.id.disclaimerMessageView)
    private val constraintLayout: ConstraintLayout = itemView.requireViewById(R.id.constraintLayout)

    // ConstraintSets for alignment
    private val alignStartSet = ConstraintSet().apply {
        clone(constraintLayout)
        connect(disclaimerView.id, ConstraintSet.START, constraintLayout.id, ConstraintSet.START)
    }
    private val alignEndSet = ConstraintSet().apply {
        clone(constraintLayout)
        connect(disclaimerView.id, ConstraintSet.END, constraintLayout.id, ConstraintSet.END)
    }

    /**
     * Binds the disclaimer text and aligns it to the start or the end.
     * @param disclaimer The disclaimer text to display
     */
    fun bind(disclaimer: String, nextMessageIsByMe: Boolean) {
        disclaimerView.text = disclaimer

        // align text accordingly
        disclaimerView.gravity = if (nextMessageIsByMe) Gravity.LEFT else Gravity.RIGHT

        // This replaces all constraints of constraintLayout with the chosen set.
        applyAlignment(nextMessageIsByMe)
    }

    private fun applyAlignment(isStart: Boolean) {
        if (isStart) {
            alignStartSet.applyTo(constraintLayout)
        } else {
            alignEndSet.applyTo(constraintLayout)
        }
    }
}
