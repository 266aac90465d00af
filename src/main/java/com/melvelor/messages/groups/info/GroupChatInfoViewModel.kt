/*
 * Holds the group info screen's state and turns its events into state changes, network posts and
 * one-shot effects. A load fills both the state and the action links. The screen then moves
 * between Info, Edit and ParticipantsList, and each handler acts only on events that match the
 * current state. Actions whose link the API did not give are skipped, and posts go through send,
 * which reloads the group when they fail.
 */
package com.melvelor.messages.groups.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.groups.info.withParticipantPreferences
import com.melvelor.messages.groups.UserGroupParticipant
import com.melvelor.messages.groups.info.logic.GetUserGroupInfo
import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import timber.log.Timber

/**
 * The group info screen's state and what its events do: muting, sharing the invitation link,
 * leaving and editing go to the links the group's info gives; a participant tapped is managed in
 * a sheet the screen opens.
 */
class GroupChatInfoViewModel(
    private val groupId: String,
    private val getUserGroupInfo: GetUserGroupInfo,
    private val networkHelper: CoroutineNetworkHelper,
) : ViewModel() {

    /**
     * One-shot requests to the screen, delivered once through the channel instead of being kept in
     * state.
     */
    sealed class Effect {
        object Close : Effect()
        data class ShareLink(val url: String) : Effect()
        data class ManageParticipant(val participant: UserGroupParticipant) : Effect()
    }

    @Serializable
    data class ShareResponse(val url: String)

    private val _state = MutableStateFlow<GroupChatInfoState>(GroupChatInfoState.Loading)
    val state: StateFlow<GroupChatInfoState> = _state

    /**
     * A buffered channel lets an effect sent before the screen collects wait for it, and
     * receiveAsFlow hands each effect to a single collector.
     */
    private val effects = Channel<Effect>(Channel.BUFFERED)
    val effect = effects.receiveAsFlow()

    /**
     * Starts with every link null, so mute, share, leave and save do nothing until the first load
     * succeeds; each later load replaces it.
     */
    private var links = GetUserGroupInfo.Links()

    init {
        load()
    }

    /** Loads the group again; the screen shown keeps its place and takes the new info. */
    fun load() {
        viewModelScope.launch {
            try {
                val loaded = getUserGroupInfo(groupId)
                links = loaded.links
                // The current screen keeps its own fields, such as the search text, the typed name
                // or an open sheet, and only takes the new info and participants; from Loading or
                // any other state it starts on Info.
                _state.value = when (val current = _state.value) {
                    is GroupChatInfoState.Info -> current.copy(info = loaded.info, participants = loaded.participants)
                    is GroupChatInfoState.ParticipantsList -> current.copy(info = loaded.info, participants = loaded.participants)
                    is GroupChatInfoState.Edit -> current.copy(info = loaded.info, participants = loaded.participants)
                    else -> GroupChatInfoState.Info(loaded.info, loaded.participants)
                }
            } catch (e: Exception) {
                Timber.w(e, "Group %s failed to load", groupId)
                // A group that cannot be loaded closes the screen, also when the load is the
                // reload that follows a failed action.
                effects.send(Effect.Close)
            }
        }
    }

    fun handleEvent(event: GroupChatInfoEvent) {
        // The state is read once, so an event meant for a screen that is no longer current, such
        // as an edit event while on Info, is dropped.
        val current = _state.value
        when (event) {
            // Close steps back from Edit or the participants list to Info and drops the typed
            // name, description or search; from any other state it closes the screen.
            GroupChatInfoEvent.CloseClicked -> when (current) {
                is GroupChatInfoState.Edit -> _state.value = GroupChatInfoState.Info(current.info, current.participants)
                is GroupChatInfoState.ParticipantsList -> _state.value = GroupChatInfoState.Info(current.info, current.participants)
                else -> effects.trySend(Effect.Close)
            }
            is GroupChatInfoEvent.InfoEvent -> if (current is GroupChatInfoState.Info) handleInfoEvent(current, event)
            is GroupChatInfoEvent.EditEvent -> if (current is GroupChatInfoState.Edit) handleEditEvent(current, event)
            is GroupChatInfoEvent.ParticipantsListEvent -> if (current is GroupChatInfoState.ParticipantsList) when (event) {
                is GroupChatInfoEvent.ParticipantsListEvent.SearchInputChanged -> _state.value = current.copy(search = event.input)
                is GroupChatInfoEvent.ParticipantsListEvent.ParticipantClicked -> effects.trySend(Effect.ManageParticipant(event.participant))
            }
        }
    }

    private fun handleInfoEvent(info: GroupChatInfoState.Info, event: GroupChatInfoEvent.InfoEvent) {
        when (event) {
            GroupChatInfoEvent.InfoEvent.EditGroupClicked, GroupChatInfoEvent.InfoEvent.EditDescriptionClicked ->
                _state.value = GroupChatInfoState.Edit(info.info, info.participants, info.info.group.name, info.info.group.description)
            GroupChatInfoEvent.InfoEvent.ShowAllParticipantsClicked -> _state.value = GroupChatInfoState.ParticipantsList(info.info, info.participants)
            is GroupChatInfoEvent.InfoEvent.CardParticipantClicked -> effects.trySend(Effect.ManageParticipant(event.participant))
            is GroupChatInfoEvent.InfoEvent.MuteToggled -> links.mute?.let { url ->
                _state.value = info.copy(info = info.info.withParticipantPreferences(!event.isMuted))
                send(url, mapOf("muted" to event.isMuted.toString())) { load() }
            }
            GroupChatInfoEvent.InfoEvent.SendLinkClicked -> links.share?.let { url ->
                _state.value = info.copy(dialogState = GroupChatInfoState.DialogState.InvitationLoading(info.labels))
                viewModelScope.launch {
                    val shared = try {
                        networkHelper.post(url, ShareResponse::class).url
                    } catch (e: Exception) {
                        Timber.w(e, "Invitation link failed")
                        null
                    }
                    // The dialog is dismissed on the state current when the post ends, not on the
                    // captured one, so changes made meanwhile, such as a reload, are kept.
                    _state.value = _state.value.dismissDialog()
                    // A failed post yields null here, so only the dialog closes and no share
                    // effect is sent.
                    shared?.let { effects.send(Effect.ShareLink(it)) }
                }
            }
            GroupChatInfoEvent.InfoEvent.LeaveGroupClicked ->
                _state.value = info.copy(bottomSheetState = GroupChatInfoState.BottomSheetState.LeaveGroup(info.labels))
            GroupChatInfoEvent.InfoEvent.LeaveGroupConfirmed -> links.leave?.let { url ->
                _state.value = info.dismissBottomSheet()
                send(url, emptyMap()) { effects.send(Effect.Close) }
            }
            GroupChatInfoEvent.InfoEvent.BottomSheetDismissed -> _state.value = info.dismissBottomSheet()
            // The group's picture and the invitation of chosen users have no screen in this program.
            GroupChatInfoEvent.InfoEvent.ImageClicked, GroupChatInfoEvent.InfoEvent.AddParticipantsClicked -> Unit
        }
    }

    private fun handleEditEvent(edit: GroupChatInfoState.Edit, event: GroupChatInfoEvent.EditEvent) {
        when (event) {
            is GroupChatInfoEvent.EditEvent.NameChanged -> _state.value = edit.copy(name = event.name)
            is GroupChatInfoEvent.EditEvent.DescriptionChanged -> _state.value = edit.copy(description = event.description)
            // Name and description are trimmed before posting, so " Team " is saved as "Team".
            GroupChatInfoEvent.EditEvent.SaveClicked -> links.edit?.let { url ->
                send(url, mapOf("name" to edit.name.trim(), "description" to edit.description.trim())) {
                    // The screen goes back to Info with the old info first, and load then fills in
                    // the saved values; if the post fails, send's reload keeps the form open with
                    // what was typed.
                    _state.value = GroupChatInfoState.Info(edit.info, edit.participants)
                    load()
                }
            }
        }
    }

    /** Posts [params] to [url], then runs [then] once the API took them. */
    private fun send(url: String, params: Map<String, String>, then: suspend () -> Unit) {
        // Runs in viewModelScope, so a post still running when the view model is cleared is
        // cancelled; then() runs inside the try, so its own failure also logs and reloads.
        viewModelScope.launch {
            try {
                networkHelper.post(url, params)
                then()
            } catch (e: Exception) {
                Timber.w(e, "Group action %s failed", url)
                load()
            }
        }
    }
}
