/*
 * Loads a participant's name and actions from one url, then maps each clicked action to a network
 * request or a CarryOut effect. Every path that ends the sheet's work emits ParticipantChanged: a
 * failed load, and a request whether it succeeded or not. Effects pass through a buffered channel
 * and reach the single collector once.
 */
package com.melvelor.messages.groups.participant.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.data.PrinoZa
import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import timber.log.Timber

/**
 * What the user may do with one participant of a group, as the API offers it at [url]: an option
 * of type `request` is sent to its link (removing the participant, making them admin...), any
 * other is carried out as a dialog option is (showing the profile).
 */
class ManageGroupParticipantViewModel(private val url: String, private val networkHelper: CoroutineNetworkHelper) : ViewModel() {

    sealed class State {
        object Loading : State()

        data class Loaded(val username: String, val actions: List<PrinoZa.PrinoZaOption>) : State()
    }

    sealed class Event {
        data class ActionClicked(val option: PrinoZa.PrinoZaOption) : Event()
    }

    sealed class Effect {
        /** The participant changed: the sheet closes and the group loads again. */
        object ParticipantChanged : Effect()
        data class CarryOut(val option: PrinoZa.PrinoZaOption) : Effect()
    }

    /**
     * A missing actions list is read as empty, which gives a sheet with only the name.
     */
    @Serializable
    data class Response(val username: String, val actions: List<PrinoZa.PrinoZaOption> = emptyList())

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state

    private val effects = Channel<Effect>(Channel.BUFFERED)
    val effect = effects.receiveAsFlow()

    init {
        viewModelScope.launch {
            try {
                val response = networkHelper.get(url, Response::class)
                _state.value = State.Loaded(response.username, response.actions)
            } catch (e: Exception) {
                Timber.w(e, "Participant actions failed")
                // A failed load also sends ParticipantChanged, so the sheet closes instead of
                // staying on Loading.
                effects.send(Effect.ParticipantChanged)
            }
        }
    }

    fun onAction(event: Event) = when (event) {
        is Event.ActionClicked -> {
            val option = event.option
            // Only a request option with a url is sent here; a request option whose url is null
            // goes to CarryOut like any other type.
            if (option.type == TYPE_REQUEST && option.url != null) {
                viewModelScope.launch {
                    try {
                        networkHelper.request(option.url)
                    } catch (e: Exception) {
                        Timber.w(e, "Participant action %s failed", option.url)
                    }
                    // Sent whether or not the request succeeded; a failure is only logged.
                    effects.send(Effect.ParticipantChanged)
                }
            } else {
                // trySend does not suspend, and with the buffered channel the option waits there
                // until the sheet collects it.
                effects.trySend(Effect.CarryOut(option))
            }
        }
    }

    private companion object {
        const val TYPE_REQUEST = "request"
    }
}
