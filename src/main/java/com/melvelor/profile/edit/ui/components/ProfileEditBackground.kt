/*
 * Draws the profile edit background as a vertical theme gradient. When isMelvelor is true, it also
 * draws a watermark picked from screenId at the bottom, at full width, tinted with onBackground at
 * 60% alpha.
 */
package com.melvelor.profile.edit.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R

@Composable
fun ProfileEditBackgroundComposable(screenId: String, isMelvelor: Boolean = App.isMelvelor()) {
    if (isMelvelor) {
        IconBackground(screenId)
    } else {
        PlainBackground()
    }
}

@Composable
private fun IconBackground(iconName: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundGradient()),
        contentAlignment = Alignment.BottomCenter
    ) {
        Image(
            painter = painterResource(iconName.iconDrawable()),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(AppTheme.colors.onBackground.copy(alpha = .6F))
        )
    }
}

@Composable
private fun PlainBackground() {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(backgroundGradient())
    )
}

/**
 * Both backgrounds use this brush, which runs from gradientStart at the top to gradientEnd at the
 * bottom.
 */
@Composable
private fun backgroundGradient(): Brush =
    Brush.verticalGradient(
        0f to AppTheme.colors.gradientStart,
        1f to AppTheme.colors.gradientEnd
    )

private fun String.iconDrawable(): Int {
    // String.hashCode is deterministic, so a given screenId always gets the same watermark. The
    // remainder ranges from -5 to 5, so 0, 5 and every negative remainder fall to watermark5. For
    // example, "a" hashes to 97, which gives remainder 1 and watermark1.
    return when (hashCode() % 6) {
        1 -> R.drawable.ic_jr3_watermark1
        2 -> R.drawable.ic_jr3_watermark2
        3 -> R.drawable.ic_jr3_watermark3
        4 -> R.drawable.ic_jr3_watermark4
        else -> R.drawable.ic_jr3_watermark5
    }
}
