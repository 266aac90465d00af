/*
 * Holds the account's hidden status for a settings screen and flips it on request. Loading starts
 * on construction. Each API call runs on the io scheduler, delivers on the observe scheduler,
 * writes its outcome to statusData and is added to the shared composite disposable. Every failure
 * logs the error and sets the status to null, and a successful hide or unhide also publishes
 * Event.ProfileHidden.
 */
package com.melvelor.settings.hide.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvelor.prinoza.handler.PrinoZaHandler
import com.melvelor.events.Event
import com.melvelor.events.EventsManager
import com.melvelor.settings.hide.api.HideAccountApi
import com.melvelor.settings.hide.api.HideAccountApi.HideStatus
import com.melvelor.util.RxViewModel
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

class HideAccountViewModel @Inject constructor(
        private val hideAccountApi: HideAccountApi,
        private val eventsManager: EventsManager,
        @Named("io") private val ioScheduler: Scheduler,
        @Named("main") private val observeScheduler: Scheduler
) : RxViewModel() {
    /**
     * Null means the status has not arrived yet or the last request failed; toggleAccountHidden
     * treats that as a cue to fetch again.
     */
    private val _statusData = MutableLiveData<HideStatus?>()
    val statusData: LiveData<HideStatus?> = _statusData

    init {
        loadStatus()
    }

    private fun notifyProfileHidden() {
        eventsManager.publish(Event.ProfileHidden)
    }

    private fun unhideAccount() {
        hideAccountApi.unhide()
                .subscribeOn(ioScheduler).observeOn(observeScheduler)
                .subscribe(
                        {
                            // The reply value is not used; the status is rebuilt locally with
                            // hidden set to false and the second field null.
                            _statusData.value = HideStatus(false, null)
                            notifyProfileHidden()
                        },
                        {
                            Timber.e(it)
                            _statusData.value = null
                        }
                )
                .addTo(compositeDisposable)
    }

    private fun loadStatus() {
        hideAccountApi.fetchStatus()
                .subscribeOn(ioScheduler).observeOn(observeScheduler)
                .subscribe(
                        {
                            _statusData.value = it
                        },
                        {
                            Timber.e(it)
                            _statusData.value = null
                        }
                )
                .addTo(compositeDisposable)
    }

    private fun hideAccount(prinoZaHandler: PrinoZaHandler) {
        hideAccountApi.hide(prinoZaHandler)
                .subscribeOn(ioScheduler).observeOn(observeScheduler)
                .subscribe(
                        {
                            _statusData.value = it
                            notifyProfileHidden()
                        },
                        {
                            Timber.e(it)
                            _statusData.value = null
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Chooses the action from the last known status: hidden true unhides, false hides, and null,
     * such as a tap before the first fetch returns, fetches the status again instead of acting.
     */
    fun toggleAccountHidden(prinoZaHandler: PrinoZaHandler) {
        when (_statusData.value?.hidden) {
            true -> unhideAccount()
            false -> hideAccount(prinoZaHandler)
            null -> loadStatus()
        }
    }
}
