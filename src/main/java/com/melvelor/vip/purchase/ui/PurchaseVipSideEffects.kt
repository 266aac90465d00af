/*
 * Turns the purchase view model's one-shot side effects into activity work: closing, starting a
 * billing flow, opening a url or showing a toast. They are collected for as long as the calling
 * composable stays composed.
 */
package com.melvelor.vip.purchase.ui

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.melvelor.R
import com.melvelor.openUrl
import com.melvelor.vip.purchase.domain.PurchaseVipViewModel
import com.melvelor.vip.purchase.domain.PurchaseVipViewModel.SideEffect

/** Carries out what the purchase screen asks of its activity; [onClose] gets whether it bought
 * (the screen's activity finishes without one). */
@Composable
fun handlePurchaseVipSideEffects(viewModel: PurchaseVipViewModel, onClose: ((Boolean) -> Unit)? = null) {
    // The hosting context must be an Activity, because the cast throws otherwise and the purchase
    // call needs the activity.
    val activity = LocalContext.current as Activity
    // Keyed on the view model, so recomposition does not restart the collection.
    LaunchedEffect(viewModel) {
        viewModel.sideEffects.collect {
            when (it) {
                is SideEffect.Close -> onClose?.invoke(it.purchased) ?: activity.finish()
                is SideEffect.StartPurchase -> viewModel.purchase(activity, it.sku)
                is SideEffect.OpenUrl -> activity.openUrl(it.url)
                SideEffect.BillingUnavailable -> Toast.makeText(activity, R.string.billing_unavailable, Toast.LENGTH_LONG).show()
            }
        }
    }
}
