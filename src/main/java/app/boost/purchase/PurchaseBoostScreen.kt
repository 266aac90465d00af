/*
 * Shows the boost purchase screen by reusing the VIP purchase view model and the coins purchase UI
 * inside the app theme. The content composable builds an initializer factory that passes the
 * referrer and boost URL into the injected factory. It gets a PurchaseVipViewModel scoped to the
 * current ViewModelStoreOwner and collects its state. Each click is forwarded as a
 * PurchaseVipEvent, and handlePurchaseVipSideEffects reacts to the view model's side effects.
 */
package app.boost.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coins.purchase.ui.PurchaseCoinsScreen
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.inject
import com.melvelor.data.Sku
import com.melvelor.data.referrer.payment.PaymentReferrer
import com.melvelor.di.GlobalEntryPoint
import com.melvelor.vip.purchase.domain.PurchaseVipState
import com.melvelor.vip.purchase.domain.PurchaseVipViewModel
import com.melvelor.vip.purchase.domain.PurchaseVipViewModel.PurchaseVipEvent
import com.melvelor.vip.purchase.ui.handlePurchaseVipSideEffects

@Composable
fun PurchaseBoostScreen(
    purchaseBoostUrl: String,
    paymentReferrer: String,
) {
    MelvelorTheme {
        PurchaseBoostContent(
            paymentReferrer = paymentReferrer,
            purchaseBoostUrl = purchaseBoostUrl,
        )
    }
}

@Composable
private fun PurchaseBoostContent(paymentReferrer: String, purchaseBoostUrl: String) {
    val factoryProvider = inject(GlobalEntryPoint::providePurchaseVipFactory)
    // Keyed on the provider and both arguments. The store only calls this initializer when it
    // holds no PurchaseVipViewModel yet, so a later change to the referrer or URL reuses the
    // existing instance.
    val factory = remember(factoryProvider, paymentReferrer, purchaseBoostUrl) {
        { extras: CreationExtras ->
            factoryProvider.createPurchaseVipViewModel(
                paymentReferrer,
                purchaseBoostUrl,
                extras
            )
        }
    }
    // Fails fast if nothing in the composition supplies a store owner, since the view model has
    // nowhere to be kept.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel: PurchaseVipViewModel = viewModel(
        PurchaseVipViewModel::class,
        viewModelStoreOwner,
        null,
        InitializerViewModelFactoryBuilder()
            .apply { addInitializer(PurchaseVipViewModel::class, factory) }
            .build(),
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        },
    )
    // Collection runs only while the lifecycle is at least STARTED. Reading value makes each new
    // state trigger recomposition.
    val viewState: PurchaseVipState = viewModel.state.collectAsStateWithLifecycle().value
    val image = R.drawable.ic_jr3_boost_filled

    // cache
    val onCloseEvent =
        remember(viewModel) { { viewModel.onEvent(PurchaseVipEvent.CloseClicked) } }
    // Keying on the view model keeps the same lambda instances across recompositions until the
    // view model changes.
    val onPurchaseItemEvent = remember(viewModel) {
        { sku: Sku ->
            viewModel.onEvent(PurchaseVipEvent.PurchaseItemClicked(sku))
        }
    }
    val onContinueClickEvent =
        remember(viewModel) { { viewModel.onEvent(PurchaseVipEvent.ContinueClicked) } }
    val onSecondaryButtonClickEvent = remember(viewModel) {
        { viewModel.onEvent(PurchaseVipEvent.SecondaryButtonClicked) }
    }

    PurchaseCoinsScreen(
        state = viewState,
        iconRes = image,
        onCloseClicked = onCloseEvent,
        onPurchaseItemClicked = onPurchaseItemEvent,
        onContinueClicked = onContinueClickEvent,
        onSecondaryButtonClicked = onSecondaryButtonClickEvent
    )
    // Called on every composition so the side-effect handling stays attached to the current view
    // model.
    handlePurchaseVipSideEffects(viewModel)
}

/**
 * Lets inject take this as a function reference to read the factory from the entry point.
 */
private fun GlobalEntryPoint.providePurchaseVipFactory() = purchaseVipViewModelFactory

/**
 * Adapts the factory to the initializer signature. It wraps the raw referrer string in
 * PaymentReferrer and drops the extras.
 */
private fun PurchaseVipViewModel.Factory.createPurchaseVipViewModel(
    paymentReferrer: String,
    purchaseBoostUrl: String,
    extras: CreationExtras,
): PurchaseVipViewModel = create(PaymentReferrer(paymentReferrer), purchaseBoostUrl)
