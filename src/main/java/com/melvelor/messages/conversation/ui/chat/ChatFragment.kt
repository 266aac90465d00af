package com.melvelor.messages.conversation.ui.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.ui.contextmenu.MessageContextMenuAction
import com.melvelor.messages.conversation.ui.contextmenu.MessageContextMenuFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.melvelor.audiomessages.AudioRecordingController
import com.melvelor.audiomessages.RecordingSession
import com.melvelor.classes.ContextStarter
import com.melvelor.audio.MicPermissionHelper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.R
import com.melvelor.gif.data.model.GifAsset
import com.melvelor.gif.tenor.ui.TenorGifPickerBottomSheet
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapter
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory
import com.melvelor.messages.conversation.ui.reactions.MessageReactionsBottomSheetFragment
import com.melvelor.audiomessages.AudioPlayer
import com.melvelor.messages.conversation.ui.bottomsheet.ConversationPartnerMenuSheetFragment
import com.melvelor.messages.conversation.notificationsettings.ShouldShowNotificationSettingsPrompt
import com.melvelor.messages.conversation.ui.notification.NotificationsPromptBottomSheetFragment
import com.melvelor.messages.conversation.ui.header.ConversationHeaderViewModel
import com.melvelor.messages.conversation.ui.header.toHeaderState
import com.melvelor.compose.theme.MelvelorTheme
import app.conversation.header.PartnerHeaderComposable
import com.melvelor.messages.conversation.realtime.RealtimeConversationPushinatorUpdater
import com.melvelor.messages.conversation.realtime.TypingIndicatorSender
import com.melvelor.messages.groups.info.GroupChatInfoActivity
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.network.RxNetworkHelper
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.doAfterTextChanged
import typingindicator.TypingIndicatorForUsers
import com.melvelor.screenshot.AppSection
import kotlinx.coroutines.launch

/**
 * A conversation's chat: its partner or title on top, the messages laid out from the bottom with
 * older ones loaded when the top is reached, and the field to write a text.
 */
class ChatFragment : ChatFragmentBase() {

    lateinit var networkHelper: CoroutineNetworkHelper
    lateinit var rxNetworkHelper: RxNetworkHelper
    lateinit var realtimeUpdaterFactory: RealtimeConversationPushinatorUpdater.Factory
    lateinit var shouldShowNotificationSettingsPrompt: ShouldShowNotificationSettingsPrompt
    lateinit var audioRecordingController: AudioRecordingController
    lateinit var audioPlayer: AudioPlayer
    lateinit var itemsFactory: ConversationAdapterItemsFactory
    private var recording: RecordingSession? = null

    val viewModel: ChatViewModel by lazy {
        val factory = viewModelFactory {
            initializer {
                ChatViewModel(requireArguments().getString(ARG_URL)!!, networkHelper, realtimeUpdaterFactory.create(), TypingIndicatorSender(rxNetworkHelper))
            }
        }
        ViewModelProvider(this, factory)[ChatViewModel::class.java]
    }

