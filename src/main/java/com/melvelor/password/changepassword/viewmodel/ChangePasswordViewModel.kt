/*
 * Loads whether the account has a password at start, then posts changes. state drives the form,
 * and each outcome goes out once through a buffered channel.
 */
package com.melvelor.password.changepassword.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.network.NetworkCallException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/**
 * Changes the password at the V2 `password` link, which first tells whether the account has one to
 * give. The backend checks the old password and the repeat; its message is the error shown.
 */
class ChangePasswordViewModel(private val network: CoroutineNetworkHelper) : ViewModel() {

    /**
     * Decoded from the answer to the GET on the password link.
     */
    @Serializable
    data class PasswordInfo(val hasPassword: Boolean)

    /** The outcome of a change: null when it succeeded, else the message to show. */
    sealed interface Result {
        data object Changed : Result

        data class Failed(val message: String?) : Result
    }

    private val _state = MutableStateFlow<ChangePasswordState>(ChangePasswordState.Loading)
    val state: StateFlow<ChangePasswordState> = _state

    /**
     * Buffered so an outcome sent with no collector waits; receiveAsFlow hands each outcome to one
     * collector only.
     */
    private val results = Channel<Result>(Channel.BUFFERED)
    val result = results.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Any failure, whether loading the links or the GET, leaves info null, and the
            // old-password field is then shown.
            val info = runCatching { network.get(network.getLinks().password, PasswordInfo::class) }.getOrNull()
            _state.value = ChangePasswordState.Loaded(showOldPasswordField = info?.hasPassword ?: true)
        }
    }

    fun changePassword(oldPassword: String, password: String, password2: String) {
        val loaded = _state.value as? ChangePasswordState.Loaded ?: return
        // A second tap while a change runs is ignored.
        if (loaded.isActionPending) return
        _state.value = loaded.copy(isActionPending = true)
        viewModelScope.launch {
            val form = mapOf("oldPassword" to oldPassword, "password" to password, "password2" to password2)
            // The failure message comes from the backend's parsed error body; any other exception
            // gives a null message.
            runCatching { network.post(network.getLinks().password, form) }
                .onSuccess { results.send(Result.Changed) }
                .onFailure { results.send(Result.Failed((it as? NetworkCallException)?.errorResponse?.errorMessage)) }
            // Restores the state captured before the call, whose isActionPending was false, after
            // success and failure alike.
            _state.value = loaded
        }
    }
}
