/*
 * Holds one static setter per App dependency. Each setter copies its argument straight into the
 * matching App field, with no null check, copy or other step, so a later call replaces an earlier
 * value. App's fields must be reachable from this package for these assignments to compile. The
 * class is abstract and implements MembersInjector<App> without defining injectMembers, so only
 * these static methods are called directly. Several method names differ from the type or field
 * they set, so trace a dependency by its field rather than by its method name.
 */
package com.melvelor;

import androidx.hilt.work.HiltWorkerFactory;

import com.melvelor.ads.core.cache.InvalidateInterstitialsCacheOnVip;
import com.melvelor.analytics.FirebaseAnalyticsInitializer;
import com.melvelor.auth.AuthSessionManager;
import com.melvelor.call.CallPushReceiver;
import com.melvelor.coil.MelvelorCoilImageLoaderFactory;
import com.melvelor.crashlytics.CrashlyticsInitializer;
import com.melvelor.messages.conversation.logic.ConversationStarter;
import com.melvelor.mqtt.client.MQTTLifecycleManager;
import com.melvelor.network.AccountLockedSessionListener;
import com.melvelor.pushmessages.GetPushServiceAvailability;
import com.melvelor.pushmessages.PushMessageManager;
import com.melvelor.pushmessages.PushTokenManager;
import com.melvelor.threadsmonitor.ThreadsMonitor;
import com.melvelor.util.DeletePictureCaches;
import com.melvelor.videoverification.logic.VideoVerificationTimber;

import dagger.MembersInjector;

import app.analytics.AnalyticsTracker;

public abstract class AppMembersInjector implements MembersInjector<App> {
    public static void injectFirebaseAnalyticsInitializer(App app, FirebaseAnalyticsInitializer firebaseAnalyticsInitializer) {
        app.firebaseAnalyticsInitializer = firebaseAnalyticsInitializer;
    }

    public static void injectAppLifecycleManager(App app, AppLifecycleManager appLifecycleManager) {
        app.appLifecycleManager = appLifecycleManager;
    }

    public static void injectAnalyticsTracker(App app, AnalyticsTracker analyticsTracker) {
        app.analyticsTracker = analyticsTracker;
    }

    public static void injectCallPushReceiver(App app, CallPushReceiver callPushReceiver) {
        app.callPushReceiver = callPushReceiver;
    }

    public static void injectMelvelorCoilImageLoaderFactory(App app, MelvelorCoilImageLoaderFactory melvelorCoilImageLoaderFactory) {
        app.melvelorCoilImageLoaderFactory = melvelorCoilImageLoaderFactory;
    }

    /**
     * Takes a ConversationStarter, not a logic object, and stores it in conversationStarter.
     */
    public static void injectConversationLogic(App app, ConversationStarter conversationStarter) {
        app.conversationStarter = conversationStarter;
    }

    public static void injectCrashlyticsInitializer(App app, CrashlyticsInitializer crashlyticsInitializer) {
        app.crashlyticsInitializer = crashlyticsInitializer;
    }

    public static void injectDeletePictureCaches(App app, DeletePictureCaches deletePictureCaches) {
        app.deletePictureCaches = deletePictureCaches;
    }

    /**
     * Stores an ActivityLifecycleLogger in activityLifecycleLogger. The name matches
     * AppSettingsProvider.provideAppSettings, which returns this same type from the module's
     * provideSessionHelper.
     */
    public static void injectAppSettings(App app, ActivityLifecycleLogger activityLifecycleLogger) {
        app.activityLifecycleLogger = activityLifecycleLogger;
    }

    /**
     * The field is pushServiceAvailability, without the verb prefix that the type name carries.
     */
    public static void injectGetPushServiceAvailability(App app, GetPushServiceAvailability getPushServiceAvailability) {
        app.pushServiceAvailability = getPushServiceAvailability;
    }

    public static void injectAuthSessionManager(App app, AuthSessionManager authSessionManager) {
        app.authSessionManager = authSessionManager;
    }

    /**
     * Only stores the HiltWorkerFactory in hiltWorkerFactory; nothing in this method sets up
     * WorkManager itself.
     */
    public static void injectWorkManagerInitializer(App app, HiltWorkerFactory hiltWorkerFactory) {
        app.hiltWorkerFactory = hiltWorkerFactory;
    }

    public static void injectInvalidateInterstitialsCacheOnVip(App app, InvalidateInterstitialsCacheOnVip invalidateInterstitialsCacheOnVip) {
        app.invalidateInterstitialsCacheOnVip = invalidateInterstitialsCacheOnVip;
    }

    public static void injectMQTTLifecycleManager(App app, MQTTLifecycleManager mQTTLifecycleManager) {
        app.mqttLifecycleManager = mQTTLifecycleManager;
    }

    public static void injectPushMessageManager(App app, PushMessageManager pushMessageManager) {
        app.pushMessageManager = pushMessageManager;
    }

    public static void injectPushTokenManager(App app, PushTokenManager pushTokenManager) {
        app.pushTokenManager = pushTokenManager;
    }

    public static void injectThreadsMonitor(App app, ThreadsMonitor threadsMonitor) {
        app.threadsMonitor = threadsMonitor;
    }

    /**
     * networkStatusMonitor receives the AccountLockedSessionListener that
     * NetworkStatusMonitorProvider builds from a Context and an AppLifecycleManager.
     */
    public static void injectNetworkStatusMonitor(App app, AccountLockedSessionListener accountLockedSessionListener) {
        app.networkStatusMonitor = accountLockedSessionListener;
    }

    /**
     * Takes the nested VideoVerificationTimber.Tree type and keeps it in videoVerificationTree.
     */
    public static void injectVideoVerificationTree(App app, VideoVerificationTimber.Tree tree) {
        app.videoVerificationTree = tree;
    }
}
