/*
 * Although the class is named for a conversation list, every setter here targets a
 * ChatViewModelFactory and fills one of its dependency fields. Each call stores one argument in
 * one field and returns, with no null check and no required order between calls. Calling a setter
 * twice keeps the later value. Several method names differ from the fields they write, so the
 * field names, not the method names, show what the factory will actually hold.
 */
package com.melvelor.messages.conversation.ui.chat;

import android.content.Context;

import com.melvelor.analytics.DialogTracker;
import com.melvelor.broadcast.BroadcastReceiverManager;
import com.melvelor.clock.MelvelorClock;
import com.melvelor.events.EventsManager;
import com.melvelor.messages.conversation.bottomindicator.BottomIndicatorProvider;
import com.melvelor.messages.conversation.logic.HandleQuickAction;
import com.melvelor.messages.conversation.model.MessageBuilder;
import com.melvelor.messages.conversation.notificationsettings.ShouldShowNotificationSettingsPrompt;
import com.melvelor.messages.conversation.persistence.UnsentMessageCache;
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory;
import com.melvelor.network.RxNetworkHelper;
import com.melvelor.network.coroutine.CoroutineNetworkHelper;
import com.melvelor.util.AppUtils;
import com.melvelor.view.ShowSystemToast;

import dagger.MembersInjector;

import app.messages.conversation.ConversationProviderCache;

public abstract class ConversationListInjector implements MembersInjector<ChatViewModelFactory> {
    /**
     * The provider goes into the field bottomIndicatorStrategy, whose name matches neither the
     * method nor the parameter type, so trace its uses by the field name.
     */
    public static void injectBottomIndicator(ChatViewModelFactory chatViewModelFactory, BottomIndicatorProvider bottomIndicatorProvider) {
        chatViewModelFactory.bottomIndicatorStrategy = bottomIndicatorProvider;
    }

    public static void injectBroadcastReceiverManager(ChatViewModelFactory chatViewModelFactory, BroadcastReceiverManager broadcastReceiverManager) {
        chatViewModelFactory.broadcastReceiverManager = broadcastReceiverManager;
    }

    /**
     * An AppUtils instance lands in the field checkMainThread, so renaming that field or the
     * method means updating this assignment.
     */
    public static void injectUtil(ChatViewModelFactory chatViewModelFactory, AppUtils appUtils) {
        chatViewModelFactory.checkMainThread = appUtils;
    }

    public static void injectClock(ChatViewModelFactory chatViewModelFactory, MelvelorClock melvelorClock) {
        chatViewModelFactory.clock = melvelorClock;
    }

    /**
     * The factory keeps whatever Context reference is passed here; this setter does not choose
     * between an application and an activity context.
     */
    public static void injectContext(ChatViewModelFactory chatViewModelFactory, Context context) {
        chatViewModelFactory.context = context;
    }

    public static void injectAdapterItemsFactory(ChatViewModelFactory chatViewModelFactory, ConversationAdapterItemsFactory conversationAdapterItemsFactory) {
        chatViewModelFactory.conversationAdapterItemsFactory = conversationAdapterItemsFactory;
    }

    /**
     * Although named injectPresenter, this stores a ConversationProviderCache in the field
     * conversationProviderFactory; all three names differ, so match on the field when changing it.
     */
    public static void injectPresenter(ChatViewModelFactory chatViewModelFactory, ConversationProviderCache conversationProviderCache) {
        chatViewModelFactory.conversationProviderFactory = conversationProviderCache;
    }

    public static void injectCoroutineNetworkHelper(ChatViewModelFactory chatViewModelFactory, CoroutineNetworkHelper coroutineNetworkHelper) {
        chatViewModelFactory.coroutineNetworkHelper = coroutineNetworkHelper;
    }

    public static void injectDialogTracker(ChatViewModelFactory chatViewModelFactory, DialogTracker dialogTracker) {
        chatViewModelFactory.dialogTracker = dialogTracker;
    }

    public static void injectEventsManager(ChatViewModelFactory chatViewModelFactory, EventsManager eventsManager) {
        chatViewModelFactory.eventsManager = eventsManager;
    }

    public static void injectHandleQuickAction(ChatViewModelFactory chatViewModelFactory, HandleQuickAction handleQuickAction) {
        chatViewModelFactory.handleQuickAction = handleQuickAction;
    }

    public static void injectMessageBuilder(ChatViewModelFactory chatViewModelFactory, MessageBuilder messageBuilder) {
        chatViewModelFactory.messageBuilder = messageBuilder;
    }

    /**
     * The Rx helper goes into the plain networkHelper field, separate from the
     * coroutineNetworkHelper field set above, so the factory can hold both helpers at once.
     */
    public static void injectRxNetworkHelper(ChatViewModelFactory chatViewModelFactory, RxNetworkHelper rxNetworkHelper) {
        chatViewModelFactory.networkHelper = rxNetworkHelper;
    }

    public static void injectNotificationSettingsPrompt(ChatViewModelFactory chatViewModelFactory, ShouldShowNotificationSettingsPrompt shouldShowNotificationSettingsPrompt) {
        chatViewModelFactory.shouldShowNotificationSettingsPrompt = shouldShowNotificationSettingsPrompt;
    }

    public static void injectShowSystemToast(ChatViewModelFactory chatViewModelFactory, ShowSystemToast showSystemToast) {
        chatViewModelFactory.showSystemToast = showSystemToast;
    }

    /**
     * The cache reference is stored as given, so the factory and the caller share the same
     * UnsentMessageCache instance.
     */
    public static void injectUnsentMessageCache(ChatViewModelFactory chatViewModelFactory, UnsentMessageCache unsentMessageCache) {
        chatViewModelFactory.unsentMessageCache = unsentMessageCache;
    }
}
