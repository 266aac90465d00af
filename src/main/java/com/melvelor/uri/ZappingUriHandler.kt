/*
 * Opens Home with its zapping section chosen, naming that section in an intent extra.
 */
package com.melvelor.uri

import android.content.Intent
import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.home.HomeActivity
import com.melvelor.screenshot.AppSection
import com.melvelor.screenshot.sectionName

/** Opens Home on its zapping tab. */
class ZappingUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // SINGLE_TOP makes a Home already on top of the task receive this intent, instead of a
        // second Home starting.
        activity.startActivity(
            HomeActivity.getIntent(activity)
                .putExtra(HomeActivity.EXTRA_SECTION, AppSection.Zapping().sectionName())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
        )
        return true
    }
}
