/*
 * Builds a bottom sheet of emoji buttons for reacting to one chat message, followed by rows
 * listing who gave each reaction. The message is found by the id argument in the parent
 * ChatFragment's loaded state, and reacting goes through that ChatViewModel. The user lists are
 * fetched from the message's reactions link after the view is returned and appended once they
 * arrive. When the parent or message can't be found, the sheet stays empty.
 */
package com.melvelor.messages.conversation.ui.reactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.melvelor.R
import com.melvelor.messages.conversation.model.DetailedMessageReactions
import com.melvelor.messages.conversation.ui.chat.ChatFragment
import com.melvelor.messages.conversation.ui.chat.ChatViewModel
import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A message's reactions: the emoji the user may give it (their own again takes it back), and who
 * gave each reaction, as the API lists them.
 */
class MessageReactionsBottomSheetFragment : Hilt_MessageReactionsBottomSheetFragment() {

    /**
     * Must be set by injection before onCreateView runs; reading it unset throws.
     */
    lateinit var networkHelper: CoroutineNetworkHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val sheet = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Only works when shown from a ChatFragment's child fragment manager, as show does.
        val chat = (parentFragment as? ChatFragment)?.viewModel ?: return sheet
        val id = requireArguments().getString(ARG_MESSAGE)
        // Looked up in the current state each time the view is created, so a message missing from
        // a non-Loaded state gives an empty sheet.
        val message = (chat.state.value as? ChatViewModel.UiState.Loaded)?.conversation?.messages?.firstOrNull { it.id == id } ?: return sheet
        val choices = LinearLayout(requireContext())
        // Emoji buttons appear only when the message offers a react link.
        if (message.links.react != null) EMOJI.forEach { emoji ->
            choices.addView(Button(requireContext()).apply {
                text = emoji
                setOnClickListener {
                    chat.react(message, emoji)
                    // Dismissal that allows state loss, so a tap after the state is saved doesn't
                    // throw.
                    dismissAllowingStateLoss()
                }
            })
        }
        sheet.addView(choices)
        // Without a reactions link the sheet shows only the buttons.
        val users = message.links.reactions ?: return sheet
        // Tied to the view's lifecycle, so the request is cancelled if the view is destroyed first
        // and no rows are added to a dead sheet.
        viewLifecycleOwner.lifecycleScope.launch {
            val detailed = try {
                networkHelper.get(users, DetailedMessageReactions::class)
            } catch (e: Exception) {
                Timber.w(e, "Reactions of %s failed", message.id)
                // A failed request is logged and leaves the sheet with its buttons only.
                return@launch
            }
            detailed.reactions.forEach { reaction ->
                sheet.addView(TextView(requireContext()).apply {
                    // One row per reaction: the emoji and its users' names joined with commas.
                    text = getString(R.string.message_reaction_users, reaction.emoji, reaction.users.joinToString { it.name })
                })
            }
        }
        return sheet
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        /**
         * The order here is the order of the buttons.
         */
        private val EMOJI = listOf("❤️", "😂", "😮", "😢", "👍")

        fun show(fragment: ChatFragment, messageId: String) =
            MessageReactionsBottomSheetFragment().apply { arguments = bundleOf(ARG_MESSAGE to messageId) }.show(fragment.childFragmentManager, null)
    }
}
