/*
 * Loads the signed-in user and opens the profile preview for that user's id.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.App
import com.melvelor.classes.MelvelorActivity
import com.melvelor.profile.preview.ui.ProfilePreviewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/** Opens the signed-in user's own profile, as others see it. */
class MeUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // The preview starts on the main thread once the user arrives. A failure is only logged,
        // and the link is reported handled either way.
        App.component.me.getMe().observeOn(AndroidSchedulers.mainThread()).subscribe(
            { ProfilePreviewActivity.start(activity, it.id) },
            { Timber.w(it, "Own profile failed") },
        )
        return true
    }
}
