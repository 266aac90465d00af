/*
 * Lets code outside the injection graph reach its shared instances; get returns App.component,
 * which therefore has to implement this interface.
 */
package com.melvelor.di

import com.melvelor.zapping.domain.ZappingGestureStateHolder
import com.melvelor.App
import com.melvelor.v2.V2Loader
import com.melvelor.vip.purchase.domain.PurchaseVipViewModel

/** Singletons of the graph for code that cannot have them injected. */
interface GlobalEntryPoint {
    val v2Loader: V2Loader
    val purchaseVipViewModelFactory: PurchaseVipViewModel.Factory
    val zappingConfigRepository: ZappingGestureStateHolder

    companion object {
        /**
         * JvmStatic lets Java call GlobalEntryPoint.get() without going through Companion.
         */
        @JvmStatic
        fun get(): GlobalEntryPoint = App.component
    }
}
