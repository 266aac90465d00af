/*
 * Keeps the document in memory. load serves the cached copy, or fetches it through ClassesRequest
 * and stores it only on success. onLogout drops it, so the next session fetches it again.
 */
package com.melvelor.v2

import android.content.Context
import com.melvelor.classes.ClassesRequest
import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * Loads the V2 bootstrap document, the links every other call starts from, and keeps it until the
 * session ends.
 */
class V2Loader(private val classesRequest: ClassesRequest) : SessionStateHandler() {

    fun interface V2LoadedListener {
        fun onV2Loaded(v2: V2)
    }

    @Volatile
    private var v2: V2? = null

    fun getV2OrNull(): V2? = v2

    /**
     * A failed fetch is not cached, so the next call tries again; two calls made before the first
     * success each start their own fetch.
     */
    fun load(): Single<V2> =
        v2?.let { Single.just(it) }
            ?: classesRequest.get(V2_PATH, V2::class).doOnSuccess { v2 = it }

    /** Hands the document to [listener] on the main thread; a failed load is only logged. */
    fun load(context: Context, listener: V2LoadedListener) {
        // The context appears only in the log message.
        load()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener::onV2Loaded) { Timber.w(it, "V2 could not be loaded for %s", context) }
    }

    override fun onLogout(user: User?) {
        v2 = null
    }

    private companion object {
        /** The document lies at the endpoint's root. */
        const val V2_PATH = ""
    }
}
