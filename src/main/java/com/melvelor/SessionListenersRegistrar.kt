/*
 * Collects dozens of app components and registers each of them with the session manager as a
 * session listener, at most once per registrar instance. Every dependency except the session
 * manager arrives as a Provider, so none of those objects is created when the registrar itself is
 * injected. They are only obtained in registerSessionListeners, which fetches each one and passes
 * it through a single chain of register calls. An atomic flag guards that method, so repeated or
 * concurrent calls after the first do nothing beyond logging.
 */
package com.melvelor

import com.melvelor.ads.appsflyer.AppsFlyerSessionHandler
import com.melvelor.ads.core.consent.validator.TorroFen
import com.melvelor.auth.AuthManager
import com.melvelor.boost.api.logic.BoostStateSessionManager
import com.melvelor.call.CallMqttEventsManager
import com.melvelor.call.CallStateManager
import com.melvelor.call.IncomingCallEventListener
import com.melvelor.classes.Publisher
import com.melvelor.classes.advertiserid.AdvertiserIdWithConsent
import com.melvelor.communities.tab.data.CommunitiesTabRepository
import com.melvelor.emoji.EmojiDetector
import com.melvelor.featureflags.logic.ClearFeatureFlagsOnLogout
import com.melvelor.dallefen.logic.DalleFenSessionListener
import com.melvelor.lifecycle.AppActive
import com.melvelor.location.LocationPreferences
import com.melvelor.location.LocationUpdater
import com.melvelor.logging.snapshot.provider.AppSnapshotProvider
import com.melvelor.me.MqttMeUpdater
import com.melvelor.messages.conversation.persistence.UnsentMessageCache
import com.melvelor.metadata.DeviceMetadataSessionListener
import com.melvelor.mqtt.client.MQTTLifecycleManager
import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.network.AccountLockedSessionListener
import com.melvelor.payment.PurchaseManager
import com.melvelor.profile.logic.RefreshOwnUserOnProfileFilledSessionListener
import com.melvelor.pushmessages.PushTokenManager
import com.melvelor.pushmessages.inapp.NotificationSnackbarRepository
import com.melvelor.pushmessages.permissions.NotificationsPermissionRequestCache
import com.melvelor.ratingdialog.RateMqttEventListener
import com.melvelor.security.root.logic.RootedDeviceChecker
import com.melvelor.sessionstate.SessionManager
import com.melvelor.sessionstate.SessionStateListener
import com.melvelor.signup.notificationservices.logic.SignUpNotificationServicesRegistrar
import com.melvelor.unseen.UnseenManager
import com.melvelor.uri.UriMqttListener
import com.melvelor.v2.V2Loader
import com.melvelor.vip.VipSuccessListener
import com.melvelor.vip.status.VipStatusTracker
import com.melvelor.webrtc.WebRtcAudioManager
import com.melvelor.zapping.ZappingUserStore
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

/**
 * Receives the session manager directly, and every listener source wrapped in a Provider whose
 * get() is only called during registration. Some parameter names differ from their types, such as
 * unauthorizedUserNavigator for an AccountLockedSessionListener and preferencesSessionManager for
 * a SessionStateListener. The registration code uses the field names, so a maintainer should check
 * the type when looking for one of these listeners.
 */
