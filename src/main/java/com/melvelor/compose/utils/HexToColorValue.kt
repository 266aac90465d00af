package com.melvelor.compose.utils

/**
 * The packed Compose colour value of a hex string, or [defaultValue] when it can't be parsed.
 */
fun hexToColorValue(color: String, defaultValue: ULong): ULong =
    toComposeColorOrNull(color)?.value ?: defaultValue
