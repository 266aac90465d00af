/*
 * Builds a boost bottom sheet in Jetpack Compose from an already-loaded page state, picking one of
 * three layouts by the state's subtype. Inactive and Available states share InfoHeader, which
 * shows an icon, a title and a subtitle with the boost factor highlighted. Every user action
 * leaves through the callbacks passed to BoostLayout, and package taps hand back the tapped
 * Package. The subtitle is split once per distinct string and then formatted with the factor by
 * BoostFactorSubtitleFormatter.
 */
package com.melvelor.boost

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.bottomSheet
import com.melvelor.compose.components.PrimaryButton
import resources.parseLocolized
import app.compose.theme.AppTheme

@Composable
fun BoostLayout(
    loadedBoostState: BuyBoostViewModel.BoostPageState.Loaded,
    onPackageClick: (Package) -> Unit = { },
    onAvailableClick: () -> Unit = { },
    onActiveClick: () -> Unit = { }
) {
    bottomSheet {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each state subtype gets only the callback its layout uses, so the other two
            // callbacks are ignored for that state.
            when (loadedBoostState) {
                is BuyBoostViewModel.BoostPageState.Available -> AvailableLayout(loadedBoostState, onAvailableClick)
                is BuyBoostViewModel.BoostPageState.Inactive -> InactiveLayout(loadedBoostState, onPackageClick)
                is BuyBoostViewModel.BoostPageState.Active -> ActiveLayout(loadedBoostState, onActiveClick)
            }
        }
    }
}

@Composable
private fun InactiveLayout(inactive: BuyBoostViewModel.BoostPageState.Inactive, onPackageClick: (Package) -> Unit) {
    InfoHeader(inactive.title, inactive.subtitle, inactive.boostFactor)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Packages keep their list order, and each one is spaced 16dp from the next.
        inactive.packages.forEach {
            when {
                // A package with a route becomes a plain primary button showing its caption, and
                // route wins when sku is also set. A package with neither route nor sku draws
                // nothing.
                it.route != null -> PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onPackageClick(it)
                    }
                ) {
                    Text(text = it.caption)
                }

                it.sku != null -> PackageButton(it, onPackageClick)
            }
        }
    }
}

@Composable
private fun InfoHeader(title: String, subtitle: String, boostFactor: Float) {
    BoostIcon()
    Text(
        text = title,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.headlineSmall
    )
    SubtitleWithFactor(subtitle, boostFactor)
}

@Composable
private fun PackageButton(it: Package, onPackageClick: (Package) -> Unit) {
    // The 100dp radius is larger than half of the 67dp height, so the corners are scaled down to
    // form a full pill shape.
    val shape = RoundedCornerShape(100.dp)
    Surface(
        onClick = { onPackageClick(it) },
        shape = shape,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(67.dp)
                    .composed {
                        // composed lets the modifier read theme colours at composition time. A
                        // highlighted package gets a solid accent fill, and any other package gets
                        // a 0.5dp outline at half the onSurface alpha.
                        when {
                            it.highlighted -> background(AppTheme.colors.accent, shape)
                            else -> border(0.5.dp, AppTheme.colors.onSurface.copy(alpha = 0.5f), shape)
                        }
                    },
                verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Text colour follows the fill so it stays readable on the accent background. The
                // caption reuses this colour at 60% alpha.
                val color = if (it.highlighted) AppTheme.colors.contentOnLight else AppTheme.colors.onSurface
                Text(
                    text = it.title,
                    color = color,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.titleMedium
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = it.caption,
                        color = color.copy(alpha = 0.6f),
                        style = AppTheme.typography.bodyMedium
                    )
                    // The savings badge appears only when save is non-null and holds more than
                    // whitespace. Both an empty string and "  " hide it.
                    it.save?.takeIf { save -> save.isNotBlank() }?.let { save ->
                        val saveTextColor: Color
                        val saveBackground: Color
                        // On a highlighted pill the badge uses a translucent accent tint.
                        // Otherwise it uses a surface tint.
                        if (it.highlighted) {
                            saveTextColor = AppTheme.colors.accent
                            saveBackground = AppTheme.colors.accent.copy(alpha = 0.12f)
                        } else {
                            saveTextColor = AppTheme.colors.onSurface
                            // Dark themes use the lighter 0.12 surface alpha, and light themes use
                            // 0.24.
                            val backgroundAlpha = if (AppTheme.colors.isDark) 0.12f else 0.24f
                            saveBackground = AppTheme.colors.surface.copy(alpha = backgroundAlpha)
                        }
                        // The first padding sits outside the background and leaves a 4dp gap after
                        // the caption. The second padding sits inside the rounded badge around the
                        // text.
                        Text(
                            text = save,
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .background(saveBackground, RoundedCornerShape(6.dp))
                                .padding(horizontal = 4.dp, vertical = 2.dp),
                            color = saveTextColor,
                            style = AppTheme.typography.labelMedium,
                        )
                    }
                }
            }
        }
    )
}

