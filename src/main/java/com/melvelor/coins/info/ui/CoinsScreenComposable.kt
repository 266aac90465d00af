/*
 * Renders the coins screen from a CoinsState: a fixed toolbar, then a loading spinner or the
 * loaded body. CoinsScreenComposable builds the outer frame and picks the body through
 * AnimatedState. CoinsScreenContentComposable lays out the loaded response: a balance header that
 * opens transaction history, an info card, an optional list of free-coin options, and a buy button
 * below the scrolling area. Nothing is remembered here except scroll position. Each tap is passed
 * up through the callback lambdas, so the caller decides what back, history, buy and option clicks
 * do.
 */
package com.melvelor.coins.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.coins.info.api.CoinsInfoResponse
import com.melvelor.coins.info.logic.CoinsState
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.utils.AnimatedState

/**
 * Stateless entry point. The caller supplies the current state and one lambda per action, and
 * recomposes this with a new state when data arrives.
 */
@Composable
fun CoinsScreenComposable(
    state: CoinsState,
    onBackClicked: () -> Unit,
    onTransActionHistoryClicked: () -> Unit,
    onBuyCoinsClicked: () -> Unit,
    onCoinOptionItemClicked: (CoinsInfoResponse.FreeCoinsSection.Option) -> Unit,
) {
    // Modifier order matters here. The background comes before safeDrawingPadding, so its colour
    // also fills the area behind the system bars and cutouts. The padding then insets the toolbar
    // and body away from those areas.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .safeDrawingPadding()
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The toolbar sits outside AnimatedState, so it stays in place while the body switches
            // between loading and loaded.
            BasicToolbar(
                title = stringResource(R.string.coins_screen_title),
                onBackClick = onBackClicked,
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                backgroundColor = AppTheme.colors.surface,
            )
            // The branch reads coinsState, the value AnimatedState passes into this slot, rather
            // than the outer state parameter.
            AnimatedState(state) { coinsState ->
                when (coinsState) {
                    CoinsState.Loading -> CircularLoadingIndicator()
                    is CoinsState.Loaded -> CoinsScreenContentComposable(
                        loaded = coinsState,
                        onTransActionHistoryClicked = onTransActionHistoryClicked,
                        onBuyCoinsClicked = onBuyCoinsClicked,
                        onCoinOptionItemClicked = onCoinOptionItemClicked,
                    )
                }
            }
        }
    }
}

/**
 * Draws only the Loaded case and reads every text from loaded.response. Taps are forwarded without
 * any extra logic.
 */
