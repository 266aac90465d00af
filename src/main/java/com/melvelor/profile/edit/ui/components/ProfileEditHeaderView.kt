/*
 * A text view that styles itself with the platform's Material title appearance and takes its text
 * through setTitle.
 */
package com.melvelor.profile.edit.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The title over a profile field's editor. */
class ProfileEditHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    init {
        setTextAppearance(android.R.style.TextAppearance_Material_Title)
    }

    fun setTitle(title: String) {
        text = title
    }
}
