package com.melvelor.handlers.nps.seekbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/** The survey's 0 to 10 scale. */
class TickSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs)
