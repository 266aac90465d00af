/*
 * Wraps the hiding endpoint in Rx: each call first loads the V2 links to find its URL, then reads,
 * posts or deletes there. Hide and unhide then reload the signed-in user, and a failed reload
 * never fails the change itself.
 */
package com.melvelor.settings.hide.api

import com.melvelor.me.MeLoader
import com.melvelor.network.RxNetworkHelper
import com.melvelor.prinoza.handler.PrinoZaHandler
import com.melvelor.v2.V2Loader
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Hides the account from others and shows it again, at the V2 `hiding` link. After each change
 * the signed-in user is loaded again, since what others see of it changed.
 */
class HideAccountApi(
    private val v2Loader: V2Loader,
    private val meLoader: MeLoader,
    private val networkHelper: RxNetworkHelper,
) {
    /** [hidden] null counts as hidden; [hiddenUntil] (epoch milliseconds) null means until unhidden. */
    data class HideStatus(val hidden: Boolean?, val hiddenUntil: Long?)

    /**
     * A plain read; no reload of the user follows.
     */
    fun fetchStatus(): Single<HideStatus> =
        v2Loader.load().flatMap { networkHelper.get(it.links.hiding, HideStatus::class.java) }

    /** [prinoZaHandler] is for a dialog the backend may answer with; showing one is the PrinoZa area's. */
    fun hide(prinoZaHandler: PrinoZaHandler): Single<HideStatus> =
        v2Loader.load().flatMap { networkHelper.post(it.links.hiding, HideStatus::class.java) }
            .flatMap { status -> meLoader.refreshMe().map { status }.onErrorReturnItem(status) }

    /**
     * The delete's body is dropped; the reload runs only after the delete succeeds, and any reload
     * error is turned into completion.
     */
    fun unhide(): Completable =
        v2Loader.load().flatMapCompletable { networkHelper.delete(it.links.hiding, HideStatus::class.java).ignoreElement() }
            .andThen(meLoader.refreshMe().ignoreElement().onErrorComplete())
}
