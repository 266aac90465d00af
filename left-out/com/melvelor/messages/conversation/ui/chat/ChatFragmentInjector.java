/*
 * Static setters that each copy one dependency into a matching field of a ChatFragment, so the
 * fragment's fields can be filled from outside its own code. Every setter overwrites its field
 * with whatever it is given, null included, and none reads, checks or orders the values.
 */
package com.melvelor.messages.conversation.ui.chat;

import chatfeatures.ChatFeatureStore;

import com.melvelor.audiomessages.AudioPlayer;
import com.melvelor.audiomessages.AudioRecordingController;
import com.melvelor.messages.conversation.notificationsettings.NotificationSettings;
import com.melvelor.messages.conversation.ui.contextmenu.MessageMenuViewModel;
import com.melvelor.pushmessages.PushNotificationHandler;
import com.melvelor.view.ShowMelvelorToast;

import dagger.MembersInjector;

public abstract class ChatFragmentInjector implements MembersInjector<ChatFragment> {
    public static void injectAudioPlayer(ChatFragment chatFragment, AudioPlayer audioPlayer) {
        chatFragment.audioPlayer = audioPlayer;
    }

    /**
     * Despite the method name, this fills the audioRecordingController field, so renaming either
     * side means updating this assignment.
     */
    public static void injectAudioMessagePlayer(ChatFragment chatFragment, AudioRecordingController audioRecordingController) {
        chatFragment.audioRecordingController = audioRecordingController;
    }

    public static void injectMessageMenuViewModelFactory(ChatFragment chatFragment, MessageMenuViewModel.Factory factory) {
        chatFragment.messageMenuViewModelFactory = factory;
    }

    public static void injectNotificationSettings(ChatFragment chatFragment, NotificationSettings notificationSettings) {
        chatFragment.notificationSettings = notificationSettings;
    }

    public static void injectPushNotificationHandler(ChatFragment chatFragment, PushNotificationHandler pushNotificationHandler) {
        chatFragment.pushNotificationHandler = pushNotificationHandler;
    }

    /**
     * The ChatFeatureStore is stored in the chatFeatureStore field even though the method is named
     * for a chat feature.
     */
    public static void injectChatFeature(ChatFragment chatFragment, ChatFeatureStore chatFeatureStore) {
        chatFragment.chatFeatureStore = chatFeatureStore;
    }

    public static void injectToast(ChatFragment chatFragment, ShowMelvelorToast showMelvelorToast) {
        chatFragment.showMelvelorToast = showMelvelorToast;
    }
}
