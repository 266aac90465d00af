package com.melvelor

import android.content.Context
import app.audio.AudioFocusManager
import app.audio.CallAudioFocusObserver
import com.melvelor.ads.core.cache.AdCache
import com.melvelor.ads.logic.AdLogic
import com.melvelor.ads.logic.DefaultAdLogger
import com.melvelor.analytics.DialogTracker
import com.melvelor.audiomessages.AudioPlayer
import com.melvelor.call.CallApi
import com.melvelor.call.CallHeart
import com.melvelor.call.CallMqttEventsManager
import com.melvelor.call.CallRtcManager
import com.melvelor.call.CallScreenProximityManager
import com.melvelor.call.CallStateManager
import com.melvelor.call.audio.CallTonesManager
import com.melvelor.classes.advertiserid.AdvertiserIdProvider
import com.melvelor.classes.advertiserid.DefaultAdvertiserIdProvider
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.emoji.data.EmojiDataSource
import com.melvelor.emoji.data.LocalJsonEmojiDataSource
import com.melvelor.events.EventsManager
import com.melvelor.me.Me
import com.melvelor.me.MeLoader
import com.melvelor.messages.overview.datasource.MatchesApiDataSource
import com.melvelor.messages.overview.datasource.MatchesDataSource
import com.melvelor.messages.overview.datasource.SessionAwareMatchesDataSource
import com.melvelor.network.NetworkApi
import com.melvelor.network.RxNetworkHelper
import com.melvelor.payment.BillingFlows
import com.melvelor.payment.PaymentReferrerStore
import com.melvelor.payment.PurchaseApi
import com.melvelor.payment.PurchaseManager
import com.melvelor.payment.acknowledgepurchase.AcknowledgePurchaseScheduler
import com.melvelor.profile.logic.LocationFormatter
import com.melvelor.profile.logic.UserLikeManager
import com.melvelor.sessionstate.SessionManager
import com.melvelor.uri.ChatUriHandler
import com.melvelor.uri.DiscoverUriHandler
import com.melvelor.uri.FeedUriHandler
import com.melvelor.uri.LinkUriHandler
import com.melvelor.uri.PageUriHandler
import com.melvelor.v2.V2Loader
import com.melvelor.webrtc.WebRtcSessionManager
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Singleton
    fun provideLinkUriHandler() = LinkUriHandler()

    @Provides
    @Singleton
    fun providePageUriHandler() = PageUriHandler()

    @Provides
    @Singleton
    fun provideDiscoverUriHandler() = DiscoverUriHandler()

    @Provides
    @Singleton
    fun provideChatUriHandler() = ChatUriHandler()

    @Provides
    @Singleton
    fun provideFeedUriHandler() = FeedUriHandler()

    @Provides
    @Singleton
    fun provideMatchesDataSource(
            loader: V2Loader,
            networkHelper: RxNetworkHelper,
            sessionManager: SessionManager
    ): MatchesDataSource {
        // Only the session-aware wrapper is exposed as MatchesDataSource. The raw
        // MatchesApiDataSource never enters the graph, so every consumer goes through the
        // SessionManager-aware layer.
        val matchesDataSource = MatchesApiDataSource(loader, networkHelper)
        return SessionAwareMatchesDataSource(matchesDataSource, sessionManager)
    }

    @Provides
    @Singleton
    fun provideLocationFormatter(): LocationFormatter =
        LocationFormatter(LocationFormatter.LocalizedAndroidJoiner)

    @Provides
    @Singleton
    fun provideUserLikeManager(networkHelper: NetworkApi) = UserLikeManager(networkHelper)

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


    @Provides
    @Singleton
    fun provideAudioPlayer() = AudioPlayer()

    @Provides
    @Singleton
    fun providePaymentReferrerStore(context: Context): PaymentReferrerStore {
        return PaymentReferrerStore(
            context
                .getSharedPreferences("payment_referrer_store", Context.MODE_PRIVATE)
        )
    }

    @Provides
    @Singleton
    fun provideAdCache() = AdCache.getInstance()

    /**
     * AdLogic resolves to DefaultAdLogger. As an unscoped alias, it shares whatever scope
     * DefaultAdLogger itself has.
     */
    @Provides
    fun provideAdLogger(defaultAdLogger: DefaultAdLogger): AdLogic = defaultAdLogger

    /**
     * PurchaseManager receives Me directly, which is the same instance injected elsewhere as
     * MeLoader.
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
    fun provideDialogTracker(
            networkHelper: RxNetworkHelper,
            json: MelvelorJson,
            @Named("io") ioScheduler: Scheduler
    ) = DialogTracker(
        networkHelper,
        json,
        ioScheduler
    )

    /**
     * The emoji data always comes from the local JSON source in this graph.
     */
    @Provides
    @Singleton
    fun provideEmojiDataSource(
        localDataSource: LocalJsonEmojiDataSource
    ): EmojiDataSource {
        return localDataSource
    }

    /**
     * This is unscoped, so sharing of the default provider follows its own binding.
     */
    @Provides
    fun provideAdvertiserIdProvider(
        defaultProvider: DefaultAdvertiserIdProvider
    ): AdvertiserIdProvider {
        return defaultProvider
    }
}
