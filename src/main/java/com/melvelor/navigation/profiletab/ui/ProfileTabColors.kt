/*
 * Profile tab fills, each read from the passed AppColors so they follow whichever theme supplies
 * them.
 */
package com.melvelor.navigation.profiletab.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import com.melvelor.compose.theme.AppColors

/** The info card's fill: the card colour, washed with the accent towards its top. */
fun cardBackgroundBrush(colors: AppColors): Brush = Brush.verticalGradient(
    listOf(colors.accent.copy(alpha = 0.12f).compositeOver(colors.cardBackground), colors.cardBackground),
)

/**
 * The flat card fill, which is also the colour the gradient reaches at its bottom.
 */
fun cardBackgroundColor(colors: AppColors): Color = colors.cardBackground

fun profileTabItemBackgroundColor(colors: AppColors): Color = colors.cardBackground
