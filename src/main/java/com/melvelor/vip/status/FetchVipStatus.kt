/*
 * Resolves the status link from the backend's link set, then GETs it into VipStatus; failures
 * propagate to the caller.
 */
package com.melvelor.vip.status

import com.melvelor.network.CoroutineNetworkHelper
import javax.inject.Inject

/** Asks the backend's `links.vip.status` for the member's status. */
class FetchVipStatus @Inject constructor(private val networkHelper: CoroutineNetworkHelper) {
    suspend operator fun invoke(): VipStatus = networkHelper.get(networkHelper.getLinks().vip.status, VipStatus::class)
}
