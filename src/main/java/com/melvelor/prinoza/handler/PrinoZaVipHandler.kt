/*
 * Starts the VIP purchase screen for a PrinoZa option and maps its result back to the listener.
 * Both methods share the request code 57773, which handleActivityResult uses to claim only results
 * from that purchase.
 */
package com.melvelor.prinoza.handler

import android.app.Activity
import android.content.Intent
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.PrinoZa.PrinoZaOption
import com.melvelor.data.referrer.payment.PaymentReferrer
import com.melvelor.vip.purchase.PurchaseVipActivity
import intents.readBackendDialogOption
import navigation.ActivityStarter
import javax.inject.Inject

class PrinoZaVipHandler @Inject constructor() {
    fun startVipPurchase(referrer: String, option: PrinoZaOption, activity: MelvelorActivity) {
        // 57773 is the request code of the VIP purchase
        PurchaseVipActivity
            .startForResult(ActivityStarter(null, activity), PaymentReferrer(referrer), option, 57773)
    }

    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        prinoZaListener: PrinoZaHandler.PrinoZaListener,
    ): Boolean {
        when (requestCode) {
            57773 -> {
                val prinoZaOption = readBackendDialogOption(data)
                // Success needs both RESULT_OK and an option read from the result data; otherwise
                // onCancelled receives the read option, which may be null.
                if (resultCode == Activity.RESULT_OK && prinoZaOption != null) {
                    prinoZaListener.onSuccess(prinoZaOption, null, null)
                } else {
                    prinoZaListener.onCancelled(prinoZaOption, null)
                }
                return true
            }
            else -> {
                // Returning false tells the caller that the result belongs to another request.
                return false
            }
        }
    }
}