    override fun getAppSection(): AppSection = AppSection.Conversation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.conversation_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.requireViewById<TextView>(R.id.conversationTitle)
        val list = view.requireViewById<RecyclerView>(R.id.conversationList)
        val input = view.requireViewById<EditText>(R.id.messageInput)
        val adapter = ConversationAdapter(::showMenu, audioPlayer, itemsFactory) { MessageReactionsBottomSheetFragment.show(this, it.id) }
        val layoutManager = LinearLayoutManager(requireContext()).apply { reverseLayout = true }
        val loadMore = LoadMoreScrollListener(layoutManager, adapter, viewModel::loadOlderMessages)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(loadMore)
        view.requireViewById<View>(R.id.conversationMenu).setOnClickListener { showMenuSheet() }
        val header = view.requireViewById<ComposeView>(R.id.conversationHeader).apply {
            setContent {
                val state by viewModel.state.collectAsState()
                val conversation = (state as? ChatViewModel.UiState.Loaded)?.conversation
                if (conversation is Conversation.PrivateConversation) {
                    MelvelorTheme { PartnerHeaderComposable(conversation.toHeaderState(), ::onHeaderEvent) }
                }
            }
        }
        view.requireViewById<Button>(R.id.recordButton).setOnClickListener { button ->
            val session = recording
            if (session == null) {
                if (!MicPermissionHelper().checkPermission(ContextStarter(this))) return@setOnClickListener
                recording = audioRecordingController.startRecording()
            } else {
                recording = null
                session.stop()?.let(viewModel::sendAudio)
            }
            (button as Button).setText(if (recording == null) R.string.conversation_record else R.string.conversation_record_stop)
        }
        view.requireViewById<View>(R.id.gifButton).setOnClickListener { TenorGifPickerBottomSheet().show(childFragmentManager, null) }
        childFragmentManager.setFragmentResultListener(TenorGifPickerBottomSheet.RESULT_KEY, viewLifecycleOwner) { _, result ->
            (result.getSerializable(TenorGifPickerBottomSheet.RESULT_GIF) as? GifAsset)?.let(viewModel::sendGif)
        }
        input.doAfterTextChanged { viewModel.onTextChanged(it?.toString().orEmpty()) }
        view.requireViewById<ComposeView>(R.id.typingIndicator).setContent {
            val users by viewModel.typingUsers.collectAsState()
            TypingIndicatorForUsers(users)
        }
        view.requireViewById<View>(R.id.sendButton).setOnClickListener {
            val text = input.text.toString()
            viewModel.sendText(text)
            input.text.clear()
            if (text.isNotBlank() && viewModel.state.value.let { it is ChatViewModel.UiState.Loaded && it.conversation is Conversation.PrivateConversation } &&
                shouldShowNotificationSettingsPrompt()
            ) {
                NotificationsPromptBottomSheetFragment().show(childFragmentManager, null)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is ChatViewModel.UiState.Loaded -> {
                            val conversation = state.conversation
                            title.text = when (conversation) {
                                is Conversation.PrivateConversation -> conversation.user.name.orEmpty()
                                is Conversation.GroupConversation -> conversation.title
                            }
                            val isPrivate = conversation is Conversation.PrivateConversation
                            header.visibility = if (isPrivate) View.VISIBLE else View.GONE
                            view.requireViewById<View>(R.id.conversationTitleRow).visibility = if (isPrivate) View.GONE else View.VISIBLE
                            title.setOnClickListener { (conversation as? Conversation.GroupConversation)?.let { GroupChatInfoActivity.start(requireContext(), it.id) } }
                            adapter.setMessages(conversation.messages, conversation is Conversation.GroupConversation)
                            loadMore.setConversation(conversation)
                        }
                        ChatViewModel.UiState.Failed -> title.setText(R.string.conversation_error)
                        ChatViewModel.UiState.Loading -> Unit
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        audioPlayer.release()
        super.onDestroyView()
    }

    private fun showMenuSheet() = ConversationPartnerMenuSheetFragment().show(childFragmentManager, null)

    private fun onHeaderEvent(event: ConversationHeaderViewModel.Event) {
        if (event == ConversationHeaderViewModel.Event.MenuButtonClicked) showMenuSheet()
    }

    /** The long-press menu: the actions the message allows. */
    private fun showMenu(message: Message) {
        val conversation = (viewModel.state.value as? ChatViewModel.UiState.Loaded)?.conversation ?: return
        val actions = MessageContextMenuFactory().buildActions(conversation, message)
        if (actions.isEmpty()) return
        AlertDialog.Builder(requireContext())
            .setItems(actions.map { getString(it.label) }.toTypedArray()) { _, which ->
                when (actions[which]) {
                    MessageContextMenuAction.Copy -> requireContext().getSystemService(ClipboardManager::class.java)
                        ?.setPrimaryClip(ClipData.newPlainText(null, message.text))
                    MessageContextMenuAction.Delete -> viewModel.delete(message)
                    else -> Unit
                }
            }
            .show()
    }

    companion object {
        private const val ARG_URL = "url"

        fun newInstance(url: String) = ChatFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }
}
