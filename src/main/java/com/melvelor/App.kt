/*
 * Application entry point: builds the AppComponent, fills its own fields from it, then wires
 * session listeners, activity lifecycle callbacks and the conversation starter. The companion
 * keeps the context and component for code that cannot be injected. It also holds the build-flavor
 * checks and a hook that frees memory.
 */
package com.melvelor

import android.app.Application
import android.content.Context
import coil.Coil
import com.melvelor.di.AppComponent
import com.melvelor.messages.conversation.logic.ConversationStarter
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application: builds the object graph, injects its own fields from it and starts what they
 * name. Code without an injected context reaches the application context through the companion.
 */
class App : Application(), GeneratedComponentManager<Any> {

    /**
     * Filled by component.inject in onCreate; reading any of them before that throws.
     */
    lateinit var activityLifecycleLogger: ActivityLifecycleLogger
    lateinit var appLifecycleManager: AppLifecycleManager
    lateinit var conversationStarter: ConversationStarter

    override fun onCreate() {
        super.onCreate()
        // Set before the graph is built, so anything created while AppComponent is constructed can
        // already read App.context.
        context = this
        component = AppComponent(this)
        component.inject(this)
        // Session listeners are registered before the activity callbacks that later drive session
        // start and stop.
        component.sessionListenersRegistrar.registerSessionListeners()
        registerActivityLifecycleCallbacks(activityLifecycleLogger)
        registerActivityLifecycleCallbacks(appLifecycleManager)
        conversationStarter.initialize(this)
    }

    /** Hilt's entry point lookups on the application reach the graph through this. */
    override fun generatedComponent(): Any = component

    companion object {
        lateinit var context: Context
            private set

        lateinit var component: AppComponent
            private set

        @JvmStatic
        fun getAppContext(): Context = context

        /**
         * Renamed on the JVM because the property getter would otherwise be isMelvelor(), clashing
         * with the static function below.
         */
        @get:JvmName("isMelvelorFlavor")
        val isMelvelor: Boolean
            get() = BuildFlavor.current == BuildFlavor.Melvelor

        @JvmStatic
        fun isMelvelor(): Boolean = isMelvelor

        /**
         * BuildFlavor.current is fixed to Pink, so this check and the other flavor checks return
         * false in this build.
         */
        val isHuaweiMelvelor: Boolean
            get() = BuildFlavor.current == BuildFlavor.HuaweiMelvelor

        val isCasual: Boolean
            get() = BuildFlavor.current == BuildFlavor.Casual

        /** Frees the decoded images held in memory, the largest share of the heap. */
        @JvmStatic
        fun onOutOfMemory() {
            // memoryCache is nullable; when the loader has no memory cache, nothing is cleared.
            Coil.imageLoader(context).memoryCache?.clear()
        }
    }
}
