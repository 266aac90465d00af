/*
 * Maps an option to one of four button looks and applies colours, caption and start and end icons
 * to a plain Button.
 */
package com.melvelor.view.prinoza

import android.content.res.ColorStateList
import android.widget.Button
import androidx.core.content.ContextCompat
import com.melvelor.R
import com.melvelor.data.PrinoZa.PrinoZaOption

/** Gives the buttons of a backend dialog's options their look. */
object PrinoZaButtonHelper {
    /**
     * How an option's button looks: filled, outlined or as a link; the option's icons stand before
     * and after its caption, and [PrimaryWithArrow] ends in an arrow.
     */
    enum class ButtonStyle(private val background: Int?, private val text: Int) {
        Primary(R.color.prinoza_button_primary, R.color.prinoza_button_on_primary),
        Secondary(R.color.prinoza_button_secondary, R.color.prinoza_button_on_secondary),
        Link(null, R.color.prinoza_button_link),
        PrimaryWithArrow(R.color.prinoza_button_primary, R.color.prinoza_button_on_primary),
        ;

        fun styleButton(button: Button, option: PrinoZaOption) {
            val context = button.context
            button.text = option.caption
            // A style with no background colour clears the tint and paints the background
            // transparent, so the button reads as a link.
            button.backgroundTintList = background?.let { ColorStateList.valueOf(ContextCompat.getColor(context, it)) }
            if (background == null) button.setBackgroundColor(0)
            button.setTextColor(ContextCompat.getColor(context, text))
            // The arrow style always puts the arrow at the end, in place of any suffix icon; an id
            // of 0 means no drawable in that slot.
            val end = if (this == PrimaryWithArrow) R.drawable.ic_prinoza_arrow else option.iconSuffix?.resourceId ?: 0
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(option.prefixIcon?.resourceId ?: 0, 0, end, 0)
        }

        companion object {
            /**
             * Only Secondary or Primary come from an option, so Link and PrimaryWithArrow must be
             * picked by callers directly.
             */
            fun of(option: PrinoZaOption): ButtonStyle = if (option.style == PrinoZaOption.Style.SECONDARY) Secondary else Primary
        }
    }
}
