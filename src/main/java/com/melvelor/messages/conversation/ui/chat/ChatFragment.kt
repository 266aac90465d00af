/*
 * Wires the chat screen's views to ChatViewModel. Listeners turn taps into view model calls. A
 * single collector, active while the view is started, redraws the title, header, messages, bottom
 * indicator, quick actions and chatbot topics from each Loaded state. Recording, GIF picking,
 * replies and the long-press menu all feed back into the view model. The AI suggestion model is
 * attached once per view, on the first Loaded state that has a suggestion config, and then follows
 * the text field.
 */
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
import app.seldator.ChatTopicCatalog
import aisuggestion.AiSuggestionViewModelParams
import android.widget.LinearLayout
import com.melvelor.messages.conversation.api.groups.ConversationV3Response.SuggestionConfigResponse
import com.melvelor.messages.conversation.bottomindicator.BottomIndicator
import com.melvelor.messages.conversation.bottomindicator.BottomIndicatorProvider
import com.melvelor.classes.MelvelorActivity
import com.melvelor.messages.conversation.logic.HandleQuickAction
import com.melvelor.messages.conversation.model.displayTitle
import com.melvelor.messages.conversation.ui.ai.logic.AiSuggestionApi
import com.melvelor.messages.conversation.ui.ai.logic.AiSuggestionViewModel
import com.melvelor.messages.conversation.ui.ai.ui.AiSuggestionComposable
import app.ui.binding.ConversationReplyToMessageBinding
import coil.load
import com.melvelor.messages.conversation.persistence.UnsentMessageCache
import com.melvelor.messages.groups.participant.ui.ManageGroupParticipantBottomSheet
import com.melvelor.report.ReportUserActivity
import com.melvelor.setVisibleOrGone

/**
 * A conversation's chat: its partner or title on top, the messages laid out from the bottom with
 * older ones loaded when the top is reached, and the field to write a text. Under the messages it
 * shows whether they were read, the quick actions and the AI suggestion; an empty chatbot
 * conversation offers its topics instead of the messages.
 */
class ChatFragment : ChatFragmentBase() {

    /**
     * These fields are filled from outside. The viewModel factory and the click handlers read
     * them, and any unset one throws when first read.
     */
    lateinit var networkHelper: CoroutineNetworkHelper
    lateinit var rxNetworkHelper: RxNetworkHelper
    lateinit var realtimeUpdaterFactory: RealtimeConversationPushinatorUpdater.Factory
    lateinit var shouldShowNotificationSettingsPrompt: ShouldShowNotificationSettingsPrompt
    lateinit var audioRecordingController: AudioRecordingController
    lateinit var audioPlayer: AudioPlayer
    lateinit var itemsFactory: ConversationAdapterItemsFactory
    /**
     * Non-null while a voice message is being recorded; the record button toggles on this value.
     */
    private var recording: RecordingSession? = null
    lateinit var handleQuickAction: HandleQuickAction
    lateinit var bottomIndicatorStrategy: BottomIndicatorProvider
    lateinit var unsentMessageCache: UnsentMessageCache
    /**
     * Null until showAiSuggestion runs, so text typed before that reaches only ChatViewModel.
     */
    private var aiSuggestion: AiSuggestionViewModel? = null
    /** The message the next text answers, shown in the reply bar above the field. */
    private var replyTo: Message? = null

