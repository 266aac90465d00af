/*
 * Decides whether support can open at once or must first ask for an email. State starts as
 * Loading. On creation the view model reads the user's email. If it is non-blank, the Zendesk SDK
 * identity is set and the state becomes OpenZendesk. If it is null or blank, the state becomes
 * RequestEmail until onEmailProvided repeats the identity step with the entered address.
 */
package com.melvelor.zendesk.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.email.logic.GetUserEmail
import com.melvelor.zendesk.sdk.GetZendeskJwtToken
import com.melvelor.zendesk.sdk.ZendeskSdkManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ZendeskEmailRequestViewModel @Inject constructor(
    private val getUserEmail: GetUserEmail,
    private val getZendeskJwtToken: GetZendeskJwtToken,
    private val zendeskSdkManager: ZendeskSdkManager,
) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data object RequestEmail : State()
        data class OpenZendesk(val email: String) : State()
    }

    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = mutableState

    init {
        viewModelScope.launch {
            val emailAddress = getUserEmail()

            // Without a known email the user has to provide one first
            if (emailAddress.isNullOrBlank()) {
                mutableState.value = State.RequestEmail
                return@launch
            }

            provideZendeskInfo(emailAddress)
            mutableState.value = State.OpenZendesk(email = emailAddress)
        }
    }

    /**
     * The email is not checked for blankness here; the given string is used as is.
     */
    fun onEmailProvided(email: String) {
        viewModelScope.launch {
            provideZendeskInfo(email)
            mutableState.value = State.OpenZendesk(email)
        }
    }

    /**
     * A token is fetched on every call. State only changes after this returns, so OpenZendesk
     * follows a completed identity call.
     */
    private suspend fun provideZendeskInfo(email: String) = zendeskSdkManager.setUserIdentity(
        email,
        getZendeskJwtToken()
    )
}
