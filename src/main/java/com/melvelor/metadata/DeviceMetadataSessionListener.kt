/*
 * Hooks into session state changes to post the device metadata each time authentication succeeds.
 */
package com.melvelor.metadata

import com.melvelor.data.User
import com.melvelor.network.RxNetworkHelper
import com.melvelor.sessionstate.SessionStateHandler
import com.melvelor.v2.V2
import javax.inject.Inject
import timber.log.Timber

/** Sends the device's screen, make and dark mode to the backend once a user is authenticated. */
class DeviceMetadataSessionListener @Inject constructor(
    private val deviceMetadataProvider: DeviceMetadataProvider,
    private val networkHelper: RxNetworkHelper,
) : SessionStateHandler() {

    override fun onAuthSuccess(v2: V2, user: User) {
        // Fire and forget: the subscription is not kept, so it is never disposed, and a failure is
        // only logged, with no retry.
        networkHelper.request(v2.links.device.metadata, deviceMetadataProvider.create().toMap())
            .subscribe({}, { Timber.w(it, "Could not send the device metadata") })
    }
}
