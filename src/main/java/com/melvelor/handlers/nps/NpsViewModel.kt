/*
 * Keeps the survey's score and sending state for NpsView, which observes both. Every send first
 * loads the V2 data for its nps link. It then makes the repository call on the worker scheduler
 * and reports Done or Failed on the main scheduler.
 */
package com.melvelor.handlers.nps

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvelor.data.Announcement
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.v2.V2Loader
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

/**
 * The survey an "nps" [announcement] asks for: the score the user picks goes to `links.nps` with
 * the announcement's referrer; closing it tells the backend without a score.
 */
class NpsViewModel(
    private val announcement: Announcement,
    private val repository: NpsRepository,
    private val v2Loader: V2Loader,
    private val json: MelvelorJson,
    private val workerScheduler: Scheduler,
    private val mainScheduler: Scheduler,
) : ViewModel() {

    /**
     * Starts at Rating. Any send sets Sending, and Failed leaves submit usable again.
     */
    enum class State { Rating, Sending, Done, Failed }

    val state = MutableLiveData(State.Rating)

    /** Null until the user picks one; the survey cannot be sent before. */
    val score = MutableLiveData<Int?>(null)

    private val disposables = CompositeDisposable()

    val title: String? get() = announcement.title

    fun select(score: Int) {
        this.score.value = score
    }

    fun submit() {
        // Without a score nothing is sent, so submit before any pick does nothing.
        val score = score.value ?: return
        send { repository.fetchNpsWithScore(it, score, announcement.referrer) }
    }

    /**
     * Sends without a score, whatever was picked.
     */
    fun close() = send { repository.fetchNpsWithoutParams(it) }

    private fun send(call: (String) -> Completable) {
        // Set before subscribing, so observers see Sending at once.
        state.value = State.Sending
        disposables.add(
            v2Loader.load().flatMapCompletable { call(it.links.nps) }
                .subscribeOn(workerScheduler)
                .observeOn(mainScheduler)
                .subscribe({ state.value = State.Done }, { state.value = State.Failed }),
        )
    }

    /**
     * Clearing drops pending sends, so a call still running when the view model goes no longer
     * updates the state.
     */
    override fun onCleared() = disposables.clear()
}
