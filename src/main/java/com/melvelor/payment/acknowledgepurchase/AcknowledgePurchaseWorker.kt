/*
 * A WorkManager job that rebuilds acknowledgement params from its input data, blocks on the
 * backend call, then broadcasts BALANCE_CHANGED.
 */
package com.melvelor.payment.acknowledgepurchase

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.melvelor.App
import com.melvelor.payment.acknowledgePurchaseCompletable
import timber.log.Timber

/**
 * Sends a purchase to the backend; a failed call is tried again later. Once the backend has it,
 * the balance may have changed: the app's screens are told so.
 */
class AcknowledgePurchaseWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val params = AcknowledgePurchaseParams(inputData.keyValueMap)
        return try {
            // Blocks the worker's background thread until the call completes or throws.
            App.component.purchaseApi.acknowledgePurchaseCompletable(params).blockingAwait()
            // setPackage limits delivery to receivers in this app.
            applicationContext.sendBroadcast(Intent(BALANCE_CHANGED).setPackage(applicationContext.packageName))
            Result.success()
        } catch (e: Exception) {
            Timber.w(e, "Acknowledging the purchase of %s failed", params.productId)
            // Every exception, including one caused by bad input data, asks WorkManager to run the
            // job again later.
            Result.retry()
        }
    }

    companion object {
        const val BALANCE_CHANGED = "com.pinkapp.broadcast.balance_changed"
    }
}
