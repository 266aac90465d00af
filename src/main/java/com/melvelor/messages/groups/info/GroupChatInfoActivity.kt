/*
 * Hosts the group info screen: it renders the view model's state and sends every user event,
 * including back, to that view model. One-off effects from the view model close the activity, open
 * a share chooser for the invite link, or show the participant sheet. When that sheet reports a
 * result, the group is loaded again so changes made there appear.
 */
package com.melvelor.messages.groups.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvelor.App
import com.melvelor.classes.MelvelorActivity
import com.melvelor.messages.groups.info.logic.GetUserGroupInfo
import com.melvelor.messages.groups.participant.ui.ManageGroupParticipantBottomSheet
import kotlinx.coroutines.launch

/** A group chat's info: its cards, its participants, and what the user may do with the group. */
class GroupChatInfoActivity : MelvelorActivity() {

    /**
     * Set only by start; an activity launched without the extra throws when this is read.
     */
    private val groupId: String get() = intent.getStringExtra(EXTRA_GROUP_ID)!!

    /**
     * Built lazily with the shared network helper, so the first access, in setContent, creates it.
     */
    val viewModel: GroupChatInfoViewModel by lazy {
        val networkHelper = App.component.coroutineNetworkHelper
        val factory = viewModelFactory { initializer { GroupChatInfoViewModel(groupId, GetUserGroupInfo(networkHelper), networkHelper) } }
        ViewModelProvider(this, factory)[GroupChatInfoViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.state.collectAsState()
            GroupChatInfo(state, viewModel::handleEvent)
        }
        // Back is handed to the view model as CloseClicked instead of finishing; the activity
        // closes only when a Close effect arrives.
        onBackPressedDispatcher.addCallback(this) { viewModel.handleEvent(GroupChatInfoEvent.CloseClicked) }
        // Reloads whenever the participant sheet posts its result key.
        supportFragmentManager.setFragmentResultListener(ManageGroupParticipantBottomSheet.RESULT_KEY, this) { _, _ -> viewModel.load() }
        // Collected for the activity's whole lifecycle, so effects emitted while stopped are still
        // handled.
        lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                when (effect) {
                    GroupChatInfoViewModel.Effect.Close -> finish()
                    is GroupChatInfoViewModel.Effect.ShareLink -> startActivity(
                        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, effect.url), null),
                    )
                    is GroupChatInfoViewModel.Effect.ManageParticipant ->
                        ManageGroupParticipantBottomSheet.newInstance(groupId, effect.participant.id).show(supportFragmentManager, null)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"

        fun start(context: Context, groupId: String) =
            context.startActivity(Intent(context, GroupChatInfoActivity::class.java).putExtra(EXTRA_GROUP_ID, groupId))
    }
}
