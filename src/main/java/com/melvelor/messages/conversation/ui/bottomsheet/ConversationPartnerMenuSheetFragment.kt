/*
 * Builds the menu sheet as a vertical column of plain buttons, using the loaded conversation of
 * the parent ChatFragment. Each button appears only when the API supplied a URL for its action. A
 * tap runs the action in the fragment's lifecycle scope with the header state and the referrer,
 * then either finishes the activity or reloads the chat. The sheet dismisses in every case, and
 * failures are only logged.
 */
package com.melvelor.messages.conversation.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.melvelor.data.referrer.tracking.Referrer
import app.messages.conversation.UserReferrerActions
import com.melvelor.messages.conversation.logic.ArchiveConversationAction
import com.melvelor.messages.conversation.logic.ConversationUserAction
import kotlinx.coroutines.rx2.await
import com.melvelor.messages.conversation.logic.DeleteConversationAction
import com.melvelor.messages.conversation.logic.UnarchiveConversationAction
import com.melvelor.messages.conversation.logic.getIntentData
import com.melvelor.messages.conversation.ui.chat.ChatFragment
import com.melvelor.messages.conversation.ui.chat.ChatViewModel
import com.melvelor.messages.conversation.ui.header.ConversationHeaderState
import com.melvelor.messages.conversation.ui.header.toHeaderState
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import timber.log.Timber

/**
 * The chat's menu: liking or blocking the partner, and the folder actions the API allows on the
 * conversation. Archiving or deleting closes the conversation; the others keep it open and show it
 * as it stands after them (a block under the messages, say).
 */
class ConversationPartnerMenuSheetFragment : ConversationPartnerMenuSheetBase() {

    /**
     * Set through ConversationPartnerMenuSheetComponent. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var archiveAction: ArchiveConversationAction
    lateinit var unarchiveAction: UnarchiveConversationAction
    lateinit var deleteAction: DeleteConversationAction
    lateinit var userAction: ConversationUserAction
    lateinit var userReferrerActions: UserReferrerActions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val menu = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Without a parent ChatFragment whose state is Loaded, the sheet is an empty column.
        val state = (parentFragment as? ChatFragment)?.viewModel?.state?.value as? ChatViewModel.UiState.Loaded ?: return menu
        val header = state.conversation.toHeaderState()
        // Falls back to a referrer built from an empty JSON object when the activity is not a
        // ConversationActivity or has no intent data.
        val referrer = (activity as? ConversationActivity)?.getIntentData()?.referrer ?: Referrer(JsonObject(emptyMap()))
        // The url only decides whether the button appears and labels the log line; the action
        // itself receives the header and the referrer.
        fun item(label: Int, url: String?, closes: Boolean, action: suspend (ConversationHeaderState, Referrer) -> Unit) {
            if (url == null) return
            menu.addView(Button(requireContext()).apply {
                setText(label)
                setOnClickListener {
                    lifecycleScope.launch {
                        try {
                            action(header, referrer)
                            // When closes is true the activity finishes; otherwise the parent
                            // chat's view model reloads so the screen shows the result.
                            if (closes) activity?.finish() else (parentFragment as? ChatFragment)?.viewModel?.reload()
                        } catch (e: Exception) {
                            Timber.w(e, "Folder action %s failed", url)
                        }
                        // Runs after success and after a caught failure alike.
                        // dismissAllowingStateLoss still works if the state has already been
                        // saved.
                        dismissAllowingStateLoss()
                    }
                }
            })
        }
        (header as? ConversationHeaderState.PartnerConversationHeader)?.user?.let { user ->
            item(com.melvelor.R.string.conversation_menu_like, user.links.like, false) { _, ref -> userAction.likeUser(user, ref) }
            // await suspends on the Rx result of blockUser, so the reload starts only after the
            // block completes.
            item(com.melvelor.R.string.conversation_menu_block, user.links.block, false) { _, ref -> userReferrerActions.blockUser(user, ref).await() }
        }
        // The folder action URLs decide which of archive, unarchive and delete appear. Archive and
        // delete finish the activity, and unarchive reloads the chat.
        item(com.melvelor.R.string.conversation_menu_archive, header.folderActions.archive, true, archiveAction::archive)
        item(com.melvelor.R.string.conversation_menu_unarchive, header.folderActions.unarchive, false, unarchiveAction::unarchive)
        item(com.melvelor.R.string.conversation_menu_delete, header.folderActions.delete, true, deleteAction::delete)
        return menu
    }
}
