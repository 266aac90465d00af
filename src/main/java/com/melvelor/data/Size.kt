/*
 * Decodes a body height; both fields get defaults when missing.
 */
package com.melvelor.data

import android.content.Context
import kotlinx.serialization.Serializable

/** A body height in the unit the backend gives; [data] is the number the profile's field sends. */
@Serializable
data class Size(val data: Int = 0, val unit: String = "") {
    /**
     * For example, 180 and "cm" give "180 cm".
     */
    fun format(context: Context): String = "$data $unit"
}
