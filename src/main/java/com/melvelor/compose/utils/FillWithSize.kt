package com.melvelor.compose.utils

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/** Takes all the room the parent gives, in both directions. */
fun Modifier.fillWithSize(): Modifier = fillMaxSize()
