/*
 * Draws one selectable purchase option as a rounded card and reports its SKU when tapped. The
 * caller decides whether the card is selected and which accent colour it uses. Selection changes
 * the border colour and shows a check icon. The card shows, top to bottom: a title and caption
 * from the item's pricing, an optional header line, and a wrapping row of prices. Any missing
 * pricing field is either skipped or shown as empty text, so a null pricing still draws an empty
 * card.
 */
package com.melvelor.vip.purchase.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.data.Sku
import com.melvelor.vip.purchase.api.VipPurchaseResponse
import app.compose.theme.AppTheme

@Composable
fun PurchaseItemComposable(
    item: VipPurchaseResponse.Purchase,
    header: String?,
    selected: Boolean,
    color: Color,
    onPurchaseItemClicked: (Sku) -> Unit,
    modifier: Modifier = Modifier
) {
    // When selected, the accent colour is used for the border. Otherwise the theme outline colour
    // at 20% alpha is used, so unselected cards keep a faint edge.
    val plainColor = if (selected) color else {
        AppTheme.colors.outline.copy(alpha = 0.2f)
    }
    val shape = RoundedCornerShape(16.dp)
    // The caller's modifier comes first, so its size and padding sit outside the border. Border
    // and background are drawn before the clip, and the clip then keeps the ripple inside the
    // rounded corners.
    val clickModifier = modifier
        .heightIn(min = 144.dp)
        .border(1.dp, plainColor, shape)
        .background(AppTheme.colors.surface, shape)
        .clip(shape)
        .clickable(
            indication = ripple(
                color = color
            ),
            interactionSource = remember { MutableInteractionSource() }) {
            // A tap on an item whose sku is null shows the ripple but calls nothing.
            item.sku?.let {
                onPurchaseItemClicked(it)
            }
        }

    // The card is at least 144dp tall. SpaceBetween keeps the title block at the top and the price
    // row at the bottom, with any extra height placed between the children.
    Column(
        modifier = clickModifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column {
            Box(modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
                .heightIn(min = 28.dp)) {
                // The check icon sits at the end of the same Box as the title, which is aligned to
                // the start. The Box's 28dp minimum height matches the icon size, so the row does
                // not jump when selection toggles.
                if (selected) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_jr3_confirm),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .size(28.dp),
                        tint = color
                    )
                }

                Text(
                    text = item.pricing?.header ?: "",
                    style = AppTheme.typography.titleMedium,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 4.dp, top = 4.dp, end = 4.dp, bottom = 0.dp)
                )
            }
            Text(
                text = item.pricing?.caption ?: "",
                style = AppTheme.typography.bodySmall,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
        val upgradeDiff =  item.pricing?.upgradePricePerUnit
        // The header parameter is shown only when the item also has an upgrade price. For example,
        // a header "Upgrade" with a null upgradePricePerUnit shows nothing.
        if (header != null && upgradeDiff != null) {
            Text(
                text = header,
                style = AppTheme.typography.labelMedium,
                textAlign = TextAlign.End,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
            )
        }
        // FlowRow places the price group, the savings badge and the upgrade price on one line
        // while they fit. Otherwise it wraps them onto new lines with 4dp between lines.
        FlowRow(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(verticalAlignment = Alignment.Bottom) {
                // The regular price is struck through and drawn at half alpha, followed by a 4dp
                // gap before the current price. With regular "9.99" and duration "month",
                // "9.99/month" appears crossed out.
                item.pricing?.regularPricePerUnit?.let {
                    Text(
                        text = it,
                        style = AppTheme.typography.bodyMedium.copy(
                            color = AppTheme.typography.bodyMedium.color.copy(alpha = 0.5f),
                            textDecoration = TextDecoration.LineThrough
                        ),
                        modifier = Modifier
                    )
                    // A null or empty duration hides the "/duration" suffix here and in the two
                    // places below.
                    if ((item.pricing?.duration ?: "").isNotEmpty()) {
                        Text(
                            text = "/" + (item.pricing?.duration ?: ""), style = AppTheme.typography.labelMedium.copy(
                                color = AppTheme.typography.labelMedium.color.copy(alpha = 0.5f),
                                textDecoration = TextDecoration.LineThrough
                            )
                        )
                    }
                    Spacer(modifier = Modifier.size(4.dp))
                }
                // The current price is always drawn, even as empty text when pricePerUnit is null.
                Text(
                    text = item.pricing?.pricePerUnit ?: "",
                    style = AppTheme.typography.bodyLarge
                )
                if ((item.pricing?.duration ?: "").isNotEmpty()) {
                    Text(
                        text = "/" + (item.pricing?.duration ?: ""),
                        style = AppTheme.typography.labelMedium
                    )
                }
            }
            item.pricing?.savings?.let {
                // The weighted spacer takes up the free width on the current line, which pushes
                // the badge toward the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = it, style = AppTheme.typography.labelSmall,
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(AppTheme.colors.primary.copy(alpha = 0.1f))
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                )
            }
            // The upgrade price is placed the same way as the savings badge and reuses the
            // duration suffix rule.
            item.pricing?.upgradePricePerUnit?.let {
                Spacer(modifier = Modifier.weight(1f))
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        text = it,
                        style = AppTheme.typography.bodyLarge,
                        modifier = Modifier
                    )
                    if ((item.pricing?.duration ?: "").isNotEmpty()) {
                        Text(
                            text = "/" + (item.pricing?.duration ?: ""), style = AppTheme.typography.labelMedium
                        )
                    }
                }
            }
        }
    }
}
