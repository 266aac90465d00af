package com.melvelor.ads.anchor

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The home screen's anchored banner slot; empty while no ad is placed in it. */
class AnchorAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
