/*
 * Builds a vertical column of full-width buttons from a dialog's options, one per option, and each
 * button reports its own option when clicked.
 */
package com.melvelor.view.prinoza

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import com.melvelor.data.PrinoZa
import com.melvelor.view.OptionSelectedListener

/** The options of a backend dialog as a column of buttons, each styled as its option asks. */
class PrinoZaButtonsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun bind(dialog: PrinoZa, listener: OptionSelectedListener) {
        // Clearing first means binding again replaces the buttons instead of adding to them; a
        // null options list leaves the column empty.
        removeAllViews()
        dialog.options.orEmpty().forEach { option ->
            addView(Button(context).apply {
                PrinoZaButtonHelper.ButtonStyle.of(option).styleButton(this, option)
                setOnClickListener { listener.onOptionSelected(option) }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
