/*
 * Draws the call from CallStateManager's state stream in Compose, and finishes once that stream
 * reports the call as over. A user id extra starts an outgoing call on first creation, and both
 * calling and answering first wait for the microphone permission. Mute and speaker are local
 * Compose state, and their toggles keep the call manager and the audio router in step with it.
 */
package com.melvelor.call

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.melvelor.App
import com.melvelor.R
import com.melvelor.audio.MicPermissionHelper
import com.melvelor.classes.ContextStarter
import com.melvelor.compose.theme.MelvelorTheme
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The call screen: whom the call is with and where it stands, with answer and decline while an
 * incoming call rings, and hang up, mute and speaker otherwise. Opened with a user's id it calls
 * that user. It closes when the call ends.
 */
class CallActivity : FragmentActivity() {
    /**
     * The getter reads App.component on every access; the field is not injected.
     */
    private val callStateManager get() = App.component.callStateManager
    /**
     * state, muted and speaker are Compose state, so an assignment from the subscription or from a
     * toggle redraws CallScreen.
     */
    private var state by mutableStateOf<CallState>(CallState.Idle)
    /**
     * Starts as unmuted, and only toggleMute changes it; it is never read back from the call
     * manager.
     */
    private var muted by mutableStateOf(false)
    private var speaker by mutableStateOf(false)
    private var subscription: Disposable? = null
    private val micPermissionHelper = MicPermissionHelper()

    /** What waits for the microphone permission: calling or answering. */
    private var waitingForMic: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 means the extra is absent, which opens the screen for the call that is already running
        // instead of placing a new one.
        val userId = intent.getLongExtra(EXTRA_USER_ID, 0)
        // Skipped on recreation, so a rotation does not place a second call.
        if (savedInstanceState == null && userId != 0L) withMic { callStateManager.startCall(userId) }
        // Observed on the main thread, because the lambda writes Compose state and calls finish.
        // The subscription is disposed in onDestroy.
        subscription = callStateManager.getStates().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The Idle before an outgoing call starts (while the permission is asked) keeps the screen.
            if ((it is CallState.Idle && state !is CallState.Idle) || it is CallState.Terminated) finish()
            // Assigned even after finish is requested, so the screen shows the final status while
            // it closes.
            state = it
        }
        // Read once here; after that, toggleSpeaker reads it back after each switch.
        speaker = App.component.audioRouter.isSpeakerphoneEnabled()
        setContent { MelvelorTheme { CallScreen() } }
    }

    private fun withMic(action: () -> Unit) {
        // Without the permission, the action is parked until onRequestPermissionsResult. A later
        // call replaces any action parked earlier.
        if (micPermissionHelper.checkPermission(ContextStarter(this))) action() else waitingForMic = action
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the permission itself rather than grantResults, and on success runs the parked
        // call or answer.
        if (micPermissionHelper.hasPermission(this)) {
            waitingForMic?.invoke()
        } else {
            // On denial, the result goes to the helper and the parked action is dropped.
            micPermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        }
        // Cleared in both branches, so an old action never runs on a later permission result.
        waitingForMic = null
    }

    override fun onDestroy() {
        subscription?.dispose()
        super.onDestroy()
    }

    @Composable
    private fun CallScreen(modifier: Modifier = Modifier) {
        val current = state
        // Only Confirmed and Accepted carry a call, so the other user's name appears only in those
        // states.
        val call = (current as? CallState.Confirmed)?.call ?: (current as? CallState.Accepted)?.call
        Surface(modifier.fillMaxSize()) {
            Column(
                Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                call?.otherUserName?.takeIf { it.isNotEmpty() }?.let { Text(it) }
                // An initiation error shows its own message when it has one, and otherwise the
                // status string for the state.
                Text((current as? CallState.InitiationError)?.message ?: stringResource(statusText(current)))
                // Answer and decline appear only while an incoming call is Confirmed. Every other
                // state, including an outgoing call that is ringing, gets the mute, speaker and
                // hang-up controls.
                if (current is CallState.Confirmed && call?.isIncoming == true) {
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        // Answering also goes through withMic, so it may wait for the permission
                        // result.
                        Button(onClick = { withMic(callStateManager::acceptCall) }) { Text(stringResource(R.string.call_answer)) }
                        Button(onClick = callStateManager::declineCall) { Text(stringResource(R.string.call_decline)) }
                    }
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        Button(onClick = ::toggleMute) { Text(stringResource(if (muted) R.string.call_unmute else R.string.call_mute)) }
                        Button(onClick = ::toggleSpeaker) { Text(stringResource(if (speaker) R.string.call_earpiece else R.string.call_speaker)) }
                    }
                    Button(onClick = callStateManager::hangUp) { Text(stringResource(R.string.call_hang_up)) }
                }
            }
        }
    }

    /**
     * This when has no else branch, so every CallState needs a case here.
     */
    private fun statusText(state: CallState) = when (state) {
        is CallState.Initiated -> R.string.call_connecting
        is CallState.Confirmed -> if (state.call.isIncoming) R.string.call_incoming else R.string.call_ringing
        is CallState.Accepted -> R.string.call_accepted
        is CallState.NotConnected -> R.string.call_not_connected
        is CallState.InitiationError -> R.string.call_failed
        is CallState.Idle, is CallState.Terminated -> R.string.call_ended
    }

    private fun toggleMute() {
        muted = !muted
        // muted is flipped first, so audio is enabled exactly when the button now reads Mute.
        callStateManager.setAudioEnabled(!muted)
    }

    private fun toggleSpeaker() {
        val router = App.component.audioRouter
        if (speaker) router.switchToEarpiece() else router.switchToLoudspeaker()
        // Read back from the router rather than flipped, so the label follows what the router
        // reports after the switch.
        speaker = router.isSpeakerphoneEnabled()
    }

    companion object {
        private const val EXTRA_USER_ID = "userId"

        fun intent(context: Context): Intent = Intent(context, CallActivity::class.java)

        /** Shows the call that runs, such as one that just came in. */
        fun start(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an activity.
            context.startActivity(intent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** Calls [userId] and shows the call. */
        fun call(context: Context, userId: Long) {
            // Adds no FLAG_ACTIVITY_NEW_TASK, so the context passed here should be an activity.
            context.startActivity(intent(context).putExtra(EXTRA_USER_ID, userId))
        }
    }
}
