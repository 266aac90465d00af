package com.melvelor.compose.utils

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Lets the content take its own size inside the space given, placed at [alignment]. */
fun Modifier.alignContent(alignment: Alignment = Alignment.Center): Modifier = wrapContentSize(alignment)
