/*
 * Shows the user's own profile score. The state machine starts in Loading and fetches only when
 * load is called, which onResume does on every resume. Loading shows a spinner, and the loaded
 * state shows the score screen. A failure while still loading shows an error toast and finishes.
 */
package com.melvelor.profile.score.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.profile.score.logic.FetchProfileScore
import com.melvelor.profile.score.logic.ProfileScoreStateMachine

/** The own profile's score with the tasks that raise it. */
class ProfileScoreActivity : MelvelorActivity() {

    /**
     * Built once per activity instance, and kept across configuration changes.
     */
    private val stateMachine: ProfileScoreStateMachine by viewModels {
        viewModelFactory {
            initializer { App.component.run { ProfileScoreStateMachine(FetchProfileScore(coroutineNetworkHelper), openUrlAction) } }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                val loadFailed by stateMachine.loadFailed.collectAsState()
                // Keyed on the flag, so only a change to true toasts and finishes.
                LaunchedEffect(loadFailed) { if (loadFailed) { Toast.makeText(this@ProfileScoreActivity, R.string.error, Toast.LENGTH_SHORT).show(); finish() } }
                // The sealed state makes these two branches cover every case.
                when (val state = stateMachine.state.collectAsState().value) {
                    is ProfileScoreStateMachine.ProfileScoreState.Loaded -> ProfileScoreLoadedComposable(
                        state = state,
                        onNextTaskButtonClick = { stateMachine.onNextTaskClick() },
                        onTaskClick = { stateMachine.onTaskClick(it) },
                        onCloseClick = ::finish,
                    )
                    ProfileScoreStateMachine.ProfileScoreState.Loading ->
                        Box(Modifier.fillMaxSize().background(AppTheme.colors.background)) { CircularLoadingIndicator() }
                }
            }
        }
    }

    /**
     * The first resume starts the first load, and every later resume reloads so changes made
     * elsewhere show up. A reload that fails while a score is shown keeps that score.
     */
    override fun onResume() {
        super.onResume()
        stateMachine.load()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, ProfileScoreActivity::class.java))
    }
}
