/*
 * Shows the VIP purchase screen. A view model is built once per owner from the factory, referrer
 * and url, and its state is either loading or loaded. The loaded content sends every tap back to
 * that view model, either as an event or as a plan load. Side effects such as closing or starting
 * billing are handled next to the content and collected from the same view model.
 */
package com.melvelor.vip.purchase.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.theme.AppTheme
import app.vip.BenefitItem
import app.vip.BenefitsRow
import app.vip.PurchaseHeader
import com.melvelor.R
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.HtmlTextComposable
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.data.referrer.payment.PaymentReferrer
import com.melvelor.vip.plans.ui.components.VipPlanCardComposable
import com.melvelor.vip.purchase.domain.PurchaseVipState
import com.melvelor.vip.purchase.domain.PurchaseVipViewModel
import com.melvelor.vip.purchase.domain.PurchaseVipViewModel.PurchaseVipEvent

/** The VIP plans (one card each), the selected plan's purchases and benefits, and the buy button. */
@Composable
fun PurchaseVipScreen(
    factory: PurchaseVipViewModel.Factory,
    referrer: PaymentReferrer,
    url: String,
    onClose: (Boolean) -> Unit,
) {
    MelvelorTheme {
        // viewModel() returns the instance already stored for this owner, so the factory runs only
        // on first composition; a later referrer or url does not rebuild it, and switching plans
        // goes through load instead.
        val viewModel: PurchaseVipViewModel = viewModel(factory = viewModelFactory { initializer { factory.create(referrer, url) } })
        // Collected only while the lifecycle is at least started, so no state updates reach the
        // screen while it is hidden.
        val state by viewModel.state.collectAsStateWithLifecycle()
        Column(
            Modifier
                .background(AppTheme.colors.background)
                .safeDrawingPadding()
                .fillMaxSize(),
        ) {
            // The delegated state is copied into a local so the Loaded branch can smart-cast it.
            when (val loaded = state) {
                PurchaseVipState.Loading -> CircularLoadingIndicator()
                is PurchaseVipState.Loaded -> PurchaseVipContent(loaded, viewModel)
            }
        }
        // Called on every recomposition, but its collection is keyed on the view model and starts
        // once.
        handlePurchaseVipSideEffects(viewModel, onClose)
    }
}

@Composable
private fun PurchaseVipContent(state: PurchaseVipState.Loaded, viewModel: PurchaseVipViewModel) {
    // One tint shared by the purchase items and benefit icons, converted from the response with
    // the theme's primary color passed as its default.
    val tint = state.loadedResponse.tintColor.toComposeColor(AppTheme.colors.primary)
    PurchaseHeader(
        title = state.headerTitle,
        icon = state.headerIcon,
        color = state.headerIconTint,
        onCloseClicked = { viewModel.onEvent(PurchaseVipEvent.CloseClicked) },
    )
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each plan gets a card, and tapping one reloads this same view model from the plan's url
        // rather than opening a new screen. An empty gradient becomes two surface-colored stops,
        // so that card is drawn flat.
        state.loadedResponse.plans.forEach { plan ->
            VipPlanCardComposable(
                title = plan.title,
                icon = plan.icon,
                color = plan.color.toComposeColor(),
                gradient = plan.gradient.map { it.toComposeColor() }.ifEmpty { listOf(AppTheme.colors.surface, AppTheme.colors.surface) },
                onClicked = { viewModel.load(plan.url) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            )
        }
        Text(state.title, Modifier.padding(horizontal = 16.dp), style = AppTheme.typography.title)
        Text(
            state.subtitle,
            Modifier.padding(horizontal = 16.dp),
            color = if (state.highlightSubtitle) AppTheme.colors.highlight else AppTheme.colors.secondaryText,
        )
        Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items share the row width equally through weight 1, and the one whose sku equals
            // currentSelectedSku is drawn selected. A tap only reports its sku, so the view model
            // decides the new selection.
            state.purchases.forEach {
                PurchaseItemComposable(
                    item = it,
                    header = null,
                    selected = it.sku == state.currentSelectedSku,
                    color = tint,
                    onPurchaseItemClicked = { sku -> viewModel.onEvent(PurchaseVipEvent.PurchaseItemClicked(sku)) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
        Text(state.benefitsTitle, Modifier.padding(horizontal = 16.dp), style = AppTheme.typography.subtitle)
        // Benefits are drawn with the shared tint instead of colors of their own.
        BenefitsRow(state.benefits.map { BenefitItem(it.title, it.icon, tint, it.subtitle) })
    }
    // Shows the same string as the side-effect toast, kept on screen for as long as the state says
    // billing is unavailable.
    if (state.billingUnavailable) {
        Text(
            stringResource(R.string.billing_unavailable),
            Modifier.padding(horizontal = 16.dp),
            color = AppTheme.colors.highlight,
        )
    }
    // A blank disclaimer is left out entirely; otherwise it is rendered as HTML.
    if (state.disclaimer.isNotBlank()) {
        HtmlTextComposable(text = state.disclaimer, style = AppTheme.typography.caption, modifier = Modifier.padding(horizontal = 16.dp))
    }
    PrimaryButton(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp, horizontal = 16.dp),
        onClick = { viewModel.onEvent(PurchaseVipEvent.ContinueClicked) },
        enabled = state.isContinueButtonEnabled,
    ) { Text(state.continueButtonLabel) }
    // Drawn only when the response has a secondary button; a missing caption becomes an empty
    // title.
    state.loadedResponse.secondaryButton?.let {
        OutlinedPurchaseButton(
            onClick = { viewModel.onEvent(PurchaseVipEvent.SecondaryButtonClicked) },
            title = it.caption.orEmpty(),
            subtitle = it.subtitle,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )
    }
}
