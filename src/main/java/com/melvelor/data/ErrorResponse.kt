/*
 * Decodes the API's error body with either Gson or kotlinx.serialization, both of which map
 * `message` to errorMessage. Specific errors subclass it to add fields.
 */
package com.melvelor.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The API's error body: `{"error": {"code": 4031}, "message": "..."}`. */
@Serializable
open class ErrorResponse(
    @SerialName("message")
    @SerializedName("message")
    val errorMessage: String? = null,
    val error: Error? = null,
) {
    /**
     * A missing code decodes as 0.
     */
    @Serializable
    data class Error(val code: Int = 0)
}
