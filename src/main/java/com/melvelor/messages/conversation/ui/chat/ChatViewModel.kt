/*
 * Keeps one conversation as a StateFlow that goes from Loading to Loaded or Failed with the first
 * fetch. Every later change goes through update, which rebuilds Loaded and recomputes the bottom
 * indicator from the one shown before. These changes include pushed updates, older pages, sends,
 * deletes, reactions and pins. Pushed updates start only after a successful load, each in its own
 * coroutine. Texts that fail to send stay in the unsent cache, and fetch appends them after the
 * API's messages on every load.
 */
package com.melvelor.messages.conversation.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.gif.data.model.GifAsset
import com.melvelor.messages.conversation.api.groups.ConversationV3Response.QuickActionResponse
import com.melvelor.messages.conversation.bottomindicator.BottomIndicator
import com.melvelor.messages.conversation.bottomindicator.BottomIndicatorProvider
import com.melvelor.messages.conversation.logic.HandleQuickAction
import com.melvelor.messages.conversation.api.ConversationResponse
import com.melvelor.messages.conversation.api.MessagesPageResponse
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.model.displayTitle
import com.melvelor.messages.conversation.realtime.ConversationUpdate
import com.melvelor.messages.conversation.realtime.ConversationUpdate.UsersAreTyping.TypingUser
import com.melvelor.messages.conversation.realtime.RealtimeConversationPushinatorUpdater
import com.melvelor.messages.conversation.realtime.TypingIndicator
import com.melvelor.messages.conversation.persistence.UnsentMessageCache
import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/**
 * One conversation: loads it from [url], pages in older messages and sends texts; while it is
 * shown, messages and who writes arrive through [realtime], and the user's writing goes out
 * through [typingIndicator]. Under the messages it keeps what [bottomIndicatorStrategy] makes of them
 * (read, blocked) and offers the conversation's quick actions.
 */
