package com.melvelor.util

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view behind HtmlTextComposable: a plain label whose text, lines and links the composable
 * sets.
 */
class ExpandLabelTextView(context: Context) : AppCompatTextView(context)
