/*
 * Subclasses add their subscriptions to compositeDisposable, which onCleared disposes, and pass
 * errorHandler as their error callback so failures reach observeErrors.
 */
package com.melvelor.util

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/** A view model whose Rx work ends with it; failures go to [errorHandler] for the screen to show. */
abstract class RxViewModel : ViewModel() {
    protected val compositeDisposable = CompositeDisposable()
    /**
     * A PublishSubject replays nothing, so an error emitted while no one observes is lost.
     */
    private val errors = PublishSubject.create<Throwable>()

    protected val errorHandler: (Throwable) -> Unit = { errors.onNext(it) }

    fun observeErrors(): Observable<Throwable> = errors

    override fun onCleared() = compositeDisposable.dispose()
}
