package com.melvelor.data

import android.content.Context
import kotlinx.serialization.Serializable

/** A body height in the unit the backend gives. */
@Serializable
data class Size(val value: Int, val unit: String) {
    fun format(context: Context): String = "$value $unit"
}
