package com.melvelor.network

import com.melvelor.data.ErrorResponse

/** A call the API answered with a failure status (999: no answer at all). */
class NetworkCallException(
    val url: String,
    val status: Int,
    val body: String?,
    val errorResponse: ErrorResponse?,
) : NetworkException(errorResponse?.errorMessage ?: "HTTP $status for $url")