@Composable
private fun CoinsScreenContentComposable(
    loaded: CoinsState.Loaded,
    onTransActionHistoryClicked: () -> Unit,
    onBuyCoinsClicked: () -> Unit,
    onCoinOptionItemClicked: (CoinsInfoResponse.FreeCoinsSection.Option) -> Unit,
) {
    // Splits the height into a scrolling part and a fixed footer. The spacers and button are
    // measured first, and the weighted column gets whatever height is left.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives verticalScroll a bounded height. Without it, a long option list would
        // push the buy button off screen instead of scrolling above it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // The whole header row is one touch target for transaction history. clickable comes
            // before padding, so the 16dp and 8dp insets also respond to taps.
            Row(
                modifier = Modifier
                    .clickable { onTransActionHistoryClicked() }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted column takes the width left over after the coin icon and balance
                // text are measured. Those two keep their natural size, and long titles get less
                // room.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = loaded.response.header.title,
                        style = AppTheme.typography.headline,
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        Text(
                            text = loaded.response.header.subtitle,
                            color = AppTheme.colors.secondaryText,
                            style = AppTheme.typography.bodySmall,
                        )
                        // size comes before padding, so the 12dp box keeps its size and the glyph
                        // shrinks to 10dp. The 2dp bottom padding lifts the chevron against the
                        // bottom-aligned subtitle. The 2dp start padding adds a gap after the
                        // subtitle text.
                        Icon(
                            painter = painterResource(R.drawable.ic_jr3_chevron_right),
                            contentDescription = null,
                            modifier = Modifier
                                .size(12.dp)
                                .padding(start = 2.dp, bottom = 2.dp),
                            tint = AppTheme.colors.secondaryText,
                        )
                    }
                }
                Icon(
                    painter = painterResource(R.drawable.ic_jr3_coins_empty),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = AppTheme.colors.accent,
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = loaded.response.header.balance,
                    style = AppTheme.typography.displayMedium,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // padding, background, padding gives a 16dp side margin outside the card, a rounded
            // surface fill, and a 16dp inset for the card content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(
                        AppTheme.colors.surface,
                        RoundedCornerShape(16.dp),
                    )
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                MelvelorIconView(
                    icon = loaded.response.info.icon,
                    tint = AppTheme.colors.icon,
                    modifier = Modifier.size(32.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Text(
                        text = loaded.response.info.title,
                        style = AppTheme.typography.headline,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // A muted colour is made by taking contentPrimary at 70% alpha rather than
                    // using the secondaryText colour from the header.
                    Text(
                        text = loaded.response.info.subtitle,
                        color = AppTheme.colors.contentPrimary.copy(alpha = 0.7f),
                        style = AppTheme.typography.bodyMedium,
                    )
                }
            }
            Spacer(modifier = Modifier.height(28.dp))
            Column {
                // Visibility depends only on the state flag, not on the options list. If the flag
                // is true and the list is empty, the title and spacer still show above an empty
                // column.
                if (loaded.showFreeCoinsSection) {
                    Text(
                        text = loaded.response.freeCoinsSection.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        style = AppTheme.typography.titleSmall,
                    )

                    Spacer(modifier = Modifier.height(12.dp))
                    // clip rounds only the outer corners of the stacked rows. Each row paints its
                    // own surface colour, so the 2dp spacers between rows stay unpainted and show
                    // the screen background as dividers.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .clip(RoundedCornerShape(16.dp))
                    ) {
                        // Each row captures its own option, so a tap reports exactly the option
                        // drawn in that row.
                        loaded.response.freeCoinsSection.options.forEach { option ->
                            Row(
                                modifier = Modifier
                                    .background(AppTheme.colors.surface)
                                    .clickable {
                                        onCoinOptionItemClicked(option)
                                    }
                                    .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The weighted title takes the width left after the coin icon,
                                // amount and chevron. This keeps those right-aligned across rows
                                // with different title lengths.
                                Text(
                                    text = option.title,
                                    style = AppTheme.typography.titleMedium,
                                    modifier = Modifier.weight(1f)
                                )
                                Icon(
                                    painter = painterResource(R.drawable.ic_jr3_coins_empty),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(4.dp)
                                        .size(22.dp),
                                    tint = AppTheme.colors.accent,
                                )
                                Text(
                                    text = option.amount,
                                    color = AppTheme.colors.accent,
                                    style = AppTheme.typography.labelLarge,
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                // size(24) comes before padding(end = 8), so the chevron glyph is
                                // drawn 16dp wide inside a 24dp slot.
                                Icon(
                                    painter = painterResource(R.drawable.ic_jr3_chevron_right),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(24.dp)
                                        .padding(end = 8.dp),
                                    tint = AppTheme.colors.border.copy(alpha = 0.3f),
                                )
                            }
                            // This spacer follows every row, the last one included, so the clipped
                            // block ends with a 2dp gap.
                            Spacer(modifier = Modifier.height(2.dp))
                        }
                    }
                }
            }
        }
        // This spacer and the button are outside the weighted column, so they stay visible
        // whatever the scroll position.
        Spacer(modifier = Modifier.height(16.dp))
        // The buy callback receives no argument. Any choice of what to buy is left to the caller.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            onClick = onBuyCoinsClicked,
        ) {
            Text(text = loaded.response.buyCoinsButton.title)
        }
        // Bottom gap between the button and the safe-drawing inset set on the outer Box.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
