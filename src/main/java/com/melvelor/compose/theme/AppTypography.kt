/*
 * Builds the app's text styles from one AppColors. Every distinct style comes from style() with
 * the mode's foreground and a fixed sp scale. The many screen-facing names are aliases or
 * functions returning one of fewer than twenty distinct TextStyle instances. MelvelorTheme makes
 * one per colour set and provides it through ThemeLocals.
 */
package com.melvelor.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's text styles. Each carries the mode's foreground colour (links the link colour), so a
 * Text with only a style is readable on the theme's grounds; screens that need another colour pass
 * one or copy the style. Screens name the same styles in several ways; the names below map onto
 * one scale.
 */
@Immutable
class AppTypography(colors: AppColors) {
    /**
     * Must stay above the styles: properties initialize in declaration order and style() reads
     * color, so a style declared before it would read it before it is assigned.
     */
    private val color = colors.foreground

    /**
     * Each style is size, weight and line height; for example, displayMedium is 34 sp bold on 40
     * sp lines.
     */
    val displayMedium = style(34.sp, FontWeight.Bold, 40.sp)
    val headline = style(24.sp, FontWeight.Bold, 30.sp)
    /**
     * Aliases hold the very same TextStyle, so editing one style's call changes every name that
     * points at it.
     */
    val heading = headline
    val headlineSmall = style(20.sp, FontWeight.Bold, 26.sp)
    val largeEmphasized = headlineSmall
    val titleLarge = style(22.sp, FontWeight.SemiBold, 28.sp)
    val title = style(18.sp, FontWeight.Bold, 24.sp)
    val titleStrong = title
    val titleStyle = title
    val toolbarTitle = title
    val sectionTitle = title
    val cardTitle = title
    val typography_f1 = title
    val titleMedium = style(16.sp, FontWeight.SemiBold, 22.sp)
    val itemHeader = titleMedium
    val tooltipTitle = titleMedium
    val value = titleMedium
    val titleSmall = style(14.sp, FontWeight.SemiBold, 20.sp)
    val typography_t3 = titleSmall
    val subtitle = style(16.sp, FontWeight.Medium, 22.sp)
    val subheading = subtitle
    val sectionSubtitle = subtitle
    val bodyLarge = style(16.sp, FontWeight.Normal, 22.sp)
    val body = style(14.sp, FontWeight.Normal, 20.sp)
    val bodyMedium = body
    val bodyStyle = body
    val itemBody = body
    val previewText = body
    val inputText = body
    val passwordText = body
    val tooltipText = body
    val richToastText = body
    val typography_b4 = body
    /**
     * Body with the foreground at 0.7 alpha, the same step as AppColors.secondaryText.
     */
    val secondaryText = body.copy(color = color.copy(alpha = 0.7f))
    /**
     * Private, and reached only through bodySemiBold() and body2SemiBold().
     */
    private val bodySemiBold = style(14.sp, FontWeight.SemiBold, 20.sp)
    val bodySmall = style(12.sp, FontWeight.Normal, 16.sp)
    val caption = bodySmall
    val itemDate = bodySmall
    val counter = bodySmall
    val badge = bodySmall
    val iconText = bodySmall
    val typography_i2 = bodySmall
    val label = style(14.sp, FontWeight.Medium, 20.sp)
    val labelLarge = label
    val cardLabel = label
    val scoreLabel = label
    val labelMedium = style(12.sp, FontWeight.Medium, 16.sp)
    val attachmentLabelStyle = labelMedium
    val labelSmall = style(11.sp, FontWeight.Medium, 16.sp)
    val button = style(16.sp, FontWeight.SemiBold, 22.sp)
    val tertiaryButton = button
    val actionItem = button
    /**
     * Label's size and weight with the link colour; it is the one style here not in the
     * foreground.
     */
    val link = label.copy(color = colors.link())

    fun header(): TextStyle = headline
    fun headline(): TextStyle = headline
    fun headerTitle(): TextStyle = title
    fun title(): TextStyle = title
    fun cardTitle(): TextStyle = cardTitle
    fun body(): TextStyle = body
    fun body2Regular(): TextStyle = body
    fun bodySemiBold(): TextStyle = bodySemiBold
    fun body2SemiBold(): TextStyle = bodySemiBold
    fun caption(): TextStyle = caption
    fun label(): TextStyle = label
    fun labelSmall(): TextStyle = labelSmall
    fun button(): TextStyle = button
    fun buttonTitle(): TextStyle = button
    fun buttonSubtitle(): TextStyle = bodySmall
    fun link(): TextStyle = link

    /**
     * Sets only colour, size, weight and line height, so font family, letter spacing and the rest
     * stay TextStyle's defaults.
     */
    private fun style(size: TextUnit, weight: FontWeight, lineHeight: TextUnit) =
        TextStyle(color = color, fontSize = size, fontWeight = weight, lineHeight = lineHeight)
}
