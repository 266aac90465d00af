/*
 * Draws one settings row: an optional pill, a label and a dimmed description stacked on the left,
 * and a toggle on the right. The toggle never changes its own state; a tap only calls onClicked,
 * so the caller must pass the new checked value on the next recomposition. While loading is true,
 * a small progress indicator is drawn over the toggle, and taps still reach onClicked.
 */
package com.melvelor.settings.privacy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.Pill
import com.melvelor.compose.components.Toggle
import com.melvelor.compose.utils.toComposeColor
import app.compose.theme.AppTheme

@Composable
fun ToggleSettingComposable(
    label: String,
    description: String,
    checked: Boolean,
    loading: Boolean,
    settingsPill: ToggleSettingsPill?,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight makes this column take all width left after the toggle and the 16dp
            // spacer, so long text wraps rather than pushing the toggle out of the row.
            Column(modifier = Modifier.weight(1f)) {
                // When settingsPill is null, both the pill and its 8dp spacer are skipped, so the
                // label starts at the top of the column.
                settingsPill?.let {
                    Pill(
                        iconRes = it.icon.resourceId,
                        text = it.caption,
                        iconColor = AppTheme.colors.onPrimary,
                        textColor = AppTheme.colors.onPrimary,
                        textStyle = AppTheme.typography.labelMedium,
                        backgroundColor = it.backgroundColor.toComposeColor(),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 3.dp),
                    )
                    Spacer(Modifier.height(8.dp))
                }
                Text(
                    text = label,
                    style = AppTheme.typography.bodyLarge,
                )

                Spacer(modifier = Modifier.height(8.dp))

                // The 0.70 alpha draws the description at 70% of the onBackground color's opacity,
                // so it reads as secondary to the label.
                Text(
                    text = description,
                    color = AppTheme.colors.onBackground.copy(alpha = 0.70f),
                    style = AppTheme.typography.bodyMedium,
                )
            }

            Spacer(modifier = Modifier.width(16.dp))

            // The Box lets the indicator overlap the toggle; children added later draw on top, so
            // the indicator appears above it.
            Box(contentAlignment = Alignment.TopStart) {
                Toggle(
                    checked = checked,
                    onCheckedChange = {
                        onClicked()
                    },
                )
                if (loading) {
                    // Spinner sits on the side where the toggle's thumb currently is
                    CircularProgressIndicator(
                        modifier =
                            Modifier
                                .padding(horizontal = 5.dp)
                                .size(20.dp)
                                .align(
                                    if (checked) {
                                        Alignment.CenterEnd
                                    } else {
                                        Alignment.CenterStart
                                    },
                                ),
                        color = AppTheme.colors.primary,
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
    }
}
