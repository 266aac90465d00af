package com.melvelor.profile.score.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.OpenUrlAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** The profile score screen: loading, then the score and its tasks; a task's tap opens its link. */
class ProfileScoreStateMachine(
    private val fetchProfileScore: FetchProfileScore,
    private val openUrl: OpenUrlAction,
) : ViewModel() {

    sealed interface ProfileScoreState {
        data object Loading : ProfileScoreState

        data class Loaded(
            val screenTitle: String,
            val scoreTitle: String,
            val scoreDescription: String,
            val progress: Int,
            val tasks: List<FetchProfileScore.ProfileScoreResponse.ProfileScoreTask>,
            val nextTask: FetchProfileScore.ProfileScoreResponse.NextTask?,
        ) : ProfileScoreState
    }

    private val _state = MutableStateFlow<ProfileScoreState>(ProfileScoreState.Loading)
    val state: StateFlow<ProfileScoreState> = _state

    /** Set when the first load failed: the screen then says so and closes. */
    val loadFailed = MutableStateFlow(false)

    /** Loads the score again, e.g. when the screen comes back from a task's editor. */
    fun load() = viewModelScope.launch {
        try {
            val response = fetchProfileScore.fetch()
            _state.value = ProfileScoreState.Loaded(
                response.screenTitle, response.scoreTitle, response.scoreDescription,
                response.score, response.tasks, response.nextTask,
            )
        } catch (e: Exception) {
            Timber.w(e, "Profile score failed")
            if (_state.value == ProfileScoreState.Loading) loadFailed.value = true
        }
    }

    fun onTaskClick(task: FetchProfileScore.ProfileScoreResponse.ProfileScoreTask) = task.action?.url?.let { openUrl(it) }

    fun onNextTaskClick() = (_state.value as? ProfileScoreState.Loaded)?.nextTask?.action?.url?.let { openUrl(it) }
}
