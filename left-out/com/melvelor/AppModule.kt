/*
 * Provides app-wide singletons to the Dagger graph: URI handlers, the matches data source and a
 * few profile and analytics helpers. @Singleton makes each provider run at most once per
 * component. The values a provider takes as parameters come from bindings elsewhere in the graph.
 */
package com.melvelor

import android.content.Context
import app.audio.AudioFocusManager
import app.audio.CallAudioFocusObserver
import com.melvelor.ads.core.cache.AdCache
import com.melvelor.ads.logic.AdLogic
import com.melvelor.ads.logic.DefaultAdLogger
import com.melvelor.analytics.DialogTracker
import com.melvelor.call.CallApi
import com.melvelor.call.CallHeart
import com.melvelor.call.CallMqttEventsManager
import com.melvelor.call.CallRtcManager
import com.melvelor.call.CallScreenProximityManager
import com.melvelor.call.CallStateManager
import com.melvelor.call.audio.CallTonesManager
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.events.EventsManager
import com.melvelor.me.Me
import com.melvelor.me.MeLoader
import com.melvelor.messages.overview.datasource.MatchesApiDataSource
import com.melvelor.messages.overview.datasource.MatchesDataSource
import com.melvelor.messages.overview.datasource.SessionAwareMatchesDataSource
import com.melvelor.network.NetworkApi
import com.melvelor.network.RxNetworkHelper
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

/**
 * Holds no state; Dagger calls these provider methods while building the component.
 */
@Module
class AppModule {

    /**
     * The URI handlers take no dependencies. Being singletons, every injection point shares one
     * handler of each kind.
     */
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

    /**
     * Location parts are joined with LocalizedAndroidJoiner, and one shared formatter serves every
     * caller.
     */
    @Provides
    @Singleton
    fun provideLocationFormatter(): LocationFormatter =
        LocationFormatter(LocationFormatter.LocalizedAndroidJoiner)

    /**
     * The parameter is a NetworkApi, not an RxNetworkHelper, although it is named networkHelper.
     */
    @Provides
    @Singleton
    fun provideUserLikeManager(networkHelper: NetworkApi) = UserLikeManager(networkHelper)

    /**
     * The tracker needs the Scheduler qualified as "io". Without a binding of that name, Dagger
     * cannot build the graph.
     */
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
}
