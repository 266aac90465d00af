/*
 * Answers a VIP link by starting the VIP info screen; nothing in the link is read, and the link is
 * always claimed.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.vip.info.ui.VipInfoActivity

/** Opens the VIP screen: the member's status and benefits, with the way to the plans. */
class VipUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        VipInfoActivity.start(activity)
        return true
    }
}
