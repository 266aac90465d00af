/*
 * Holds the backend's feature switches for the user, decoded with Gson. A missing switch stays
 * false, and load fetches the switches through the activity's v2 links.
 */
package com.melvelor.data

import com.melvelor.classes.MelvelorActivity
import com.melvelor.network.Callbacks
import com.melvelor.network.Helper

/** The switches the backend sets for this user at `links.features`. */
class Features(private val appRateDirect: Boolean = false) {

    /** True sends a rating request straight to the store instead of asking for stars first. */
    fun hasAppRateDirect(): Boolean = appRateDirect

    /**
     * A fun interface, so Java and Kotlin callers can pass a lambda.
     */
    fun interface OnFeaturesRetrievedListener {
        fun onFeaturesRetrieved(features: Features)
    }

    companion object {
        /**
         * The listener is called only from onSuccess, so a failed request never reaches it.
         */
        @JvmStatic
        fun load(activity: MelvelorActivity, listener: OnFeaturesRetrievedListener) = activity.loadV2 { v2 ->
            Helper(activity).httpGet(v2.links.features, object : Callbacks.GsonCallback<Features>(Features::class.java) {
                override fun onSuccess(data: Features) = listener.onFeaturesRetrieved(data)
            })
        }
    }
}
