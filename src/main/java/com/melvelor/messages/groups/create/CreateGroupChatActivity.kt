/*
 * Loads the create-group form from the API, shows it, and posts the typed name to create the
 * group. The activity keeps the screen state in one StateFlow: Loading until the form arrives,
 * then Loaded, whose name and creating flag the events update. Content is set only after the form
 * loads, and a failed form load closes the activity. A successful create opens the new group's
 * conversation and finishes this screen.
 */
package com.melvelor.messages.groups.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.melvelor.App
import com.melvelor.classes.ContextStarter
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.messages.ConversationStartParams
import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import timber.log.Timber

/**
 * Creates a group chat: the form from `links.user_group.create`, a name typed, and the group's
 * conversation opened once the API created it.
 */
class CreateGroupChatActivity : Hilt_CreateGroupChatActivity() {

    /**
     * Must be set by injection before onCreate launches its request.
     */
    lateinit var networkHelper: CoroutineNetworkHelper

    /**
     * Read by the layout and rewritten by every handled event.
     */
    val state = MutableStateFlow<CreateGroupState>(CreateGroupState.Loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set only on success, so until then the activity shows no layout of its own.
        lifecycleScope.launch {
            try {
                val form = networkHelper.get(createUrl(), CreateGroupState.FormResponse::class)
                // The state becomes Loaded before content is set, so the first composition already
                // sees the form.
                state.value = CreateGroupState.Loaded(form.labels, form.options)
                // Shown once the form came: the layout's loading overlay is an endless animation.
                setContent {
                    MelvelorTheme {
                        val current by state.collectAsState()
                        CreateGroupLayout(current, ::handleEvent)
                    }
                }
            } catch (e: Exception) {
                Timber.w(e, "Create group form failed")
                // Without a form there is nothing to show, so the screen closes.
                finish()
            }
        }
    }

    /**
     * Fetched again on each call; a missing create link throws inside the callers' try blocks and
     * ends in their catch like a network failure.
     */
    private suspend fun createUrl() = networkHelper.getLinks().userGroup.create!!

    private fun handleEvent(event: CreateGroupEvent) {
        // Events are ignored while the form is still loading.
        val loaded = state.value as? CreateGroupState.Loaded ?: return
        when (event) {
            is CreateGroupEvent.NameChanged -> state.value = loaded.copy(groupName = event.name)
            CreateGroupEvent.CloseClicked -> finish()
            CreateGroupEvent.CreateClicked -> create(loaded)
            // Picking a photo does nothing yet, so photoPath stays null.
            CreateGroupEvent.PhotoClicked -> Unit
        }
    }

    private fun create(loaded: CreateGroupState.Loaded) {
        // Setting creating turns the Create button off until the request ends, which keeps a
        // double tap from posting twice.
        state.value = loaded.copy(creating = true)
        lifecycleScope.launch {
            try {
                // The name is sent trimmed, so "  Team " becomes "Team".
                val created = networkHelper.post(createUrl(), CreateGroupState.CreatedResponse::class, mapOf("name" to loaded.groupName.trim()))
                // The new conversation is opened before finishing, so the user lands in the
                // group's chat.
                App.component.conversationStarter.start(ContextStarter(this@CreateGroupChatActivity), ConversationStartParams.StartWithUrl(created.conversation), null)
                finish()
            } catch (e: Exception) {
                Timber.w(e, "Creating the group failed")
                // Restores the form as it was before the request, with creating false and the
                // typed name kept, so the user can try again.
                state.value = loaded
            }
        }
    }

    companion object {
        /**
         * Static so Java callers can start it without going through the companion.
         */
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, CreateGroupChatActivity::class.java))
    }
}
