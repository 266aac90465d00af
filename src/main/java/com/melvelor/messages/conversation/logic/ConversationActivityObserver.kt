/*
 * Registers itself for activity callbacks on construction and holds the last ConversationActivity
 * that resumed. Resume sets it and destroy clears it, while pausing or stopping keeps it.
 * intentData asks that activity for its intent data, or gives null.
 */
package com.melvelor.messages.conversation.logic

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.melvelor.messages.conversation.ui.main.ConversationActivity

/** Knows which conversation the conversation screen in front, if any, shows. */
class ConversationActivityObserver(application: Application) : Application.ActivityLifecycleCallbacks {
    private var current: ConversationActivity? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun intentData(): ConversationActivity.Companion.ConversationIntentData? = current?.getIntentData()

    override fun onActivityResumed(activity: Activity) {
        if (activity is ConversationActivity) current = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: with A resumed and then B resumed, current is B; destroying A leaves it,
        // and destroying B sets it to null.
        if (activity === current) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
