package com.melvelor.util

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** A view model whose Rx subscriptions end with it. */
abstract class RxViewModel : ViewModel() {
    protected val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
