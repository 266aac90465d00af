/*
 * Builds the row in code: an icon sits beside a vertical column that holds the title above the
 * description, all centred vertically. The setters change the child views directly.
 */
package com.melvelor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/** A tappable row: an icon, a title and a description beneath it. */
class MenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val icon = ImageView(context)
    private val title = TextView(context)
    private val description = TextView(context)

    init {
        gravity = android.view.Gravity.CENTER_VERTICAL
        addView(icon)
        // A nested vertical layout stacks the title above the description, while the icon stays
        // beside both.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(description)
        })
    }

    fun setTitle(text: String) { title.text = text }

    fun setDescription(text: String) { description.text = text }

    /**
     * Expects a drawable resource id; a colour filter set by setIconColored stays on the ImageView
     * when the icon changes.
     */
    fun setIcon(drawable: Int) = icon.setImageResource(drawable)

    /** A coloured icon takes the accent colour; otherwise it keeps its own. */
    fun setIconColored(colored: Boolean) =
        if (colored) icon.setColorFilter(ContextCompat.getColor(context, com.melvelor.R.color.menu_item_icon)) else icon.clearColorFilter()
}
