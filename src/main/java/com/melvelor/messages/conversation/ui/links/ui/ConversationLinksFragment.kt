/*
 * Shows a conversation's links tab with Compose. The tab is rebuilt from the arguments that
 * newInstance writes. The view model comes from a factory given the tab and the referrer from the
 * hosting activity's intent. The view collects the view model's state and draws a clickable list,
 * the empty texts, an error line, or nothing while loading.
 */
package com.melvelor.messages.conversation.ui.links.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.messages.conversation.ui.links.data.ConversationLinksState
import com.melvelor.messages.conversation.ui.links.logic.ConversationLinksViewModel
import com.melvelor.messages.conversation.ui.links.logic.ConversationLinksViewModelFactory
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab.LinksTab
import kotlinx.serialization.json.JsonObject
import com.melvelor.messages.conversation.logic.getIntentData
import com.melvelor.messages.conversation.ui.main.ConversationActivity

/** The conversation's links tab: the links sent, newest last; a tap opens one. */
class ConversationLinksFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The arguments must come from newInstance: a missing id, caption or url throws on the !!.
        val args = requireArguments()
        val tab = LinksTab(args.getString(ARG_ID)!!, args.getString(ARG_CAPTION)!!, args.getString(ARG_URL)!!)
        // Outside ConversationActivity, or when its intent has no referrer, a Referrer of an empty
        // JSON object is passed; ViewModelProvider keeps one view model per fragment, so the
        // factory runs only when none exists yet.
        val viewModel = ViewModelProvider(this, ConversationLinksViewModelFactory((activity as? ConversationActivity)?.getIntentData()?.referrer ?: Referrer(JsonObject(emptyMap())), tab))[ConversationLinksViewModel::class.java]
        return ComposeView(requireContext()).apply {
            setContent {
                val state by viewModel.state.collectAsState()
                MelvelorTheme {
                    when (val current = state) {
                        is ConversationLinksState.Loaded -> LazyColumn {
                            // A loaded but empty list still shows the no-links text.
                            if (current.links.isEmpty()) item { Text(stringResource(R.string.conversation_no_links), Modifier.padding(16.dp)) }
                            items(current.links) { link ->
                                Column(Modifier.fillMaxWidth().clickable { App.component.openUrlAction(link.attachment.url) }.padding(16.dp, 8.dp)) {
                                    Text(link.attachment.title, style = AppTheme.typography.titleStrong)
                                    Text(link.attachment.url)
                                    // A missing sender name leaves just the date; otherwise the
                                    // line reads name · date.
                                    Text(listOfNotNull(link.userName, link.date).joinToString(" · "))
                                }
                            }
                        }
                        is ConversationLinksState.NoLinksPresent -> Column(Modifier.padding(16.dp)) {
                            // Falls back to the no-links text when the API gives no title; the
                            // message line appears only when there is one.
                            Text(current.title ?: stringResource(R.string.conversation_no_links), style = AppTheme.typography.titleStrong)
                            current.message?.let { Text(it) }
                        }
                        ConversationLinksState.Error -> Text(stringResource(R.string.conversation_error), Modifier.padding(16.dp))
                        ConversationLinksState.Loading -> Unit
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These bundle keys are written by newInstance and read in onCreateView, so the two must
         * match.
         */
        private const val ARG_ID = "id"
        private const val ARG_CAPTION = "caption"
        private const val ARG_URL = "url"

        /**
         * Arguments survive fragment recreation, so the tab's id, caption and url are stored there
         * rather than in fields.
         */
        fun newInstance(tab: LinksTab) = ConversationLinksFragment().apply {
            arguments = bundleOf(ARG_ID to tab.id, ARG_CAPTION to tab.caption, ARG_URL to tab.url)
        }
    }
}
