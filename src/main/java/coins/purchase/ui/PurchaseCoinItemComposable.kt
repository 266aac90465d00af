/*
 * Draws one coin-pack card: a bordered, clickable column with an icon, the coin amount with an
 * optional duration line, a struck-through regular price and the current price, plus an optional
 * savings badge. The outer Box stacks the badge over the card, and the card's 12dp top padding
 * lets the badge straddle its top edge. The highlighted flag switches the border and badge to
 * primary colors, and a tap passes the item's sku to the callback.
 */
package coins.purchase.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.melvelor.data.Sku
import com.melvelor.vip.purchase.api.VipPurchaseResponse
import java.text.NumberFormat
import app.compose.theme.AppTheme

@Composable
fun PurchaseCoinItemComposable(
    item: VipPurchaseResponse.Purchase,
    @DrawableRes iconRes: Int,
    highlighted: Boolean,
    iconTint: Color,
    onPurchaseItemClicked: (Sku) -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(16.dp)
    // Unhighlighted cards get a faint outline at 20% alpha, so the highlighted one stands out with
    // a solid primary border.
    val borderColor = if (highlighted) AppTheme.colors.primary else AppTheme.colors.outline.copy(alpha = 0.2f)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before border and background, so the visible card starts 12dp below the
        // Box top. Clipping comes before clickable, so the ripple stays inside the rounded shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .border(1.dp, borderColor, shape)
                .background(AppTheme.colors.surface, shape)
                .clip(shape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(color = AppTheme.colors.primary),
                ) {
                    // A tap on an item with a null sku shows the ripple but calls nothing.
                    item.sku?.let { onPurchaseItemClicked(it) }
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(36.dp))
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(32.dp),
                tint = iconTint
            )
            Spacer(Modifier.height(4.dp))
            // Formats with the default locale's grouping, for example 1500 becomes "1,500" in a US
            // locale. It is recomputed only when units changes.
            val amountCoins = remember(item.pricing?.units) {
                item.pricing?.units?.let { NumberFormat.getInstance().format(it) }
            }
            val duration = item.pricing?.duration ?: ""
            val amountText = remember(amountCoins, duration) {
                // With "1,500" and a duration of "30 days", the text is "1,500\n30 days" on two
                // centered lines. With an empty duration, only the amount is shown.
                if (duration.isNotEmpty()) "$amountCoins\n$duration" else "$amountCoins"
            }
            Text(
                text = amountText,
                modifier = Modifier.padding(horizontal = 12.dp),
                style = AppTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = item.pricing?.regularPrice ?: "",
                modifier = Modifier.padding(horizontal = 12.dp),
                style = AppTheme.typography.bodyMedium.let {
                    // Keeps the body style but dims its color to 70% and strikes it through, so it
                    // reads as the old price beside the current one.
                    it.copy(
                        color = it.color.copy(alpha = 0.7f),
                        textDecoration = TextDecoration.LineThrough
                    )
                },
            )
            Text(
                text = item.pricing?.price ?: "",
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 20.dp),
                style = AppTheme.typography.titleMedium
            )
        }
        // Savings badge sits on the top edge of the card
        item.pricing?.savings?.let {
            // The align(TopCenter) modifier overrides the Box's TopStart alignment, which centers
            // the badge over the card's 12dp top gap.
            Text(
                it,
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(
                        if (highlighted) {
                            AppTheme.colors.primary
                        } else {
                            // compositeOver turns the 10% accent into an opaque tint over the
                            // surface color, so the card border under the badge does not show
                            // through.
                            AppTheme.colors.accent.copy(alpha = 0.1f).compositeOver(AppTheme.colors.surface)
                        }
                    )
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .align(Alignment.TopCenter),
                style = AppTheme.typography.labelSmall.copy(
                    color = if (highlighted) AppTheme.colors.onPrimary else AppTheme.colors.accent
                )
            )
        }
    }
}
