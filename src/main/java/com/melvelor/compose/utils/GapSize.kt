package com.melvelor.compose.utils

import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.ui.unit.Dp

/** The gap between a linear indicator's bar and its track. */
val ProgressIndicatorDefaults.gapSize: Dp get() = LinearIndicatorTrackGapSize
