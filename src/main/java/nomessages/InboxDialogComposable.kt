/*
 * Draws a dialog-style card: a full-width, rounded box with an optional tinted watermark behind a
 * centered column of title, optional message and optional full-width button. The box has no size
 * of its own beyond the column, so the column's content sets the card's height and the watermark
 * stretches to match it. Each optional part appears only when its input is present, and a click on
 * the button is passed straight to the caller's onPrimaryClick.
 */
package nomessages

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.utils.toAnnotatedString
import com.melvelor.navigation.profiletab.ui.cardBackgroundColor

/**
 * A null or blank message hides the message text, and a null primaryButtonText hides both the
 * button and its spacer, so the defaults give a card with a title only.
 */
@Composable
fun InboxDialogComposable(
    title: String,
    message: String?,
    showWatermark: Boolean = App.isMelvelor(),
    primaryButtonText: String? = null,
    onPrimaryClick: () -> Unit = { },
) {
    // Padding comes before clip and background, so the 16dp margin stays outside the rounded,
    // coloured card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(cardBackgroundColor(AppTheme.colors))
    ) {
        if (showWatermark) {
            // matchParentSize takes the box's size after the column is measured, so the watermark
            // never enlarges the card; ContentScale.Fit scales it inside that area without
            // cropping.
            Image(
                painter = painterResource(R.drawable.ic_jr3_watermark2),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppTheme.colors.watermark)
            )
        }
        // spacedBy puts 8dp between children, so the title sits 32 + 8 (spacer) + 8 (gap) = 48dp
        // below the card's inner edge.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Spacer(modifier = Modifier.size(8.dp))
            // Only the title goes through toAnnotatedString; the message is shown as plain text.
            Text(
                text = title.toAnnotatedString(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headlineSmall,
            )
            // isNullOrBlank also skips empty and whitespace-only strings, and after this check
            // message is smart-cast to non-null.
            if (!message.isNullOrBlank()) {
                Text(
                    text = message,
                    textAlign = TextAlign.Center,
                    color = AppTheme.colors.onSurface.copy(alpha = 0.7f),
                    style = AppTheme.typography.bodyMedium,
                )
            }
            if (primaryButtonText != null) {
                // Together with the two 8dp gaps around it, this spacer leaves 56dp above the
                // button.
                Spacer(
                    modifier = Modifier.size(40.dp)
                )
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onPrimaryClick,
                    containerColor = AppTheme.colors.primary,
                    contentColor = AppTheme.colors.onPrimary,
                ) {
                    Text(
                        text = primaryButtonText,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
