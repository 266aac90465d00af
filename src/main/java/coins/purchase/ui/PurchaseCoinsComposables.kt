/*
 * Renders a coin purchase screen from a PurchaseVipState. The outer screen paints the background,
 * applies safe-drawing insets and animates between a loading spinner and the loaded content. The
 * loaded content stacks a fixed header, a scrolling middle section (title, optional subtitle,
 * purchase cards, benefits), an optional HTML disclaimer, a continue button and an optional
 * outlined secondary button. Every click is only forwarded through the lambda parameters, so the
 * chosen card comes back in through state.currentSelectedSku on the next state. Spacing and
 * subtitle visibility tighten when the available height is 650dp or less.
 */
package coins.purchase.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import app.vip.BenefitItem
import app.vip.BenefitsRow
import app.vip.PurchaseHeader
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.HtmlTextComposable
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.data.Sku
import com.melvelor.vip.purchase.api.VipPurchaseResponse.Purchase
import com.melvelor.vip.purchase.domain.PurchaseVipState
import com.melvelor.vip.purchase.domain.PurchaseVipState.Loaded
import com.melvelor.vip.purchase.domain.PurchaseVipState.Loading
import com.melvelor.vip.purchase.ui.OutlinedPurchaseButton

/**
 * Lays out a Loaded state; BoxWithConstraints is used only to read the available maxHeight for the
 * compact-height decision.
 */
@Composable
fun PurchaseCoinsContent(
    state: Loaded,
    @DrawableRes iconRes: Int,
    onCloseClicked: () -> Unit,
    onPurchaseItemClicked: (Sku) -> Unit,
    onContinueClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        // For example, a 600dp tall area is compact, so the spacers below shrink to 16dp and 2dp
        // instead of 32dp and 12dp, and the subtitle is hidden unless highlighted.
        val isCompactHeight = maxHeight <= 650.dp
        // Computed once and shared by the purchase cards and every benefit icon, so they all use
        // the response's tint.
        val tintColor = state.loadedResponse.tintColor.toComposeColor()
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            PurchaseHeader(
                title = state.headerTitle,
                icon = state.headerIcon,
                color = state.headerIconTint,
                onCloseClicked = onCloseClicked,
            )
            // weight(1f) gives this column whatever height the header and bottom controls leave,
            // so only the middle section scrolls and the continue button stays on screen.
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
            ) {
                Text(
                    state.title,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = AppTheme.typography.title,
                )
                Spacer(modifier = Modifier.size(16.dp))
                // With an empty purchase list both the subtitle and the card row are skipped, but
                // the benefits section below still renders.
                if (state.purchases.isNotEmpty()) {
                    // Tall screens always show the subtitle; compact screens show it only when it
                    // is highlighted.
                    if (!isCompactHeight || state.highlightSubtitle) {
                        Text(
                            state.subtitle,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = AppTheme.typography.subtitle,
                            color = if (state.highlightSubtitle) {
                                AppTheme.colors.highlight
                            } else {
                                AppTheme.colors.secondaryText
                            },
                        )
                        Spacer(modifier = Modifier.size(12.dp))
                    }
                    PurchasesRow(
                        purchases = state.purchases,
                        selectedSku = state.currentSelectedSku,
                        iconRes = iconRes,
                        tintColor = tintColor,
                        onPurchaseItemClicked = onPurchaseItemClicked,
                    )
                }
                // Gap before the benefits title, shown whether or not the purchase row was
                // rendered.
                Spacer(modifier = Modifier.size(if (isCompactHeight) 16.dp else 32.dp))
                Text(
                    state.benefitsTitle,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = AppTheme.typography.subtitle,
                )
                Spacer(modifier = Modifier.size(if (isCompactHeight) 2.dp else 12.dp))
                BenefitsRow(
                    benefits = state.benefits.map {
                        BenefitItem(
                            title = it.title,
                            icon = it.icon,
                            iconTint = tintColor,
                            subtitle = it.subtitle,
                        )
                    },
                )
            }
            // A blank disclaimer, including one made only of whitespace, renders neither the text
            // nor its spacer.
            if (state.disclaimer.isNotBlank()) {
                Spacer(Modifier.height(6.dp))
                HtmlTextComposable(
                    text = state.disclaimer,
                    style = AppTheme.typography.caption,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
            // Sits outside the scrolling column, below the disclaimer; its enabled flag comes
            // straight from the state.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp, horizontal = 16.dp),
                onClick = onContinueClicked,
                enabled = state.isContinueButtonEnabled,
            ) {
                Text(state.continueButtonLabel)
            }
            // A null secondaryButton renders nothing; inside apply, caption and subtitle refer to
            // the secondary button, and a null caption becomes an empty title.
            state.loadedResponse.secondaryButton?.apply {
                OutlinedPurchaseButton(
                    onClick = onSecondaryButtonClicked,
                    title = caption ?: "",
                    subtitle = subtitle,
                    modifier = Modifier
                        .padding(
                            start = 16.dp, end = 16.dp, top = 2.dp, bottom = 10.dp,
                        ),
                )
            }
        }
    }
}

/**
 * Entry point that picks between the loading and loaded layouts for the given state and passes
 * every callback through unchanged.
 */
@Composable
fun PurchaseCoinsScreen(
    state: PurchaseVipState,
    @DrawableRes iconRes: Int,
    onCloseClicked: () -> Unit,
    onPurchaseItemClicked: (Sku) -> Unit,
    onContinueClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .safeDrawingPadding()
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Animates the switch whenever the state changes; Loading shows only a spinner and Loaded
        // shows the full content.
        AnimatedState(state) {
            when (it) {
                is Loading -> {
                    CircularLoadingIndicator()
                }
                is Loaded -> PurchaseCoinsContent(
                    state = it,
                    iconRes = iconRes,
                    onCloseClicked = onCloseClicked,
                    onPurchaseItemClicked = onPurchaseItemClicked,
                    onContinueClicked = onContinueClicked,
                    onSecondaryButtonClicked = onSecondaryButtonClicked,
                )
            }
        }
    }
}

/**
 * Draws the purchase options side by side as equal-width cards and highlights the one matching
 * selectedSku.
 */
@Composable
private fun PurchasesRow(
    purchases: List<Purchase>,
    selectedSku: Sku,
    @DrawableRes iconRes: Int,
    tintColor: Color,
    onPurchaseItemClicked: (Sku) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Falls back to the first item when the selected SKU is not among the purchases
    val selectedItemPosition = remember(purchases, selectedSku) {
        // For example, with SKUs A, B and C, selecting B gives index 1 while an unknown SKU gives
        // -1, which becomes 0; remember reruns this only when the list or the selection changes.
        purchases.indexOfFirst { it.sku == selectedSku }.coerceAtLeast(0)
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(IntrinsicSize.Min),
    ) {
        // For a non-empty list, the selected position is always within range, so exactly one card
        // is active. The same icon is passed to every card.
        purchases.forEachIndexed { purchaseIndex, purchase ->
            PurchaseCoinItemComposable(
                item = purchase,
                iconRes = iconRes,
                highlighted = purchaseIndex == selectedItemPosition,
                iconTint = tintColor,
                onPurchaseItemClicked = onPurchaseItemClicked,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
            )
        }
    }
}
