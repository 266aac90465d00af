package com.melvelor.di

import android.content.Context
import com.melvelor.ActivityLifecycleLogger
import com.melvelor.App

/**
 * The object graph, written by hand in place of the one Dagger would generate: it builds each
 * singleton once and writes the injected fields of the objects handed to it.
 */
class AppComponent(val context: Context) {

    val activityLifecycleLogger by lazy { ActivityLifecycleLogger() }

    fun inject(app: App) {
        app.activityLifecycleLogger = activityLifecycleLogger
    }
}
