/*
 * On each successful authentication, runs rootChecker.isRooted on the IO scheduler and switches to
 * the main thread. When the check reports true, it sends a request with an empty parameter map to
 * the rooted link of the V2 passed in. A false result completes without any request. Errors from
 * the check or the request are only logged.
 */
package com.melvelor.security.root.logic

import com.melvelor.data.User
import com.melvelor.network.RxNetworkHelper
import com.melvelor.sessionstate.SessionStateHandler
import com.melvelor.v2.V2
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Tells the backend (`links.appstart.rooted`) when a user authenticates on a rooted device. The
 * check reads the file system and runs commands, so it runs off the main thread.
 */
class RootedDeviceChecker @Inject constructor(
    private val rootChecker: RootChecker,
    private val networkHelper: RxNetworkHelper,
) : SessionStateHandler() {

    override fun onAuthSuccess(v2: V2, user: User) {
        Single.fromCallable(rootChecker::isRooted)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { rooted ->
                if (rooted) networkHelper.request(v2.links.appStart.rooted, emptyMap()) else Completable.complete()
            }
            .subscribe({}, { Timber.w(it, "Could not report the rooted device") })
    }
}
