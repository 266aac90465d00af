/*
 * Reads the referrer and the backend option from its intent, passes them to the Compose purchase
 * screen, and finishes once that screen reports its outcome. Callers go through startForResult, so
 * the option travels in with the intent and comes back with the result.
 */
package com.melvelor.vip.purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.melvelor.data.PrinoZa.PrinoZaOption
import com.melvelor.data.referrer.payment.PaymentReferrer
import com.melvelor.vip.purchase.domain.PurchaseVipViewModel
import com.melvelor.vip.purchase.ui.PurchaseVipScreen
import intents.putBackendDialogOption
import intents.readBackendDialogOption
import navigation.ActivityStarter
import javax.inject.Inject

/**
 * The VIP plans and their purchase. It answers the option it was started for: RESULT_OK with the
 * option once a purchase went through.
 */
class PurchaseVipActivity : Hilt_PurchaseVipActivity() {

    @Inject
    lateinit var viewModelFactory: PurchaseVipViewModel.Factory

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        enableEdgeToEdge()
        // A missing referrer extra becomes an empty referrer.
        val referrer = PaymentReferrer(intent.getStringExtra(EXTRA_REFERRER).orEmpty())
        val option = readBackendDialogOption(intent)
        setContent {
            // A missing option, or an option without a url, becomes an empty string here.
            PurchaseVipScreen(viewModelFactory, referrer, option?.url.orEmpty()) { purchased ->
                if (purchased) setResult(Activity.RESULT_OK, Intent().putBackendDialogOption(option))
                finish()
            }
        }
    }

    companion object {
        private const val EXTRA_REFERRER = "referrer"

        /**
         * The caller's request code comes back with the outcome in onActivityResult.
         */
        fun startForResult(starter: ActivityStarter, referrer: PaymentReferrer, option: PrinoZaOption?, requestCode: Int) {
            val intent = Intent(starter.activity, PurchaseVipActivity::class.java)
                .putExtra(EXTRA_REFERRER, referrer.value)
                .putBackendDialogOption(option)
            starter.startActivityForResult(intent, requestCode)
        }
    }
}
