package com.melvelor.network

/** A call to the API that did not succeed. */
open class NetworkException(message: String) : RuntimeException(message)
