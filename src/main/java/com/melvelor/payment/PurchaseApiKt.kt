package com.melvelor.payment

import com.melvelor.payment.acknowledgepurchase.AcknowledgePurchaseParams
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Bridges PurchaseApi.acknowledgePurchase to RxJava 2, running the call in a coroutine on
 * Dispatchers.IO on subscribe; the Completable completes on return and errors if the call throws.
 */
fun PurchaseApi.acknowledgePurchaseCompletable(params: AcknowledgePurchaseParams): Completable {
    return rxCompletable(Dispatchers.IO) {
        acknowledgePurchase(params)
    }
}
