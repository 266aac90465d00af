/*
 * Formats a MAX error's code, message and waterfall into one log-friendly string.
 */
package com.melvelor.ads.applovin

import com.applovin.mediation.MaxError

fun MaxError.toDebugString(): String = "code: $code, message: $message, waterfall: $waterfall"
