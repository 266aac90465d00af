/*
 * Builds a signup header with a full-width progress bar, a back chevron button, and a title and
 * subtitle that animate in or out depending on the available height. SignupHeader opens a
 * BoxWithConstraints so BoxContent can read the parent's maximum height. BoxContent passes those
 * constraints to shouldShowLabels, which measures both texts in the same styles HeaderTexts later
 * draws them with. The result drives AnimatedVisibility, so the labels appear or disappear again
 * whenever the constraints change.
 */
package app.signup.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.CloseButton
import com.melvelor.compose.components.LinearProgressBar
import com.melvelor.compose.utils.TextMeasurer
import com.melvelor.compose.utils.annotate
import com.melvelor.compose.utils.pxToDp
import com.melvelor.compose.utils.spacingPx
import app.compose.theme.AppTheme

@Composable
fun SignupHeader(
    title: String,
    subtitle: String,
    progress: Float,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes to the inner Column rather than to this box, so the constraints
    // read below come from the parent layout.
    BoxWithConstraints {
        BoxContent(modifier, progress, onCloseClick, title, subtitle)
    }
}

@Composable
private fun BoxWithConstraintsScope.BoxContent(
    modifier: Modifier,
    progress: Float,
    onCloseClick: () -> Unit,
    title: String,
    subtitle: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LinearProgressBar(
            progress = progress,
            color = AppTheme.colors.progressTrack,
            trackColor = AppTheme.colors.primary.copy(alpha = 0.07f),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(12.dp))
        CloseButton(
            tint = if (AppTheme.colors.isLight) AppTheme.colors.lightIcon else AppTheme.colors.primary,
            backgroundColor = Color.Transparent,
            icon = R.drawable.ic_jr3_chevron_left,
            onClick = onCloseClick
        )
        // Both texts must be non-blank before any measuring happens; if either is blank, the
        // labels are left out entirely.
        if (!title.isBlank() && !subtitle.isBlank()) {
            AnimatedVisibility(
                this@BoxContent.constraints.shouldShowLabels(title = title, subtitle = subtitle)
            ) {
                HeaderTexts(title, subtitle)
            }
        }
    }
}

@Composable
private fun AnimatedVisibilityScope.HeaderTexts(
    title: String,
    subtitle: String
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        if (title.isNotBlank()) {
            Text(
                text = title.annotate(),
                style = titleStyle
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                style = subtitleStyle,
                color = AppTheme.colors.text.copy(alpha = 0.7f)
            )
        }
    }
}

/**
 * These getters are composable and are used both for measuring and for drawing, so the measured
 * heights match the rendered text.
 */
private val subtitleStyle: TextStyle
    @Composable get() = AppTheme.typography.subtitle

private val titleStyle: TextStyle
    @Composable get() = AppTheme.typography.title

// Labels are shown only if at least 300dp of height remain after the texts and the spacing.
@Composable
private fun Constraints.shouldShowLabels(title: String, subtitle: String): Boolean {
    val spaceBetweenPx = spacingPx()
    // When the spacing is zero or negative, the labels are shown without measuring anything.
    if (spaceBetweenPx <= 0) return true

    // Measuring against these constraints lets the title wrap at the available width, so a long
    // title counts as several lines.
    val titleHeight = TextMeasurer.measure(title, titleStyle, this).size.height
    val subtitleHeight = TextMeasurer.measure(subtitle, subtitleStyle, this).size.height
    // For example, maxHeight 1000px minus title 60, subtitle 40 and spacing 16 leaves 884px. At
    // density 2 that is 442dp, so the labels show.
    val availableSpacePx = maxHeight - titleHeight - subtitleHeight - spaceBetweenPx
    return availableSpacePx.pxToDp() > 300.dp
}
