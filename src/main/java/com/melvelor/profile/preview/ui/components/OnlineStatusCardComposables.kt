/*
 * Renders a full-width rounded card row: a colored dot for online state, then the card title laid
 * out word by word in a FlowRow. Any literal {unlockText} word in the title is replaced by a
 * clickable pill built from the card's action. The private pill helper only forwards clicks to the
 * caller's onUnlockClicked callback. Nothing is remembered here, so the output depends only on the
 * card passed in.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.compose.utils.withClickListener
import com.melvelor.data.PrinoZa
import com.melvelor.profile.preview.api.ProfileCardsResponse
import app.compose.theme.AppTheme
import timber.log.Timber

@Composable
fun OnlineStatusCardComposable(
    card: ProfileCardsResponse.ProfileCard.OnlineStatusCard,
    onUnlockClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AppTheme.colors.cardBackground)
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot is onlineIndicator when card.data.online is true and offlineIndicator when it is
        // false.
        val colorToPaint = if (card.data.online) {
            AppTheme.colors.onlineIndicator
        } else {
            AppTheme.colors.offlineIndicator
        }

        Box(
            Modifier
                .size(14.dp)
                .background(colorToPaint, shape = CircleShape)
        )

        Spacer(modifier = Modifier.width(12.dp))

        // A null title leaves the row with only the dot and its spacer.
        card.title?.let { title ->
            FlowRow {
                // The "{unlockText}" word in the title is replaced by the unlock pill
                title.split(" ").forEach {
                    val word = "$it "
                    if (it != "{unlockText}") {
                        Text(text = word, modifier = Modifier, style = AppTheme.typography.body)
                    } else {
                        // With a null action, the token draws nothing and only logs at debug
                        // level, though the following space is still emitted.
                        card.action?.let {
                            UnlockPillComposable(it, onUnlockClicked)
                        } ?: Timber.d(IllegalStateException("Received {unlockText} but action is null"))
                        // The pill has no trailing space of its own, so this keeps the gap before
                        // the next word.
                        Text(text = " ", modifier = Modifier, style = AppTheme.typography.body)
                    }
                }
            }
        }
    }
}

@Composable
private fun UnlockPillComposable(
    option: PrinoZa.PrinoZaOption,
    onUnlockClicked: () -> Unit,
) {
    // A null option color falls back to the theme accent.
    val pillColor = option.color?.let { it.toComposeColor() } ?: AppTheme.colors.accent
    Row(
        modifier = Modifier
            .background(pillColor, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .withClickListener(onClickListener = onUnlockClicked)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its 4dp gap appear only when prefixIcon is non-null.
        option.prefixIcon?.let {
            MelvelorIconView(
                it,
                modifier = Modifier.size(16.dp),
                tint = AppTheme.colors.onAccent,
            )
            Spacer(modifier = Modifier.width(4.dp))
        }

        // A null caption shows empty text, so the pill may show only its icon.
        Text(
            text = option.caption ?: "",
            color = AppTheme.colors.onAccent,
            style = AppTheme.typography.label,
        )
    }
}
