/*
 * Shows another user's profile preview by feeding the view model's state and flags into the
 * Compose screen. Both the closed flag and a failed first load finish the activity, the latter
 * after an error toast. The share row is handled here through the system chooser, and every other
 * card row goes to the view model.
 */
package com.melvelor.profile.preview.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.profile.preview.logic.ProfilePreviewViewModel

/** Another user's profile: their cards, with like, dislike and chat below. */
class ProfilePreviewActivity : MelvelorActivity() {

    /**
     * The model survives rotation, so the user id extra is read only when it is first built.
     */
    private val viewModel: ProfilePreviewViewModel by viewModels {
        viewModelFactory {
            initializer {
                App.component.run {
                    // A missing extra gives user id 0.
                    ProfilePreviewViewModel(intent.getLongExtra(EXTRA_USER_ID, 0), coroutineNetworkHelper, rxNetworkHelper, openUrlAction)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                val state by viewModel.state.collectAsState()
                val closed by viewModel.closed.collectAsState()
                LaunchedEffect(closed) { if (closed) finish() }
                val loadFailed by viewModel.loadFailed.collectAsState()
                LaunchedEffect(loadFailed) { if (loadFailed) { Toast.makeText(this@ProfilePreviewActivity, R.string.error, Toast.LENGTH_SHORT).show(); finish() } }
                ProfilePreviewScreenComposable(
                    state = state,
                    index = 0,
                    onActionClicked = viewModel::onActionClicked,
                    onActionCardItemClicked = { action, index ->
                        val link = action.action?.url.takeIf { action.id == SHARE_ACTION }
                        if (link == null) viewModel.onActionCardItemClicked(action, index)
                        else startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), null))
                    },
                    onPhotoClicked = {},
                    onLikeClicked = viewModel::onLike,
                    onDislikeClicked = viewModel::onDislike,
                )
            }
        }
    }

    companion object {
        private const val EXTRA_USER_ID = "userId"

        /** The actions card's row that offers the profile's link through the system's share sheet. */
        private const val SHARE_ACTION = "shareProfile"

        @JvmStatic
        fun start(activity: Activity, userId: Long) {
            activity.startActivity(Intent(activity, ProfilePreviewActivity::class.java).putExtra(EXTRA_USER_ID, userId))
        }
    }
}
