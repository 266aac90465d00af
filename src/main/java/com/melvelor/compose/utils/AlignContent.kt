package com.melvelor.compose.utils

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Lets the content take its own height inside the space given, placed at [alignment]'s vertical
 * position; the width given stays, so a row that fills it keeps its start and end.
 */
fun Modifier.alignContent(alignment: Alignment = Alignment.Center): Modifier =
    wrapContentHeight(BiasAlignment.Vertical((alignment as BiasAlignment).verticalBias))
