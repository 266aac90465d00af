/*
 * Builds NpsViewModel instances for one announcement. The network helper, V2Loader and JSON
 * serializer are injected from the global injector when the factory is constructed. Each create
 * call builds a new NpsRepository and passes the io scheduler for background work and the Android
 * main thread for delivering results.
 */
package com.melvelor.handlers.nps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melvelor.data.Announcement
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.di.GlobalInjector
import com.melvelor.network.RxNetworkHelper
import com.melvelor.v2.V2Loader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NpsViewModelFactory(
    private val announcement: Announcement
) : ViewModelProvider.NewInstanceFactory() {

    @Inject
    lateinit var networkHelper: RxNetworkHelper

    @Inject
    lateinit var v2Loader: V2Loader

    @Inject
    lateinit var json: MelvelorJson

    init {
        // Injection runs in init so the lateinit fields are set before create reads them; reading
        // any of them earlier would throw.
        GlobalInjector.Companion.get().inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository = NpsRepository(networkHelper)

        val workerScheduler = Schedulers.io()
        val mainScheduler = AndroidSchedulers.mainThread()

        // The cast is unchecked: an NpsViewModel is returned whatever modelClass is requested.
        return NpsViewModel(
            announcement,
            repository,
            v2Loader,
            json,
            workerScheduler,
            mainScheduler
        ) as T
    }
}