class SessionListenersRegistrar @Inject constructor(
    private val sessionManager: SessionManager,
    private val v2: Provider<V2Loader>,
    private val publisher: Provider<Publisher>,
    private val mqttLifecycleManager: Provider<MQTTLifecycleManager>,
    private val authManager: Provider<AuthManager>,
    private val appActive: Provider<AppActive>,
    private val purchaseManager: Provider<PurchaseManager>,
    private val pushTokenManager: Provider<PushTokenManager>,
    private val unauthorizedUserNavigator: Provider<AccountLockedSessionListener>,
    private val unseen: Provider<UnseenManager>,
    private val callStateManager: Provider<CallStateManager>,
    private val incomingCallEventListener: Provider<IncomingCallEventListener>,
    private val callMqttEventsManager: Provider<CallMqttEventsManager>,
    private val mqttMeUpdater: Provider<MqttMeUpdater>,
    private val vipSuccessListener: Provider<VipSuccessListener>,
    private val rateMqttEventListener: Provider<RateMqttEventListener>,
    private val locationUpdater: Provider<LocationUpdater>,
    private val locationPreferences: Provider<LocationPreferences>,
    private val deviceMetadataSessionListener: Provider<DeviceMetadataSessionListener>,
    private val webRtcAudioManager: Provider<WebRtcAudioManager>,
    private val uriMqttListener: Provider<UriMqttListener>,
    private val communitiesTabRepository: Provider<CommunitiesTabRepository>,
    private val appSnapshotProvider: Provider<AppSnapshotProvider>,
    private val currentUserMQTTTopic: Provider<CurrentUserMQTTTopic>,
    private val unsentMessageCache: Provider<UnsentMessageCache>,
    private val emojiDetector: Provider<EmojiDetector>,
    private val notificationsPermissionRequestCache: Provider<NotificationsPermissionRequestCache>,
    private val validateConsentOnLogin: Provider<TorroFen>,
    private val recentZappingUsersStore: Provider<ZappingUserStore>,
    private val clearFeatureFlagsOnLogout: Provider<ClearFeatureFlagsOnLogout>,
    private val appsFlyerSessionHandler: Provider<AppsFlyerSessionHandler>,
    private val dalleFenSessionListener: Provider<DalleFenSessionListener>,
    private val rootedDeviceChecker: Provider<RootedDeviceChecker>,
    private val signUpNotificationServicesRegistrar: Provider<SignUpNotificationServicesRegistrar>,
    private val advertiserIdWithConsent: Provider<AdvertiserIdWithConsent>,
    private val preferencesSessionManager: Provider<SessionStateListener>,
    private val vipStatusTracker: Provider<VipStatusTracker>,
    private val boostStateSessionManager: Provider<BoostStateSessionManager>,
    private val refreshOwnUserOnProfileFilledSessionListener: Provider<RefreshOwnUserOnProfileFilledSessionListener>,
) {

    // Starts false and becomes true on the first call to registerSessionListeners, and nothing in
    // this class resets it. Because it belongs to the instance, a second registrar instance would
    // have its own flag and would register the listeners again.
    private val sessionListenersInitialized: AtomicBoolean = AtomicBoolean(false)

    // Hands the session manager one listener object for each Provider field, plus the listener
    // returned by NotificationSnackbarRepository.sessionListener(). The order of the chain is the
    // order in which register receives them.
    fun registerSessionListeners() {
        // getAndSet reads the old value and writes true in one atomic step. If two threads call at
        // once, only the one that sees false goes on to register. The flag is set before any
        // listener is fetched, so if a later get() or register throws partway through, any further
        // call still returns here. Listeners registered before that point stay registered.
        if (sessionListenersInitialized.getAndSet(true)) {
            // Logged at debug level through Timber, so a repeated call leaves a trace without
            // throwing.
            Timber.d("Session listeners are already initialized.")
            return
        }

        // Each register call returns an object that the next register is chained onto. Calling
        // get() here is what creates or fetches each listener. Two entries do not come straight
        // from a Provider: NotificationSnackbarRepository.sessionListener() is called on the type
        // itself, and the communities entry is the sessionListener() of the repository instance
        // returned by its provider. Adding a new listener means adding a constructor parameter and
        // one register call in this chain.
        sessionManager
            .register(validateConsentOnLogin.get())
            .register(publisher.get())
            .register(appActive.get())
            .register(advertiserIdWithConsent.get())
            .register(mqttLifecycleManager.get())
            .register(locationUpdater.get())
            .register(locationPreferences.get())
            .register(authManager.get())
            .register(preferencesSessionManager.get())
            .register(v2.get())
            .register(purchaseManager.get())
            .register(pushTokenManager.get())
            .register(NotificationSnackbarRepository.sessionListener())
            .register(unauthorizedUserNavigator.get())
            .register(unseen.get())
            .register(callStateManager.get())
            .register(callMqttEventsManager.get())
            .register(incomingCallEventListener.get())
            .register(mqttMeUpdater.get())
            .register(vipSuccessListener.get())
            .register(rateMqttEventListener.get())
            .register(deviceMetadataSessionListener.get())
            .register(webRtcAudioManager.get())
            .register(uriMqttListener.get())
            .register(communitiesTabRepository.get().sessionListener())
            .register(appSnapshotProvider.get())
            .register(currentUserMQTTTopic.get())
            .register(unsentMessageCache.get())
            .register(emojiDetector.get())
            .register(notificationsPermissionRequestCache.get())
            .register(recentZappingUsersStore.get())
            .register(clearFeatureFlagsOnLogout.get())
            .register(appsFlyerSessionHandler.get())
            .register(dalleFenSessionListener.get())
            .register(rootedDeviceChecker.get())
            .register(signUpNotificationServicesRegistrar.get())
            .register(vipStatusTracker.get())
            .register(boostStateSessionManager.get())
            .register(refreshOwnUserOnProfileFilledSessionListener.get())
    }
}
