package com.melvelor.data

import android.content.Context

/** A body height in the unit the backend gives. */
data class Size(val value: Int, val unit: String) {
    fun format(context: Context): String = "$value $unit"
}
