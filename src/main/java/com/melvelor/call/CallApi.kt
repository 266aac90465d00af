/*
 * Wraps the call endpoints in Rx types. Each call first loads the V2 link set, then uses the link
 * it needs. manage fills the template's placeholders: call 42 with the action accept turns
 * {callId} and {action} into 42 and accept.
 */
package com.melvelor.call

import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.network.RxNetworkHelper
import com.melvelor.v2.V2Loader
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The backend's call calls: `links.call.initiate` starts a call, `links.call.manage_tpl` (with the
 * call's id and an action) accepts, declines or ends it and relays offer, answer and ICE candidates
 * to the other side, which hears of them over MQTT.
 */
class CallApi(
    private val v2Loader: V2Loader,
    private val networkHelper: RxNetworkHelper,
    private val json: MelvelorJson,
) {
    /** The backend's answer to a started call. */
    data class Initiated(val callId: Long = 0, val calleeUserId: Long = 0, val calleeName: String = "")

    /**
     * The user id is sent as a string parameter, and the answer is decoded into Initiated.
     */
    fun initiate(userId: Long): Single<Initiated> = v2Loader.load().flatMap {
        networkHelper.postWithParams(it.links.call.initiate, mapOf("userId" to userId.toString()), Initiated::class.java)
    }

    fun manage(callId: Long, action: String, params: Map<String, String> = emptyMap()): Completable =
        v2Loader.load().flatMapCompletable {
            // Both placeholders are replaced as plain text, so the action string goes into the URL
            // exactly as given.
            val url = it.links.call.manageTpl.replace("{callId}", callId.toString()).replace("{action}", action)
            networkHelper.request(url, params)
        }
}
