package app.audio

import com.melvelor.call.CallState

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CallAudioFocusObserver(private val audioFocusManager: AudioFocusManager) : Observer<Any> {

    fun handleCallState(state: CallState) {
        // Several states map to requestFocus, and the repeats are harmless because requestFocus
        // ignores calls while focus is held or pending.
        return when (state) {
            is CallState.Initiated, // we request focus as soon as call is initiated
            is CallState.Confirmed,
            is CallState.Accepted -> audioFocusManager.requestFocus()

            is CallState.Idle,
            is CallState.Terminated,
            is CallState.NotConnected,
            is CallState.InitiationError -> audioFocusManager.abandonFocus()
        }
    }

    override fun onNext(event: Any) {
        // Any event that is not a CallState throws ClassCastException here.
        handleCallState(event as CallState)
    }

    override fun onError(e: Throwable) {
        // nothing to do here
    }

    override fun onComplete() {
        // nothing to do here
    }

    override fun onSubscribe(d: Disposable) {
        // nothing to do here
    }
}
