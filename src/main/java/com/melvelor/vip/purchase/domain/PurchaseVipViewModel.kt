/*
 * Loads a purchase screen into a StateFlow and turns UI events into state changes or one-off side
 * effects sent through a channel. The screen must collect sideEffects and act on them.
 * ContinueClicked only emits StartPurchase; the store flow runs when the screen then calls
 * purchase with an Activity. Loading starts in init.
 */
package com.melvelor.vip.purchase.domain

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.data.Sku
import com.melvelor.data.referrer.payment.PaymentReferrer
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.payment.PurchaseManager
import com.melvelor.payment.RxBillingClient
import com.melvelor.vip.purchase.api.VipPurchaseResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/** A purchase screen loaded from [url] (the VIP plans when empty): the user picks a product and buys it through the store. */
class PurchaseVipViewModel(
    private val networkHelper: CoroutineNetworkHelper,
    private val purchaseManager: PurchaseManager,
    private val referrer: PaymentReferrer,
    url: String,
) : ViewModel() {

    private val mutableState = MutableStateFlow<PurchaseVipState>(PurchaseVipState.Loading)
    val state: StateFlow<PurchaseVipState> = mutableState

    /**
     * A buffered channel, not state: each effect reaches a single collector once, and effects sent
     * before collection starts wait in the buffer.
     */
    private val effects = Channel<SideEffect>(Channel.BUFFERED)
    val sideEffects: Flow<SideEffect> = effects.receiveAsFlow()

    init {
        load(url)
    }

    fun load(url: String) {
        viewModelScope.launch {
            try {
                val response = networkHelper.get(url.ifEmpty { networkHelper.getLinks().vip.plans }, VipPurchaseResponse::class)
                // The first selection is the backend's selectedSku, or else the first purchase
                // that has an SKU, or else an empty Sku that keeps Continue disabled. For example,
                // purchases [no sku, A, B] with no selectedSku selects A.
                val sku = response.selectedSku ?: response.purchases.firstNotNullOfOrNull { it.sku } ?: Sku("", null, null)
                mutableState.value = PurchaseVipState.Loaded(response, sku)
            } catch (e: Exception) {
                Timber.w(e, "The purchase screen could not be loaded")
                // A failed load closes the screen as not purchased, so the spinner is not left
                // showing.
                effects.send(SideEffect.Close(purchased = false))
            }
        }
    }

    fun onEvent(event: PurchaseVipEvent) {
        // Null unless loaded, so selection, continue and secondary-button events do nothing while
        // loading; close works in any state.
        val loaded = mutableState.value as? PurchaseVipState.Loaded
        when (event) {
            // trySend is used because onEvent is not a suspending function.
            PurchaseVipEvent.CloseClicked -> effects.trySend(SideEffect.Close(purchased = false))
            is PurchaseVipEvent.PurchaseItemClicked -> loaded?.let { mutableState.value = it.copy(currentSelectedSku = event.sku) }
            PurchaseVipEvent.ContinueClicked -> loaded?.takeIf { it.isContinueButtonEnabled }?.let {
                effects.trySend(SideEffect.StartPurchase(it.currentSelectedSku))
            }
            PurchaseVipEvent.SecondaryButtonClicked -> loaded?.loadedResponse?.secondaryButton?.url?.let { effects.trySend(SideEffect.OpenUrl(it)) }
        }
    }

    /** Runs the store's purchase flow; an unavailable store leaves the screen in that state. */
    fun purchase(activity: Activity, sku: Sku) {
        val loaded = mutableState.value as? PurchaseVipState.Loaded ?: return
        // Setting purchasing first disables Continue, so a second tap cannot start another
        // purchase while this one runs.
        mutableState.value = loaded.copy(purchasing = true)
        viewModelScope.launch {
            try {
                purchaseManager.purchase(activity, sku, referrer).await()
                // Success and ordinary failure both restore the state captured before purchasing
                // was set.
                mutableState.value = loaded
            } catch (e: RxBillingClient.BillingUnavailableException) {
                // billingUnavailable stays set, so Continue remains disabled for the rest of this
                // screen's life.
                mutableState.value = loaded.copy(billingUnavailable = true)
                effects.send(SideEffect.BillingUnavailable)
            } catch (e: Exception) {
                Timber.w(e, "The purchase failed")
                mutableState.value = loaded
            }
        }
    }

    sealed interface PurchaseVipEvent {
        data object CloseClicked : PurchaseVipEvent
        data class PurchaseItemClicked(val sku: Sku) : PurchaseVipEvent
        data object ContinueClicked : PurchaseVipEvent
        data object SecondaryButtonClicked : PurchaseVipEvent
    }

    sealed interface SideEffect {
        data class Close(val purchased: Boolean) : SideEffect
        data class StartPurchase(val sku: Sku) : SideEffect
        data class OpenUrl(val url: String) : SideEffect
        data object BillingUnavailable : SideEffect
    }

    /**
     * A plain factory, not a ViewModelProvider.Factory; it takes the per-screen referrer and url
     * at create time.
     */
    class Factory(private val networkHelper: CoroutineNetworkHelper, private val purchaseManager: PurchaseManager) {
        fun create(referrer: PaymentReferrer, url: String) = PurchaseVipViewModel(networkHelper, purchaseManager, referrer, url)
    }
}
