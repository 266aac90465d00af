/*
 * Declares the Dagger bindings for app-wide services. Each @Provides method does one of three
 * things: builds an object from its dependencies, exposes a concrete instance under an interface
 * type, or fetches an Android system service or a library singleton. Methods marked @Singleton run
 * once per component and their result is reused, while unmarked methods run on every injection, so
 * the scope decides whether consumers share one object. Dependencies chain through the graph:
 * NetworkApi feeds ClassesRequest and RxNetworkHelper, ClassesRequest feeds Me and V2Loader, and
 * those feed the API, MQTT, call and payment objects. Several stores open their own private
 * SharedPreferences file by a fixed name, and every provider here that takes MelvelorJson receives
 * the same singleton.
 */
package com.melvelor

import com.melvelor.profile.data.ProfileFieldsRepository
import com.melvelor.profile.data.ProfileFieldsCache
import com.melvelor.profile.data.ProfileFieldsApi
import com.melvelor.uri.PhotoSelectUriHandler
import com.melvelor.emoji.data.EmojiDataSource
import com.melvelor.emoji.data.LocalJsonEmojiDataSource
import com.melvelor.payment.BillingFlows
import com.melvelor.payment.PaymentReferrerStore
import com.melvelor.payment.PurchaseApi
import com.melvelor.payment.PurchaseManager
import com.melvelor.payment.acknowledgepurchase.AcknowledgePurchaseScheduler
import com.melvelor.audiomessages.AudioPlayer
import com.melvelor.audiomessages.AudioRecordingController
import com.melvelor.debug.DebugPreferences
import com.melvelor.classes.advertiserid.AdvertiserIdProvider
import com.melvelor.classes.advertiserid.DefaultAdvertiserIdProvider
import com.melvelor.uri.EditProfileUriHandler
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.net.ConnectivityManager
import android.telecom.TelecomManager
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import app.broadcast.BroadcastReceiverManagerImpl
import app.logging.EventLog
import app.logging.EventLogger
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvelor.announcements.AnnouncementLoader
import com.melvelor.announcements.AnnouncementManager
import com.melvelor.audio.AudioRouter
import com.melvelor.audio.HeadsetConnectionStateManager
import com.melvelor.auth.AuthManager
import com.melvelor.auth.AccessTokenStore
import com.melvelor.broadcast.BroadcastReceiverManager
import com.melvelor.call.CallApi
import com.melvelor.call.CallMqttEventsManager
import com.melvelor.call.CallUriHandler
import com.melvelor.ads.core.cache.AdCache
import com.melvelor.ads.logic.AdLogic
import com.melvelor.ads.logic.DefaultAdLogger
import app.audio.AudioFocusManager
import app.audio.CallAudioFocusObserver
import com.melvelor.call.CallHeart
import com.melvelor.call.CallRtcManager
import com.melvelor.call.CallScreenProximityManager
import com.melvelor.call.CallStateManager
import com.melvelor.call.audio.CallTonesManager
import io.reactivex.schedulers.Schedulers
import com.melvelor.classes.ClassesRequest
import com.melvelor.classes.Publisher
import com.melvelor.clock.MelvelorClock
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.events.EventsManager
import com.melvelor.handlers.LaunchHandler
import com.melvelor.location.LocationPermissionManager
import com.melvelor.location.LocationPreferences
import com.melvelor.location.LocationUpdater
import com.melvelor.me.Me
import com.melvelor.me.MeLoader
import com.melvelor.me.MqttMeUpdater
import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.mqtt.client.topic.MQTTTopicManager
import com.melvelor.mqtt.parser.Pushinator
import com.melvelor.navigation.profiletab.model.ProfileTabCacheExpiry
import com.melvelor.network.AccountLockedSessionListener
import com.melvelor.network.NetworkApi
import com.melvelor.network.NetworkInterceptors
import com.melvelor.network.RxNetworkHelper
import com.melvelor.logging.snapshot.provider.AppSnapshotProvider
import com.melvelor.pushmessages.PushMessageApi
import com.melvelor.pushmessages.PushNotificationChannelManager
import com.melvelor.pushmessages.PushTokenManager
import com.melvelor.pushmessages.PushTokenStorage
import com.melvelor.pushmessages.inapp.NotificationSnackbarRepository
import com.melvelor.pushmessages.token.PushTokenProvider
import com.melvelor.ratingdialog.RateMqttEventListener
import com.melvelor.settings.hide.api.HideAccountApi
import com.melvelor.upload.ResizePicture
import com.melvelor.uri.ChatUriHandler
import com.melvelor.uri.HomeUriHandler
import com.melvelor.uri.MissingDataUriHandler
import com.melvelor.uri.SettingsUriHandler
import com.melvelor.uri.VipUriHandler
import com.melvelor.uri.ZendeskUriHandler
import com.melvelor.util.AppUtils
import com.melvelor.util.DisplayUtils
import com.melvelor.util.IntentFactory
import com.melvelor.util.LoginHelper
import com.melvelor.util.RunnableHandler
import com.melvelor.util.UtilHelperImpl
import com.melvelor.v2.V2Loader
import com.melvelor.view.DefaultDoOnLayout
import com.melvelor.view.DoOnLayout
import com.melvelor.webrtc.WebRtcAudioManager
import com.melvelor.webrtc.WebRtcSessionManager
import store.LocalStore
import com.melvelor.clock.SystemMelvelorClock
import calls.CallRepository
import platform.AndroidStringsProvider
import platform.ContextPlatformClient
import platform.PlatformClient
import platform.PlatformFactory
import platform.PlatformFactoryImpl
import platform.StringsProvider
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class AppModule {

    /**
     * Built once from the application Context and the lifecycle manager, so every consumer of
     * AccountLockedSessionListener shares this one instance for the component's life.
     */
    @Provides
    @Singleton
    fun provideConnectionMonitor(
        context: Context,
        appLifecycleManager: AppLifecycleManager
    ): AccountLockedSessionListener {
        return AccountLockedSessionListener(context, appLifecycleManager)
    }

    /**
     * NetworkApi is the base of the network chain. RxNetworkHelper and each ClassesRequest wrap
     * this one instance, so replacing it here changes the request paths built on both.
     */
    @Provides
    @Singleton
    fun provideNetworkHelper(context: Context): NetworkApi {
        return NetworkApi(context)
    }

    /**
     * Pairs the shared NetworkApi with ResizePicture, which the graph supplies rather than this
     * module.
     */
    @Provides
    @Singleton
    fun provideRxNetworkHelper(networkHelper: NetworkApi, resizePicture: ResizePicture): RxNetworkHelper {
        return RxNetworkHelper(networkHelper, resizePicture)
    }

    @Provides
    @Singleton
    fun provideLocalStore() = LocalStore()

    /**
     * Binding the MelvelorClock interface to SystemMelvelorClock lets AnnouncementLoader and
     * AppSnapshotProvider depend only on the interface. Changing this line changes the time source
     * for both.
     */
    @Provides
    @Singleton
    fun provideClock(): MelvelorClock {
        return SystemMelvelorClock()
    }

    /**
     * These argument-free URI handlers are scoped, so each handler type is one shared instance per
     * component.
     */
    @Provides
    @Singleton
    fun provideHomeUriHandler() = HomeUriHandler()

    @Provides
    @Singleton
    fun provideSettingsUriHandler() = SettingsUriHandler()

    @Provides
    @Singleton
    fun provideVipUriHandler() = VipUriHandler()

    @Provides
    @Singleton
    fun provideZendeskUriHandler() = ZendeskUriHandler()

    /**
     * WebRtcAudioManager receives this session manager here, and CallRtcManager receives it inside
     * provideCallStateManager, so both work on the same object.
     */
    @Provides
    @Singleton
    fun provideWebRtcStateManager(): WebRtcSessionManager = WebRtcSessionManager()

    @Provides
    @Singleton
    fun provideWebRtcAudioManager(
            audioManagerUtil: AudioRouter,
            webRtcSessionManager: WebRtcSessionManager,
            headsetConnectionStateManager: HeadsetConnectionStateManager,
            @Named("io") subscribeScheduler: Scheduler,
            @Named("main") observerScheduler: Scheduler
    ): WebRtcAudioManager = WebRtcAudioManager(
            audioManagerUtil,
            webRtcSessionManager,
            headsetConnectionStateManager,
            subscribeScheduler,
            observerScheduler)

    /**
     * Unscoped, so BuildFlavor.current is read again on every injection rather than cached.
     */
    @Provides
    fun provideBuildFlavor() = BuildFlavor.current

    /**
     * IntentFactory.get() is called once, and the singleton scope keeps that first result for the
     * component.
     */
    @Provides
    @Singleton
    fun provideIntentFactory() = IntentFactory.get()

    /**
     * The cast to a non-null NotificationManager requires the service lookup to succeed. A null
     * result makes the cast throw when the binding is first requested.
     */
    @Provides
    @Singleton
    fun provideNotificationManager(context: Context) = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Unlike the scoped NotificationManager above, NotificationManagerCompat.from runs on every
     * injection.
     */
    @Provides
    fun provideNotificationManagerCompat(appContext: Context) =
        NotificationManagerCompat.from(appContext)

    /**
     * The AudioManager and TelecomManager lookups are unscoped, so they repeat on each injection,
     * and they carry the same non-null cast requirement as NotificationManager.
     */
    @Provides
    fun provideAudioManager(appContext: Context) = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Provides
    fun provideTelecomManager(context: Context) = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

    @Provides
    @Singleton
    fun provideDisplayUtils() = DisplayUtils()

    /**
     * UtilHelperImpl is unscoped, so each consumer of AppUtils gets the result of a separate
     * constructor call.
     */
    @Provides
    fun provideUtilHelper(): AppUtils = UtilHelperImpl()

    @Provides
    @Singleton
    fun provideLoginHelper() = LoginHelper()

    /**
     * Called on each injection, but WorkManager.getInstance returns the process-wide WorkManager.
     */
    @Provides
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)

    /**
     * Me gets its own ClassesRequest because that provider is unscoped. V2Loader gets a different
     * ClassesRequest around the same NetworkApi.
     */
    @Provides
    @Singleton
    fun provideMe(networkHelper: ClassesRequest): Me = Me(networkHelper)

    /**
     * Returns the Me singleton itself under the MeLoader type. HideAccountApi and MqttMeUpdater
     * take it as MeLoader, while Publisher and PurchaseManager take it as Me, yet all four hold
     * one object.
     */
    @Provides
    @Singleton
    fun provideMeLoader(me: Me): MeLoader = me

    /**
     * All three inputs are singletons, so HideAccountApi sees the same user object and loader as
     * the rest of the graph.
     */
    @Provides
    @Singleton
    fun provideHideAccountApi(
            loader: V2Loader,
            meLoader: MeLoader,
            networkHelper: RxNetworkHelper
    ) =
        HideAccountApi(loader, meLoader, networkHelper)

    @Provides
    @Singleton
    fun provideLocationPreferences(): LocationPreferences = LocationPreferences()

    /**
     * Unscoped, so every injection constructs a new LocationPermissionManager with isSilent =
     * false. The singleton LocationUpdater below keeps the one it was first given.
     */
    @Provides
    fun provideLocationPermissionManager() = LocationPermissionManager(isSilent = false)

    /**
     * Parameters arrive as preferences and then permission manager, but the constructor takes the
     * permission manager first. Keep that order if either type changes.
     */
    @Provides
    @Singleton
    fun provideLocationUpdater(
            preferences: LocationPreferences,
            locationPermissionManager: LocationPermissionManager
    ) =
        LocationUpdater(locationPermissionManager, preferences)

    /**
     * Returns the NotificationSnackbarRepository value itself rather than constructing one, so
     * every injection receives the same object without a scope annotation.
     */
    @Provides
    fun provideNotificationSnackbarRepository(): NotificationSnackbarRepository = NotificationSnackbarRepository

    /**
     * RateMqttEventListener, MqttMeUpdater and CallMqttEventsManager all receive the same
     * Pushinator singleton.
     */
    @Provides
    @Singleton
    fun provideRateMqttEventListener(
        pushinator: Pushinator,
        v2Loader: V2Loader,
        networkHelper: RxNetworkHelper
    ) = RateMqttEventListener(
        pushinator,
        v2Loader,
        networkHelper
    )

    @Provides
    @Singleton
    fun provideLaunchHandler() = LaunchHandler()

    /**
     * AnnouncementLoader takes the AnnouncementManager from the provider further down. Dagger
     * orders construction by dependency, so file position does not matter.
     */
    @Provides
    @Singleton
    fun provideAnnouncementLoader(
            manager: AnnouncementManager,
            clock: MelvelorClock
    ) = AnnouncementLoader(manager, clock)

    @Provides
    @Singleton
    fun provideSessionHelper() = ActivityLifecycleLogger()

    @Provides
    @Singleton
    fun provideAnnouncementManager() = AnnouncementManager()

    /**
     * MqttMeUpdater receives MeLoader, so it works on the same Me object that Publisher and
     * PurchaseManager receive.
     */
    @Provides
    @Singleton
    fun provideMqttMeUpdater(
        eventManager: EventsManager,
        pushinator: Pushinator,
        meLoader: MeLoader
    ) =
        MqttMeUpdater(eventManager, pushinator, meLoader)

    @Provides
    @Singleton
    fun provideMissingDataUriHandler(networkHelper: RxNetworkHelper): MissingDataUriHandler {
        return MissingDataUriHandler(networkHelper)
    }

    /**
     * The single MelvelorJson instance from getInstance() reaches CallApi, CallMqttEventsManager,
     * Pushinator, ProfileFieldsCache and the call state manager.
     */
    @Provides
    @Singleton
    fun provideJson() = MelvelorJson.getInstance()

    /**
     * V2Loader is shared by HideAccountApi, RateMqttEventListener, PushMessageApi, CallApi and
     * Publisher.
     */
    @Provides
    @Singleton
    fun provideV2Loader(networkHelperProvider: ClassesRequest) = V2Loader(networkHelperProvider)

    /**
     * The snapshot provider reads time through MelvelorClock and events through EventLog, which is
     * bound below to the EventLogger instance.
     */
    @Provides
    @Singleton
    fun provideSnapshotProvider(
        clock: MelvelorClock,
        eventsLog: EventLog
    ) = AppSnapshotProvider(clock, eventsLog)

    /**
     * There is no scope annotation, so each dependent that asks for ClassesRequest triggers a
     * fresh construction around the shared NetworkApi.
     */
    @Provides
    fun provideClassesNetworkHelper(
        networkHelper: NetworkApi
    ) = ClassesRequest(networkHelper)

    @Provides
    @Singleton
    fun providePushMessageApi(
        loader: V2Loader,
        networkHelper: RxNetworkHelper
    ) =
        PushMessageApi(loader, networkHelper)

    @Provides
    @Singleton
    fun provideProfileTabModel() = ProfileTabCacheExpiry()

    @Provides
    @Singleton
    fun provideReportEventLogger(eventsLogManager: EventLogger): EventLog {
        return eventsLogManager
    }

    /**
     * Built once through NetworkInterceptors.buildClient(). Every injection of OkHttpClient shares
     * that client, including its connection pool.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(factory: NetworkInterceptors) = factory.buildClient()

    @Provides
    fun provideContentResolver(context: Context): ContentResolver {
        return context.contentResolver
    }

    @Provides
    @Singleton
    fun provideCallUriHandler(): CallUriHandler {
        return CallUriHandler()
    }

    @Provides
    @Singleton
    fun provideCallRepository(
            networkHelper: RxNetworkHelper
    ): CallRepository {
        return CallRepository(networkHelper)
    }

    /**
     * CallApi receives the V2Loader under the parameter name classesNetworkHelper. This same
     * CallApi instance then goes to CallMqttEventsManager and to the call state manager.
     */
    @Provides
    @Singleton
    fun provideCallApi(
            classesNetworkHelper: V2Loader,
            networkHelper: RxNetworkHelper,
            json: MelvelorJson
    ) = CallApi(classesNetworkHelper, networkHelper, json)

    @Provides
    @Singleton
    fun providePushNotificationChannelManager(): PushNotificationChannelManager {
        return PushNotificationChannelManager()
    }

    /**
     * FirebaseAnalytics is held in a scoped binding, while Crashlytics below is fetched from its
     * library singleton on each injection.
     */
    @Provides
    @Singleton
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    @Provides
    fun provideFirebaseCrashlytics(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }

    /**
     * The SharedPreferences here is an unqualified binding from the graph. The named files opened
     * below are passed directly to their stores and are not exposed as SharedPreferences bindings.
     */
    @Provides
    @Singleton
    fun provideAuthManager(accessTokenStore: AccessTokenStore, preferences: SharedPreferences): AuthManager {
        return AuthManager(accessTokenStore, preferences)
    }

    /**
     * This interface binding is unscoped, so the returned object's lifetime is whatever
     * BroadcastReceiverManagerImpl's own binding gives it.
     */
    @Provides
    fun provideBroadcastReceiverManager(
        androidBroadcastReceiverManager: BroadcastReceiverManagerImpl
    ): BroadcastReceiverManager {
        return androidBroadcastReceiverManager
    }

    /**
     * Built from the shared Pushinator, MelvelorJson and CallApi singletons.
     */
    @Provides
    @Singleton
    fun provideCallMqttEventsManager(
            pushinator: Pushinator,
            json: MelvelorJson,
            callApi: CallApi
    ) : CallMqttEventsManager {
        return CallMqttEventsManager(pushinator, json, callApi)
    }

    @Provides
    fun provideClipboardManager(appContext: Context) =
        appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * The constructor takes context, token provider, storage, API and scheduler, an order that
     * differs from the parameter list. Only the "io" scheduler is passed in.
     */
    @Provides
    @Singleton
    fun providePushTokenManager(
            messageApi: PushMessageApi,
            @Named("io") ioScheduler: Scheduler,
            tokenProvider: PushTokenProvider,
            preferences: PushTokenStorage,
            context: Context
    ) = PushTokenManager(
        context,
        tokenProvider,
        preferences,
        messageApi,
        ioScheduler
    )

    /**
     * Pushinator shares the EventLog instance with AppSnapshotProvider. The fourth constructor
     * argument is the fixed value 50.
     */
    @Provides
    @Singleton
    fun providePushinator(
            reportEventsLogger: EventLog,
            topicMgr: MQTTTopicManager,
            json: MelvelorJson
    ): Pushinator {
        return Pushinator(
            reportEventsLogger,
            topicMgr,
            json,
            50
        )
    }

    /**
     * getSharedPreferences opens files by name, so renaming "fcm_shared_prefs" would start from an
     * empty file and leave stored token data behind.
     */
    @Provides
    @Singleton
    fun providePushTokenStorage(context: Context): PushTokenStorage {
        return PushTokenStorage(context.getSharedPreferences("fcm_shared_prefs",
                Context.MODE_PRIVATE
        ))
    }

    /**
     * Returns CurrentUserMQTTTopic itself, unscoped, with no construction.
     */
    @Provides
    fun provideMqttTopicDefaults() = CurrentUserMQTTTopic

    /**
     * Neither this provider nor the integrity manager provider is scoped. SmsRetriever.getClient
     * and IntegrityManagerFactory.createStandard therefore run on every injection.
     */
    @Provides
    fun provideSmsRetrieverClient(context: Context): SmsRetrieverClient {
        return SmsRetriever.getClient(context)
    }

    @Provides
    fun provideStandardIntegrityManager(context: Context): StandardIntegrityManager {
        return IntegrityManagerFactory.createStandard(context)
    }

    @Provides
    fun provideDoOnLayout(): DoOnLayout = DefaultDoOnLayout()

    /**
     * RunnableHandler.create() runs once per injection.
     */
    @Provides
    fun provideRunnableHandler(): RunnableHandler {
        return RunnableHandler.create()
    }

    /**
     * Publisher pairs the shared V2Loader with the Me singleton.
     */
    @Provides
    @Singleton
    fun providePublisher(
            v2Api: V2Loader,
            me: Me
    ): Publisher {
        return Publisher(
            v2Api,
            me
        )
    }

    @Provides
    fun provideConnectivityManager(appContext: Context): ConnectivityManager {
        return appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * The three platform bindings from here down each wrap the application Context in a new object
     * on every injection.
     */
    @Provides
    fun provideStringsProvider(context: Context): StringsProvider {
        return AndroidStringsProvider(context)
    }

    @Provides
    fun providePlatformFactory(context: Context): PlatformFactory {
        return PlatformFactoryImpl(context)
    }

    @Provides
    fun providePlatformClient(context: Context): PlatformClient {
        return ContextPlatformClient(context)
    }

    @Provides
    @Singleton
    fun provideDebugPreferences() = DebugPreferences()

    @Provides
    @Singleton
    fun provideEditProfileUriHandler() = EditProfileUriHandler()

    /**
     * Scoped, so every consumer that injects the recording controller shares one instance built
     * with the application Context and EventsManager.
     */
    @Provides
    @Singleton
    fun provideAudioMessages(appContext: Context, eventsManager: EventsManager) =
        AudioRecordingController(appContext, eventsManager)

    /**
     * The scope applies to this interface binding, so EmojiDataSource keeps the first
     * LocalJsonEmojiDataSource it received.
     */
    @Provides
    @Singleton
    fun provideEmojiDataSource(
        localDataSource: LocalJsonEmojiDataSource
    ): EmojiDataSource {
        return localDataSource
    }
    /**
     * The file-name rule holds here too: renaming "payment_referrer_store" starts from an empty
     * file and leaves earlier values in the old one.
     */
    @Provides
    @Singleton
    fun providePaymentReferrerStore(context: Context): PaymentReferrerStore {
        return PaymentReferrerStore(
            context
                .getSharedPreferences("payment_referrer_store", Context.MODE_PRIVATE)
        )
    }

    /**
     * PurchaseManager takes the AcknowledgePurchaseScheduler under the name
     * acknowledgePurchaseWorkManager, alongside billing, the referrer store and the Me singleton.
     */
    @Provides
    @Singleton
    fun providePurchaseManager(
            purchaseApi: PurchaseApi,
            billingFlows: BillingFlows,
            paymentReferrerStore: PaymentReferrerStore,
            me: Me,
            acknowledgePurchaseWorkManager: AcknowledgePurchaseScheduler
    ) =
        PurchaseManager(
            purchaseApi,
            billingFlows,
            paymentReferrerStore,
            me,
            acknowledgePurchaseWorkManager
        )
    @Provides
    @Singleton
    fun provideChatUriHandler() = ChatUriHandler()
    /**
     * AudioPlayer is its own singleton, separate from AudioRecordingController.
     */
    @Provides
    @Singleton
    fun provideAudioPlayer() = AudioPlayer()

    /**
     * The call helpers are built inline rather than injected, so this CallStateManager owns the
     * only CallHeart, CallRtcManager, CallTonesManager, CallScreenProximityManager and
     * CallAudioFocusObserver. None of them can be injected elsewhere. The same CallApi, MelvelorJson
     * and CallMqttEventsManager singletons are passed both to the manager and to its
     * CallRtcManager. The heartbeat, the RTC manager and the state manager's own thread all run on
     * Schedulers.computation().
     */
    @Provides
    @Singleton
    fun provideCallStateManager(
            appContext: Context,
            audioFocusManager: AudioFocusManager,
            callApi: CallApi,
            webRtcManager: WebRtcSessionManager,
            json: MelvelorJson,
            callMQTTEventsManager: CallMqttEventsManager,
            eventsManager: EventsManager
    ) =
        CallStateManager(
        appContext,
        callApi,
        callHeart = CallHeart(Schedulers.computation()),
        rtcManager = CallRtcManager(
            webRtcManager,
            callApi,
            json,
            callMQTTEventsManager,
            Schedulers.computation()
        ),
        callTonesManager = CallTonesManager(),
        callScreenProximityManager = CallScreenProximityManager(appContext),
        audioFocusObserver = CallAudioFocusObserver(audioFocusManager),
        callMQTTEventsManager = callMQTTEventsManager,
        eventsPublisher = eventsManager,
        json = json,
        callStateManagerThread = Schedulers.computation()
    )

    /**
     * Scoped again here, so the binding keeps the first AdCache.getInstance() result for the
     * component.
     */
    @Provides
    @Singleton
    fun provideAdCache() = AdCache.getInstance()

    /**
     * Exposes DefaultAdLogger under the AdLogic type with no scope of its own.
     */
    @Provides
    fun provideAdLogger(defaultAdLogger: DefaultAdLogger): AdLogic = defaultAdLogger

    @Provides
    @Singleton
    fun providePhotoUriHandler() = PhotoSelectUriHandler()

    /**
     * The cache writes to its own "profile_fields_cache" preferences file and serializes with the
     * shared MelvelorJson. Renaming the file starts with an empty cache.
     */
    @Provides
    @Singleton
    fun provideProfileFieldsCache(
        json: MelvelorJson,
        context: Context
    ): ProfileFieldsCache {
        return ProfileFieldsCache(
            context.getSharedPreferences("profile_fields_cache", Context.MODE_PRIVATE),
            json
        )
    }

    /**
     * The repository combines the remote ProfileFieldsApi with that cache. Because it is a
     * singleton, it holds one instance of each.
     */
    @Provides
    @Singleton
    fun provideProfileFieldsRepository(
            profileFieldsApi: ProfileFieldsApi,
            profileFieldsCache: ProfileFieldsCache
    ): ProfileFieldsRepository {
        return ProfileFieldsRepository(
            profileFieldsApi,
            profileFieldsCache
        )
    }

    /**
     * This interface binding is unscoped, so the provider's lifetime is that of the
     * DefaultAdvertiserIdProvider binding.
     */
    @Provides
    fun provideAdvertiserIdProvider(
        defaultProvider: DefaultAdvertiserIdProvider
    ): AdvertiserIdProvider {
        return defaultProvider
    }
}
