/*
 * Schedules and cancels one-time WorkManager jobs that run AcknowledgePurchaseWorker with a
 * purchase's parameters as input. Both methods build the unique work name from productId, so
 * cancelWork stops the chain that enqueue built for that product.
 */
package com.melvelor.payment.acknowledgepurchase

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AcknowledgePurchaseScheduler @Inject constructor(
    private val workManager: WorkManager
) {

    fun cancelWork(productId: String?) {
        workManager.cancelUniqueWork(AcknowledgePurchaseWorkName.uniqueName(productId))
    }

    fun enqueue(
        params: AcknowledgePurchaseParams,
        productId: String?
    ) {
        val workData = Data.Builder()
            .putAll(params.toMap())
            .build()
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Runs only on a connected network, and retries wait 15, 30, 45 seconds and so on, growing
        // linearly.
        val request = OneTimeWorkRequest.Builder(AcknowledgePurchaseWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 15L, TimeUnit.SECONDS)
            .setInputData(workData)
            .build()

        // APPEND_OR_REPLACE queues this request after pending work of the same name, or starts a
        // fresh chain if that one failed or was cancelled.
        workManager.enqueueUniqueWork(AcknowledgePurchaseWorkName.uniqueName(productId), ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
