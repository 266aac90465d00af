package com.melvelor.network.callback

import com.melvelor.data.ErrorResponse
import com.melvelor.data.ErrorResponseMissingData
import com.melvelor.data.ErrorResponseWithDialog
import com.melvelor.data.serialization.MelvelorJson

import kotlin.reflect.KClass

import timber.log.Timber

class ErrorResponseParser(
    private val json: MelvelorJson
) {


    /**
     * Returns null for 401, for codes above 511, and for bodies that fail to decode, so decode
     * errors never reach the caller.
     */
    private fun <T : Any> deserialize(url: String, response: String, code: Int, kClass: KClass<T>): T? {
        // No error body is parsed for status codes beyond 511 or for 401
        if (code > 511) {
            return null
        }
        if (code == 401) {
            return null
        }

        //try to parse error body of failed requests
        try {
            // For example, an undecodable body with 503 is logged with the original exception.
            // With 404, it is reported through Timber.d as an IllegalStateException.
            return json.decodeFromString(response, kClass)
        } catch (exception: Exception) {
            val message = "Unable to deserialize error response from $url. Status: $code response: $response"


            // Server errors are logged with the exception, others are reported as an IllegalStateException
            if (code >= 500) {
                Timber.e(exception, message)
            } else {
                Timber.d(IllegalStateException(message, exception))
            }
        }

        return null
    }

    fun parseErrorResponse(url: String, code: Int, response: String): ErrorResponse? =
        deserialize(url, response, code, ErrorResponse::class)

    fun parseErrorResponseWithDialog(url: String, code: Int, response: String): ErrorResponseWithDialog? =
        deserialize(url, response, code, ErrorResponseWithDialog::class)

    fun parseErrorResponseMissingData(url: String, code: Int, response: String): ErrorResponseMissingData? =
        deserialize(url, response, code, ErrorResponseMissingData::class)
}