@Composable
private fun SubtitleWithFactor(subtitle: String, factor: Float) {
    // Recalculate split only when subtitle string changes
    val split by remember(subtitle) { derivedStateOf { BoostFactorSubtitleFormatter.split(subtitle) } }
    // Normal subtitle text is bodyMedium at half the alpha of its own colour. The factor part is
    // set apart in bold accent.
    val normal = AppTheme.typography.bodyMedium.copy(
        color = AppTheme.typography.bodyMedium.color.copy(alpha = 0.5f)
    ).toSpanStyle()
    val bold = SpanStyle(
        color = AppTheme.colors.accent,
        fontWeight = FontWeight.Bold,
    )
    // The cached split pieces are joined with the factor on every recomposition, so a change in
    // factor or theme alone still updates the text.
    Text(
        text = BoostFactorSubtitleFormatter.format(split, factor, normal, bold),
        modifier = Modifier.padding(top = 8.dp),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.bodyMedium,
    )
}

@Composable
private fun ActiveLayout(active: BuyBoostViewModel.BoostPageState.Active, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BoostIcon()
        // The headline inserts the label of the remaining time into the localized
        // boost_active_headline string.
        Text(
            text = R.string.boost_active_headline.parseLocolized(active.remainingTime.label),
            style = AppTheme.typography.headlineSmall
        )
        androidx.compose.foundation.layout.Spacer(Modifier.height(12.dp))
        // The info line uses the same factor formatting as the subtitle, but without span styling.
        Text(
            text = R.string.boost_active_info.parseLocolized(
                BoostFactorSubtitleFormatter.formatFactor(active.boostFactor)
            ),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium
        )
        // The fixed spacers set the vertical rhythm here, because this layout has no spacedBy
        // column as InactiveLayout does.
        androidx.compose.foundation.layout.Spacer(Modifier.height(32.dp))
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
        ) {
            Text(text = "Boost my Profile")
        }
        androidx.compose.foundation.layout.Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun AvailableLayout(available: BuyBoostViewModel.BoostPageState.Available, onClick: () -> Unit) {
    // The header sits straight inside BoostLayout's centred column, and the button's 24dp vertical
    // padding separates it from the header and from the sheet's bottom edge.
    InfoHeader(available.title, available.subtitle, available.boostFactor)
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        onClick = onClick,
    ) {
        Text(text = "Boost my Profile")
    }
}

@Composable
private fun BoostIcon() {
    // The drawable is chosen by theme: a dark theme loads ic_jr3_ic_boost, and a light theme loads
    // the _dark variant. A null contentDescription marks the 80dp icon as decorative for
    // accessibility services.
    Image(
        painter = painterResource(
            if (AppTheme.colors.isDark) R.drawable.ic_jr3_ic_boost
            else R.drawable.ic_jr3_ic_boost_dark
        ),
        contentDescription = null,
        modifier = Modifier
            .padding(top = 32.dp, bottom = 16.dp)
            .size(80.dp)
    )
}
