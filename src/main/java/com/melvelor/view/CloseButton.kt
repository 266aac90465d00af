/*
 * An image button that sets the filled cross icon and a spoken description from resources when it
 * is created; no click behaviour is set here, so the caller adds it.
 */
package com.melvelor.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.melvelor.R

/** A round button with a cross that closes what it sits on. */
class CloseButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs) {
    init {
        setImageResource(R.drawable.ic_icon_cross_filled)
        contentDescription = context.getString(R.string.zapping_close)
    }
}
