package com.melvelor.dallefen.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The home screen's full-screen layer for a backend dialog; empty while none is shown. */
class DalleFenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
