package com.melvelor.compose.utils

/**
 * The packed Compose colour value of [color] (hex, with or without '#'), or [defaultValue] when it
 * does not parse.
 */
fun hexToColorValue(color: String, defaultValue: ULong): ULong =
    toComposeColorOrNull(color)?.value ?: defaultValue
