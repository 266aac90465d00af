/*
 * Builds the ChatViewModel for a ChatFragment and uses the fragment's arguments as the default
 * saved state. The dependencies are injected into lateinit fields from the global injector while
 * the factory is constructed. Each create call gets a conversation provider for the URL and
 * referrer from the cache. It also makes a new typing indicator sender, connectivity listener and
 * DayMonth, and passes these with the injected objects into the view model.
 */
package com.melvelor.messages.conversation.ui.chat

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.messages.conversation.ConversationProviderCache
import com.melvelor.analytics.DayMonth
import com.melvelor.analytics.DialogTracker
import com.melvelor.broadcast.BroadcastReceiverManager
import com.melvelor.clock.MelvelorClock
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.di.GlobalInjector
import com.melvelor.events.EventsManager
import com.melvelor.messages.conversation.bottomindicator.BottomIndicatorProvider
import com.melvelor.messages.conversation.logic.HandleQuickAction
import com.melvelor.messages.conversation.model.MessageBuilder
import com.melvelor.messages.conversation.notificationsettings.ShouldShowNotificationSettingsPrompt
import com.melvelor.messages.conversation.persistence.UnsentMessageCache
import com.melvelor.messages.conversation.realtime.TypingIndicatorSender
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory
import com.melvelor.network.BroadcastReceiverConnectivityListener
import com.melvelor.network.RxNetworkHelper
import com.melvelor.network.coroutine.CoroutineNetworkHelper
import com.melvelor.util.AppUtils
import com.melvelor.view.ShowSystemToast
import javax.inject.Inject

class ChatViewModelFactory(
    private val conversationUrl: String,
    private val referrer: Referrer,
    fragment: ChatFragment
) :
    AbstractSavedStateViewModelFactory(fragment, fragment.arguments) {

    @Inject
    lateinit var context: Context
    @Inject
    lateinit var networkHelper: RxNetworkHelper
    @Inject
    lateinit var coroutineNetworkHelper: CoroutineNetworkHelper

    @Inject
    lateinit var shouldShowNotificationSettingsPrompt: ShouldShowNotificationSettingsPrompt

    @Inject
    lateinit var handleQuickAction: HandleQuickAction

    @Inject
    lateinit var eventsManager: EventsManager

    @Inject
    lateinit var dialogTracker: DialogTracker

    @Inject
    lateinit var showSystemToast: ShowSystemToast

    @Inject
    lateinit var clock: MelvelorClock

    @Inject
    lateinit var unsentMessageCache: UnsentMessageCache

    @Inject
    lateinit var checkMainThread: AppUtils

    @Inject
    lateinit var conversationAdapterItemsFactory: ConversationAdapterItemsFactory

    @Inject
    lateinit var messageBuilder: MessageBuilder

    @Inject
    lateinit var conversationProviderFactory: ConversationProviderCache

    @Inject
    lateinit var broadcastReceiverManager: BroadcastReceiverManager

    @Inject
    lateinit var bottomIndicatorStrategy: BottomIndicatorProvider

    /**
     * Injection has to finish here, before create runs, because every lateinit field read in
     * create throws UninitializedPropertyAccessException if it was never assigned.
     */
    init {
        GlobalInjector.get().inject(this)
    }

    /**
     * The key and modelClass arguments are not read, so every call builds a ChatViewModel no
     * matter which class is asked for; only the SavedStateHandle is passed on.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The provider comes from the injected cache, keyed by the conversation URL and referrer
        // given to this factory.
        val conversationProvider =
            conversationProviderFactory.getProvider(conversationUrl, referrer)

        // Each view model gets its own sender, built on the Rx network helper rather than the
        // coroutine one.
        val typingIndicatorSender = TypingIndicatorSender(networkHelper)

        // A new listener is made per view model from the injected context and broadcast receiver
        // manager.
        val connectivityListener =
            BroadcastReceiverConnectivityListener(context, broadcastReceiverManager)
        val dayMonth = DayMonth()

        // The cast is unchecked because create is generic in T while the value built is always
        // ChatViewModel.
        @Suppress("UNCHECKED_CAST")
        return ChatViewModel(
            savedState = handle,
            conversationProvider = conversationProvider,
            typingIndicatorSender = typingIndicatorSender,
            bottomIndicatorStrategy = bottomIndicatorStrategy,
            shouldShowNotificationSettingsPrompt = shouldShowNotificationSettingsPrompt,
            connectivityListener = connectivityListener,
            handleQuickAction = handleQuickAction,
            eventsManager = eventsManager,
            dialogTracker = dialogTracker,
            dayMonth = dayMonth,
            showSystemToast = showSystemToast,
            clock = clock,
            unsentMessageCache = unsentMessageCache,
            checkMainThread = checkMainThread,
            conversationAdapterItemsFactory = conversationAdapterItemsFactory,
            messageBuilder = messageBuilder,
            coroutineNetworkHelper = coroutineNetworkHelper
        ) as T
    }
}
