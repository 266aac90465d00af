/*
 * Hosts the coin purchase screen. Inside the theme, it gets or creates a PurchaseVipViewModel from
 * an injected factory, using the referrer and URL, and scopes it to the current
 * ViewModelStoreOwner. It then collects the view model's state in a lifecycle-aware way and
 * renders PurchaseCoinsScreen, turning each user action into an event. Last, it attaches the
 * side-effect handler to the same view model.
 */
package coins.purchase.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.inject
import com.melvelor.data.referrer.payment.PaymentReferrer
import com.melvelor.vip.purchase.domain.PurchaseVipViewModel
import com.melvelor.vip.purchase.ui.handlePurchaseVipSideEffects

@Composable
fun PurchaseCoinScreen(
    purchaseCoinsUrl: String,
    paymentReferrer: String
) {

    MelvelorTheme {
        val factory: PurchaseVipViewModel.Factory = inject { purchaseVipViewModelFactory }
        // Throws IllegalStateException at once when the composition has no ViewModelStoreOwner.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The null key uses the default key for the class. The initializer runs only when the
        // store has no view model under that key, so later changes to purchaseCoinsUrl or
        // paymentReferrer do not rebuild it.
        val viewModel: PurchaseVipViewModel = viewModel(
            PurchaseVipViewModel::class,
            viewModelStoreOwner,
            null,
            viewModelFactory {
                initializer {
                    factory.create(PaymentReferrer(paymentReferrer), purchaseCoinsUrl)
                }
            },
            if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                // Passes the owner's default creation extras on when it offers them, and empty
                // extras otherwise.
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            },
        )
        // Collection pauses while the lifecycle is below STARTED, so the UI state does not update
        // in the background.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        PurchaseCoinsScreen(
            uiState,
            R.drawable.ic_jr3_coins_empty,
            onCloseClicked = { viewModel.onEvent(PurchaseVipViewModel.PurchaseVipEvent.CloseClicked) },
            onPurchaseItemClicked = { viewModel.onEvent(PurchaseVipViewModel.PurchaseVipEvent.PurchaseItemClicked(it)) },
            onContinueClicked = {
                viewModel.onEvent(PurchaseVipViewModel.PurchaseVipEvent.ContinueClicked)
            },
            onSecondaryButtonClicked = {
                viewModel.onEvent(PurchaseVipViewModel.PurchaseVipEvent.SecondaryButtonClicked)
            },
        )

        handlePurchaseVipSideEffects(viewModel)
    }
}
