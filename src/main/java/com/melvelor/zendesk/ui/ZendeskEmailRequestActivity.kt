package com.melvelor.zendesk.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.zendesk.data.ZendeskReferrer

/** Opens support for the user, first asking for an email address when none is known. */
class ZendeskEmailRequestActivity : MelvelorActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, subject: String?, uri: Uri?, referrer: ZendeskReferrer?) {
            activity.startActivity(
                Intent(activity, ZendeskEmailRequestActivity::class.java)
                    .putExtra("subject", subject)
                    .setData(uri)
                    .putExtra("referrer", referrer),
            )
        }
    }
}
