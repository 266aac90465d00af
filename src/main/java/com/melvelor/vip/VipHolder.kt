/*
 * Parses the purchaseRequest extra as JSON into a PurchaseRequest and shows its description as
 * padded text in the app theme.
 */
package com.melvelor.vip

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.PurchaseRequest
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.util.GsonHelper

/**
 * Opens when an action needs VIP (402 with enough credits): shows what the `purchaseRequest` extra
 * asks for. `referrer` names where the user came from.
 */
class VipHolder : MelvelorActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Parsing runs on every creation, recreation included, because nothing is kept in the
        // saved bundle.
        val request = GsonHelper.getInstance().fromJson(intent.getStringExtra("purchaseRequest"), PurchaseRequest::class.java)
        // A missing request or description shows empty text instead of failing.
        setContent { MelvelorTheme { Text(request?.description.orEmpty(), Modifier.padding(24.dp)) } }
    }
}
