/*
 * refresh returns nothing, so new status values reach callers only through vipStatus.
 */
package com.melvelor.vip.status

import kotlinx.coroutines.flow.StateFlow

interface VipStatusRepository {
    val vipStatus: StateFlow<VipStatus>

    fun refresh()
}
