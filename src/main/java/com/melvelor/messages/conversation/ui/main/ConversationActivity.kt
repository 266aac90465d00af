/*
 * Hosts a conversation: a Compose tab row above a container whose fragment is swapped between
 * chat, photos and links. The view model, built from the intent's start params, holds the tabs and
 * the selected tab. A tab tap calls selectTab, and a collector on the state replaces the fragment
 * whenever the current tab changes. A new intent for the same conversation shows the chat again,
 * while one for another conversation restarts the activity.
 */
package com.melvelor.messages.conversation.ui.main

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.components.Tabs
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.ReferrerFactory
import com.melvelor.messages.ConversationStartParams
import com.melvelor.messages.isSameConversation
import com.melvelor.messages.conversation.logic.getIntentData
import com.melvelor.messages.conversation.ui.chat.ChatFragment
import com.melvelor.messages.conversation.ui.links.ui.ConversationLinksFragment
import com.melvelor.messages.conversation.ui.photos.tab.ui.ConversationPhotosFragment
import com.melvelor.screenshot.AppSection
import java.io.Serializable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A conversation's screen, opened by `ConversationStarter`: it shows the conversation's chat, and
 * where the conversation has tabs, the tab chosen above it (chat, photos, links).
 */
class ConversationActivity : MelvelorActivity() {

    /**
     * ViewModelProvider returns the same model after recreation, so the start params are read from
     * the intent only when the model is first built.
     */
    val viewModel by lazy {
        val factory = viewModelFactory { initializer { ConversationViewModel(getIntentData().startParams, App.component.coroutineNetworkHelper) } }
        ViewModelProvider(this, factory)[ConversationViewModel::class.java]
    }

    /**
     * Reports the section of whatever state is current when asked.
     */
    override fun getAppSection(): AppSection = viewModel.state.value.toAppSection()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(ComposeView(context).apply {
                setContent {
                    // The tab row is composed only when loaded with more than one tab; otherwise
                    // the ComposeView shows nothing.
                    val state by viewModel.state.collectAsState()
                    (state as? ConversationState.Loaded)?.takeIf { it.tabs.size > 1 }?.let { loaded ->
                        MelvelorTheme { Tabs(loaded.tabs.mapTabs(), loaded.selectedTab.toTabItem(), { viewModel.selectTab(it.metadata as ConversationState.ConversationTab) }) }
                    }
                }
            })
            // Zero height with weight 1 makes the container fill everything below the tabs.
            addView(FrameLayout(context).apply { id = R.id.conversationContainer }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // On recreation the fragment manager restores the previous fragment, so the chat is added
        // only on first creation.
        if (savedInstanceState == null) showChat()
        lifecycleScope.launch {
            // Starting from the current tab means the first emission does not replace the fragment
            // already shown. Keeping shownTab outside repeatOnLifecycle carries it across stop and
            // start.
            var shownTab = viewModel.state.value.currentTab()
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.map { it.currentTab() }.distinctUntilChanged().collect { tab ->
                    if (tab == shownTab) return@collect
                    shownTab = tab
                    when (tab) {
                        is ConversationState.ConversationTab.PhotosTab -> show(ConversationPhotosFragment.newInstance(tab.url))
                        is ConversationState.ConversationTab.LinksTab -> show(ConversationLinksFragment.newInstance(tab))
                        else -> if (supportFragmentManager.findFragmentById(R.id.conversationContainer) !is ChatFragment) showChat()
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // Read before setIntent, since getIntentData reads the activity's current intent.
        val shown = getIntentData().startParams
        setIntent(intent)
        // The view model holds the shown conversation's tabs, so another conversation gets a screen of its own.
        if (!getIntentData().startParams.isSameConversation(shown)) {
            // Finishing and starting again with the new intent gives the other conversation a
            // fresh view model.
            finish()
            startActivity(intent)
            return
        }
        // Same conversation: the chat is replaced with one built from the new intent's url.
        showChat()
    }

    private fun showChat() = show(ChatFragment.newInstance(getIntentData().startParams.url))

    private fun show(fragment: Fragment) {
        // Replace drops whatever fragment the container held, and the commit runs asynchronously.
        supportFragmentManager.beginTransaction().replace(R.id.conversationContainer, fragment).commit()
    }

    companion object {
        /** The extra `ConversationStarter` writes: what to open and the referrer that opened it. */
        data class ConversationIntentData(
            val startParams: ConversationStartParams,
            private val referrerJson: String?,
        ) : Serializable {
            /**
             * The referrer is stored as JSON text so the data class stays Serializable. It is
             * parsed again on each read of referrer.
             */
            constructor(startParams: ConversationStartParams, referrer: Referrer?) : this(startParams, referrer?.toJson())

            val referrer: Referrer? get() = referrerJson?.let(ReferrerFactory::fromString)
        }
    }
}