    /**
     * Created on first use and scoped to this fragment through ViewModelProvider, so it outlives
     * view re-creation. The URL argument must be present, as newInstance provides, or the !!
     * throws.
     */
    val viewModel: ChatViewModel by lazy {
        val factory = viewModelFactory {
            initializer {
                ChatViewModel(requireArguments().getString(ARG_URL)!!, networkHelper, realtimeUpdaterFactory.create(), TypingIndicatorSender(rxNetworkHelper), handleQuickAction, bottomIndicatorStrategy, unsentMessageCache)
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
        // The reply bar's close button clears the reply target and hides the bar.
        ConversationReplyToMessageBinding.bind(view.requireViewById(R.id.replyBar)).closeButton.setOnClickListener { showReply(null) }
        val bottomIndicator = view.requireViewById<TextView>(R.id.bottomIndicator)
        // Only a ReadConfirmationAvailable indicator reacts to a tap, passing its prinoZa to the
        // activity's handler. The activity must be a MelvelorActivity or the cast throws.
        bottomIndicator.setOnClickListener {
            (viewModel.state.value.bottomIndicator as? BottomIndicator.ReadConfirmationAvailable)?.let { (requireActivity() as MelvelorActivity).getPrinoZaHandler().show(it.prinoZa) }
        }
        val quickActions = view.requireViewById<LinearLayout>(R.id.quickActions)
        val emptyChatbot = view.requireViewById<EmptyChatbotView>(R.id.emptyChatbot)
        // A null topic is ignored; otherwise the topic's title is sent as a text.
        emptyChatbot.onTopicClick = { topic -> topic?.let { viewModel.sendText(it.title) } }
        // Clears the model from an earlier view so showAiSuggestion binds this view's ComposeView
        // again.
        aiSuggestion = null
        // Long-press opens showMenu, and the last lambda opens the reactions sheet for the
        // message's id.
        val adapter = ConversationAdapter(::showMenu, audioPlayer, itemsFactory) { MessageReactionsBottomSheetFragment.show(this, it.id) }
        // reverseLayout stacks items from the bottom up, so position 0 sits lowest, next to the
        // input.
        val layoutManager = LinearLayoutManager(requireContext()).apply { reverseLayout = true }
        // Calls loadOlderMessages when scrolling reaches the top. It is given the current
        // conversation on every Loaded state below.
        val loadMore = LoadMoreScrollListener(layoutManager, adapter, viewModel::loadOlderMessages)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(loadMore)
        view.requireViewById<View>(R.id.conversationMenu).setOnClickListener { showMenuSheet() }
        // Draws the partner header only for private conversations. For other kinds it stays empty,
        // and the collector hides it as well.
        val header = view.requireViewById<ComposeView>(R.id.conversationHeader).apply {
            setContent {
                val state by viewModel.state.collectAsState()
                val conversation = (state as? ChatViewModel.UiState.Loaded)?.conversation
                if (conversation is Conversation.PrivateConversation) {
                    MelvelorTheme { PartnerHeaderComposable(conversation.toHeaderState(), ::onHeaderEvent) }
                }
            }
        }
        // The first tap starts a recording once microphone permission is granted. The second tap
        // stops it and sends the audio. Without permission the tap returns before the label
        // changes.
        view.requireViewById<Button>(R.id.recordButton).setOnClickListener { button ->
            val session = recording
            if (session == null) {
                if (!MicPermissionHelper().checkPermission(ContextStarter(this))) return@setOnClickListener
                recording = audioRecordingController.startRecording()
            } else {
                recording = null
                // A null result from stop sends nothing, and the label still switches back to
                // record.
                session.stop()?.let(viewModel::sendAudio)
            }
            (button as Button).setText(if (recording == null) R.string.conversation_record else R.string.conversation_record_stop)
        }
        view.requireViewById<View>(R.id.gifButton).setOnClickListener { TenorGifPickerBottomSheet().show(childFragmentManager, null) }
        // Tied to the view's lifecycle. Only a GifAsset in the result is sent; anything else is
        // dropped.
        childFragmentManager.setFragmentResultListener(TenorGifPickerBottomSheet.RESULT_KEY, viewLifecycleOwner) { _, result ->
            (result.getSerializable(TenorGifPickerBottomSheet.RESULT_GIF) as? GifAsset)?.let(viewModel::sendGif)
        }
        // Every edit goes to the chat view model and, once it exists, to the suggestion model. A
        // null editable counts as empty text.
        input.doAfterTextChanged {
            viewModel.onTextChanged(it?.toString().orEmpty())
            aiSuggestion?.onTextChanged(it?.toString().orEmpty())
        }
        // Redraws whenever the set of typing users changes.
        view.requireViewById<ComposeView>(R.id.typingIndicator).setContent {
            val users by viewModel.typingUsers.collectAsState()
            TypingIndicatorForUsers(users)
        }
        // Sends the text with the reply target, then empties the field and the reply bar. Clearing
        // the field fires the text listener with empty text.
        view.requireViewById<View>(R.id.sendButton).setOnClickListener {
            val text = input.text.toString()
            viewModel.sendText(text, replyTo)
            input.text.clear()
            showReply(null)
            // The prompt follows only a non-blank text in a private chat.
            // shouldShowNotificationSettingsPrompt is checked last, so it runs only when the first
            // two conditions hold. Note that sendText above runs even for blank text.
            if (text.isNotBlank() && viewModel.state.value.let { it is ChatViewModel.UiState.Loaded && it.conversation is Conversation.PrivateConversation } &&
                shouldShowNotificationSettingsPrompt()
            ) {
                NotificationsPromptBottomSheetFragment().show(childFragmentManager, null)
            }
        }
        // Collects only while the view is at least started and restarts on each return. StateFlow
        // hands over the latest state right away, so the screen is redrawn at once.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is ChatViewModel.UiState.Loaded -> {
                            val conversation = state.conversation
                            title.text = conversation.displayTitle
                            val isPrivate = conversation is Conversation.PrivateConversation
                            header.visibility = if (isPrivate) View.VISIBLE else View.GONE
                            // Private chats show the composed header; every other kind shows the
                            // plain title row.
                            view.requireViewById<View>(R.id.conversationTitleRow).visibility = if (isPrivate) View.GONE else View.VISIBLE
                            // Only a group title opens the group info; for other kinds the
                            // listener does nothing.
                            title.setOnClickListener { (conversation as? Conversation.GroupConversation)?.let { GroupChatInfoActivity.start(requireContext(), it.id) } }
                            // The second argument tells the adapter the chat is a group.
                            adapter.setMessages(conversation.messages, conversation is Conversation.GroupConversation)
                            val indicator = state.getBottomIndicatorText(requireContext())
                            bottomIndicator.text = indicator
                            // An empty indicator text hides the indicator.
                            bottomIndicator.visibility = if (indicator.isEmpty()) View.GONE else View.VISIBLE
                            // The colour changes only when one is given, so otherwise the previous
                            // state's colour remains.
                            state.getSeenLabelColor(requireContext())?.let(bottomIndicator::setTextColor)
                            // A resource id of 0 removes the start icon.
                            bottomIndicator.setCompoundDrawablesRelativeWithIntrinsicBounds(state.getSeenLabelIcon()?.resourceId ?: 0, 0, 0, 0)
                            // Rebuilt from scratch on every state, so actions the API no longer
                            // sends disappear.
                            quickActions.removeAllViews()
                            conversation.quickActions.forEach { action ->
                                quickActions.addView(Button(requireContext()).apply {
                                    text = action.caption
                                    setOnClickListener { viewModel.performQuickAction(action) }
                                })
                            }
                            emptyChatbot.applyEmptyChatbotState(conversation)
                            // Topics replace the list only for a chatbot conversation that has
                            // topics and no messages. For example, once a topic's title is sent
                            // the message list is no longer empty, and the next Loaded state shows
                            // the list again.
                            val chatbotEmpty = conversation is Conversation.ChatBotConversation && conversation.topics != null && conversation.messages.isEmpty()
                            emptyChatbot.visibility = if (chatbotEmpty) View.VISIBLE else View.GONE
                            list.visibility = if (chatbotEmpty) View.GONE else View.VISIBLE
                            // Called on every Loaded state with a config, but showAiSuggestion
                            // acts only the first time per view.
                            conversation.suggestionConfig?.let { showAiSuggestion(it, view.requireViewById(R.id.aiSuggestion), input) }
                            loadMore.setConversation(conversation)
                        }
                        // A failure replaces only the title; the rest of the screen keeps what it
                        // last showed.
                        ChatViewModel.UiState.Failed -> title.setText(R.string.conversation_error)
                        ChatViewModel.UiState.Loading -> Unit
                    }
                }
            }
        }
    }

    /** Offers AI suggestions as [config] sets them up; a picked one goes into [input]. */
    private fun showAiSuggestion(config: SuggestionConfigResponse, view: ComposeView, input: EditText) {
        // Guards the one-time setup for each view.
        if (aiSuggestion != null) return
        // ViewModelProvider returns this fragment's existing AiSuggestionViewModel if it already
        // has one. The factory, and with it this config, is used only when none exists yet.
        val factory = viewModelFactory { initializer { AiSuggestionViewModel(AiSuggestionViewModelParams(config.url, config), AiSuggestionApi(networkHelper)) } }
        val suggestions = ViewModelProvider(this, factory)[AiSuggestionViewModel::class.java].also { aiSuggestion = it }
        // Brings the model up to date with text typed before it existed.
        suggestions.onTextChanged(input.text.toString())
        view.setContent {
            val state by suggestions.state.collectAsState()
            MelvelorTheme {
                // A chosen suggestion replaces the field's text. The text listener then passes it
                // to both view models.
                AiSuggestionComposable(state, suggestions::requestSuggestion, suggestions::toggleModifier, suggestions::selectLanguage, onSelect = {
                    suggestions.select()?.let { input.setText(it) }
                })
            }
        }
    }

    override fun onDestroyView() {
        // Stops an unfinished recording without sending it and releases the player along with the
        // view.
        recording?.stop()
        recording = null
        audioPlayer.release()
        super.onDestroyView()
    }

    /**
     * Used by both the conversation menu button and the header's menu event.
     */
    private fun showMenuSheet() = ConversationPartnerMenuSheetFragment().show(childFragmentManager, null)

    private fun onHeaderEvent(event: ConversationHeaderViewModel.Event) {
        // Header events other than these two are ignored.
        if (event == ConversationHeaderViewModel.Event.MenuButtonClicked) showMenuSheet()
        if (event == ConversationHeaderViewModel.Event.TopicPickerButtonClicked) showTopics()
    }

    /** The topics to talk about, then the chosen topic's questions; the one picked goes into the text field. */
    private fun showTopics() {
        // Opens two dialogs in turn: the topic titles, then the chosen topic's questions, with the
        // index of the first dialog selecting the topic.
        val topics = ChatTopicCatalog.INSTANCE.topics
        AlertDialog.Builder(requireContext()).setItems(topics.map { it.title }.toTypedArray()) { _, which ->
            val questions = topics[which].questions
            AlertDialog.Builder(requireContext()).setItems(questions.toTypedArray()) { _, picked ->
                requireView().requireViewById<EditText>(R.id.messageInput).setText(questions[picked])
            }.show()
        }.show()
    }

    /** The long-press menu: the actions the message allows. */
    private fun showMenu(message: Message) {
        // No menu appears before the conversation has loaded.
        val conversation = (viewModel.state.value as? ChatViewModel.UiState.Loaded)?.conversation ?: return
        val actions = MessageContextMenuFactory().buildActions(conversation, message)
        // When the message allows no actions, no dialog is shown.
        if (actions.isEmpty()) return
        AlertDialog.Builder(requireContext())
            .setItems(actions.map { getString(it.label) }.toTypedArray()) { _, which ->
                when (actions[which]) {
                    MessageContextMenuAction.Copy -> requireContext().getSystemService(ClipboardManager::class.java)
                        ?.setPrimaryClip(ClipData.newPlainText(null, message.text))
                    MessageContextMenuAction.Delete -> viewModel.delete(message)
                    MessageContextMenuAction.Reply -> showReply(message)
                    // Report needs the message's report link; without one the tap does nothing.
                    MessageContextMenuAction.Report -> message.links.report?.let { ReportUserActivity.start(requireActivity(), message.author, it, null) }
                    // Pin and Unpin both go to the same pin call.
                    MessageContextMenuAction.Pin, MessageContextMenuAction.Unpin -> viewModel.pin(message)
                    MessageContextMenuAction.ManageUser -> ManageGroupParticipantBottomSheet.newInstance(conversation.id, message.author).show(childFragmentManager, null)
                    MessageContextMenuAction.Retry -> viewModel.retry(message)
                }
            }
            .show()
    }

    /** Shows [message] in the reply bar above the field, as the one the next text answers; null hides the bar. */
    private fun showReply(message: Message?) {
        replyTo = message
        // Binds the bar from the view again on each call instead of keeping a binding across
        // views.
        val bar = ConversationReplyToMessageBinding.bind(requireView().requireViewById(R.id.replyBar))
        bar.root.setVisibleOrGone(message != null)
        if (message == null) return
        // Falls back to the conversation title when the message has no sender name.
        bar.title.text = message.sender?.name ?: (viewModel.state.value as? ChatViewModel.UiState.Loaded)?.conversation?.displayTitle
        bar.message.text = message.text
        // Only the first asset is previewed, and a message without assets hides the image.
        val image = message.assets?.firstOrNull()?.url
        bar.image.setVisibleOrGone(image != null)
        if (image != null) bar.image.load(image)
    }

    companion object {
        private const val ARG_URL = "url"

        /**
         * Stores the URL that the viewModel factory later reads from the arguments.
         */
        fun newInstance(url: String) = ChatFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }
}