class ChatViewModel(
    private val url: String,
    private val networkHelper: CoroutineNetworkHelper,
    private val realtime: RealtimeConversationPushinatorUpdater,
    private val typingIndicator: TypingIndicator,
    private val handleQuickAction: HandleQuickAction,
    private val bottomIndicatorStrategy: BottomIndicatorProvider,
    private val unsentMessages: UnsentMessageCache,
) : ViewModel() {

    /**
     * Loading and Failed always report an empty indicator; only Loaded carries one, set by loaded.
     */
    sealed interface UiState {
        val bottomIndicator: BottomIndicator get() = BottomIndicator.Empty(null)

        data object Loading : UiState

        data class Loaded(val conversation: Conversation, override val bottomIndicator: BottomIndicator = BottomIndicator.Empty(null)) : UiState

        data object Failed : UiState
    }

    private val _state = MutableStateFlow<UiState>(UiState.Loading)
    val state: StateFlow<UiState> = _state

    private val _typingUsers = MutableStateFlow<Set<TypingUser>>(emptySet())
    /** The partners who write now; each is dropped when their message arrives or after a while. */
    val typingUsers: StateFlow<Set<TypingUser>> = _typingUsers

    /**
     * Null until the first load succeeds, and after Failed; sends and older pages then do nothing.
     */
    private val conversation get() = (_state.value as? UiState.Loaded)?.conversation

    init {
        viewModelScope.launch {
            // An exception from the fetch or from starting realtime ends in Failed.
            _state.value = try {
                // loaded runs while the state is still Loading, so the first indicator builds on
                // Empty(null).
                loaded(fetch()).also {
                    typingIndicator.pendingText = it.conversation.links.typing
                    // Each pushed update gets its own coroutine, so a typing update's wait does
                    // not hold back the next message.
                    realtime.start(it.conversation.id) { update -> viewModelScope.launch { onUpdate(update) } }
                }
            } catch (e: Exception) {
                Timber.w(e, "Conversation %s failed", url)
                UiState.Failed
            }
        }
    }

    /**
     * The strategy gets the indicator shown now to build on; status is non-null only for
     * UserHasSeen.
     */
    private fun loaded(conversation: Conversation, status: ConversationUpdate? = null) =
        UiState.Loaded(conversation, bottomIndicatorStrategy.update(_state.value.bottomIndicator, conversation, conversation.readConfirmationDialog, status))

    /**
     * A UserHasSeen before the first load is dropped; after it, the update only rebuilds Loaded
     * with itself as status and leaves the messages as they are.
     */
    private suspend fun onUpdate(update: ConversationUpdate) = when (update) {
        is ConversationUpdate.NewMessage -> {
            // The update's own content is not used: the whole conversation is fetched again,
            // addMessage skips ids already shown, and a failed fetch adds nothing.
            val newest = try {
                networkHelper.get(url, ConversationResponse::class).messages
            } catch (e: Exception) {
                Timber.w(e, "Conversation %s failed", url)
                emptyList()
            }
            newest.forEach(::addMessage)
            // Typing users who wrote any fetched message are dropped; with A and B typing and a
            // message by A, only B stays.
            _typingUsers.update { users -> users.filterTo(mutableSetOf()) { user -> newest.none { it.author == user.userId } } }
        }
        is ConversationUpdate.UsersAreTyping -> {
            // Removes exactly the users this update added, TYPING_SHOWN_MS (6 s) after it.
            _typingUsers.update { it + update.users }
            withContext(Dispatchers.Default) { delay(TYPING_SHOWN_MS) }
            _typingUsers.update { it - update.users }
        }
        is ConversationUpdate.UserHasSeen -> conversation?.let { _state.value = loaded(it, update) }
    }

    /** The text field changed: the partners hear that the user writes. */
    fun onTextChanged(text: String) {
        // Blank text, such as a cleared field, never signals typing.
        if (text.isNotBlank()) typingIndicator.sendTypingIndicator()
    }

    override fun onCleared() = realtime.stop()

    fun loadOlderMessages() {
        val older = conversation?.olderMessages ?: return
        viewModelScope.launch {
            val page = try {
                networkHelper.get(older, MessagesPageResponse::class)
            } catch (e: Exception) {
                Timber.w(e, "Older messages of %s failed", url)
                // A failed page leaves the state and its olderMessages link unchanged, so the next
                // call asks for the same page.
                return@launch
            }
            // The page goes first and distinctBy keeps the first of each id: page [1, 2] with
            // shown [2, 3] gives [1, 2, 3], with message 2 as the page has it. The page's link
            // replaces the old one.
            update { it.withMessages((page.messages + it.messages).distinctBy(Message::id), page.olderMessages) }
        }
    }

    /** Sends the quick action, then shows the conversation as it stands after it. */
    fun performQuickAction(action: QuickActionResponse) {
        viewModelScope.launch {
            try {
                // The reload runs only after the action completes; a failure of either is just
                // logged.
                handleQuickAction.performAction(action).await()
                reload()
            } catch (e: Exception) {
                Timber.w(e, "Quick action %s failed", action.url)
            }
        }
    }

    /** Shows the conversation as it stands now, after an action on it or its partner. */
    suspend fun reload() {
        // Unlike init, a failed fetch throws and leaves the state as it was, so the caller must
        // catch it, as performQuickAction does.
        _state.value = loaded(fetch())
    }

    /** The conversation as the API has it, followed by the user's messages whose sending failed. */
    private suspend fun fetch() =
        networkHelper.get(url, ConversationResponse::class).toConversation().let { it.withMessages(it.messages + unsentMessages[it.id], it.olderMessages) }

    /** Sends [text], as the answer to [replyTo] when given; one that fails stays, to be sent again. */
    fun sendText(text: String, replyTo: Message? = null) {
        if (text.isBlank()) return
        // The placeholder has a local id from nanoTime, author 0 and the retry permission, and is
        // shown only if sending fails; a quoted message without a sender is credited to the
        // conversation's title.
        val unsent = Message("unsent-${System.nanoTime()}", text.trim(), sentAt = System.currentTimeMillis(), author = 0, isByMe = true,
            permissions = Message.Permissions(copy = true, retry = true), replyTo = replyTo?.let { Message.ReplyTo(it.id, it.sender?.name ?: conversation?.displayTitle.orEmpty(), it.text) })
        // replyTo is posted only for a reply, so a plain text posts just text.
        send(listOfNotNull("text" to unsent.text, replyTo?.let { "replyTo" to it.id }).toMap(), unsent)
    }

    /** Sends a message whose sending failed again. */
    fun retry(message: Message) =
        send(listOfNotNull("text" to message.text, message.replyTo?.let { "replyTo" to it.id }).toMap(), message)

    /**
     * A GIF has no placeholder, so one that fails is only logged and not kept for retry.
     */
    fun sendGif(gif: GifAsset) = send(mapOf("gifUrl" to gif.url))

    /** Sends the recorded [file] as an audio message. */
    fun sendAudio(file: java.io.File) {
        // Uploads to the same send link that texts are posted to and adds the message the API
        // returns; no placeholder is kept.
        val current = conversation ?: return
        viewModelScope.launch {
            try {
                addMessage(networkHelper.upload(current.links.send, Message::class, file))
            } catch (e: Exception) {
                Timber.w(e, "Sending audio to %s failed", url)
            }
        }
    }

    /** Sends [params]; an [unsent] message leaves once sent, and stays with [unsentMessages] while it fails. */
    private fun send(params: Map<String, String>, unsent: Message? = null) {
        val current = conversation ?: return
        viewModelScope.launch {
            try {
                val sent = networkHelper.post(current.links.send, Message::class, params)
                // On success the placeholder leaves the cache and, by equality, the list before
                // the API's message is added.
                unsent?.let { unsentMessages.remove(current.id, it); update { c -> c.withMessages(c.messages - it, c.olderMessages) } }
                addMessage(sent)
            } catch (e: Exception) {
                Timber.w(e, "Sending to %s failed", url)
                // Only a placeholder not yet shown is cached and added, so a retry that fails
                // again is not doubled; when the state is no longer Loaded, contains gives null,
                // not false, and nothing is kept.
                if (unsent != null && conversation?.messages?.contains(unsent) == false) unsentMessages.add(current.id, unsent).also { addMessage(unsent) }
            }
        }
    }

    /** Deletes the message; it stays in its place, shown as deleted. */
    fun delete(message: Message) {
        // Without a delete link nothing happens; the API's answer replaces the message of its id
        // instead of removing it.
        val url = message.links.delete ?: return
        viewModelScope.launch {
            try {
                val deleted = networkHelper.post(url, Message::class)
                update { it.withMessages(it.messages.map { m -> if (m.id == deleted.id) deleted else m }, it.olderMessages) }
            } catch (e: Exception) {
                Timber.w(e, "Deleting %s failed", message.id)
            }
        }
    }

    /** Gives [emoji] to the message, or takes it back when the user gave it. */
    fun react(message: Message, emoji: String) = change(message, message.links.react, mapOf("emoji" to emoji))

    /** Pins the message, or unpins a pinned one. */
    fun pin(message: Message) = change(message, message.links.pin, mapOf("pinned" to (!message.isPinned()).toString()))

    /** Posts [params] to the message's [url] and shows the message as the API answers it. */
    private fun change(message: Message, url: String?, params: Map<String, String>) {
        // Without a link nothing is posted; pin posts the opposite of the current state, so a
        // pinned message posts pinned=false.
        if (url == null) return
        viewModelScope.launch {
            try {
                val changed = networkHelper.post(url, Message::class, params)
                update { it.withMessages(it.messages.map { m -> if (m.id == changed.id) changed else m }, it.olderMessages) }
            } catch (e: Exception) {
                Timber.w(e, "Changing %s failed", message.id)
            }
        }
    }

    /** Adds a message that arrived or was sent; one already shown is kept once. */
    fun addMessage(message: Message) = update {
        // New messages go at the end, whatever their sentAt.
        if (it.messages.any { m -> m.id == message.id }) it else it.withMessages(it.messages + message, it.olderMessages)
    }

    private companion object {
        const val TYPING_SHOWN_MS = 6_000L
    }

    /**
     * Applies only to Loaded and recomputes the indicator through loaded; StateFlow's update may
     * run the lambda again if the state changed meanwhile, so change must have no side effects.
     */
    private fun update(change: (Conversation) -> Conversation) =
        _state.update { state -> if (state is UiState.Loaded) loaded(change(state.conversation)) else state }
}
