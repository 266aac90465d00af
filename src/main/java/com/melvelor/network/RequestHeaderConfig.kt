/*
 * A global debug flag that ApiRequest.dispatch checks before logging headers.
 */
package com.melvelor.network

/** The debug menu's switch for logging the headers each API request is sent with. */
object RequestHeaderConfig {
    @JvmStatic
    var logRequestHeaders = false
}
