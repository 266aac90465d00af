/*
 * Declares the method through which PurchaseVipActivity receives its injected fields.
 */
package com.melvelor.vip.purchase

interface PurchaseVipActivity_GeneratedInjector {
    fun injectPurchaseVipActivity(activity: PurchaseVipActivity)
}
