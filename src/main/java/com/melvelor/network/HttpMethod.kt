/*
 * Maps each HTTP verb to its name and a numeric code.
 */
package com.melvelor.network

/** The HTTP methods of the network layer; [code] is the legacy `Request` method number. */
enum class HttpMethod(val value: String, val code: Int) {
    GET("GET", 0),
    POST("POST", 1),
    PUT("PUT", 2),
    DELETE("DELETE", 3),
    OPTIONS("OPTIONS", 5),
    ;

    companion object {
        /**
         * An unknown code, such as 4, throws NoSuchElementException.
         */
        @JvmStatic
        fun fromCode(code: Int): HttpMethod = entries.first { it.code == code }
    }
}
