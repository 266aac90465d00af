/*
 * Launches the conversation screen, packing the start parameters and referrer into a serializable
 * extra that the screen reads back. initialize must be called with the application before start,
 * and repeat calls to it are ignored. start throws IllegalStateException if the starter was not
 * initialized or has no activity. The observer's current intent data decides whether the launch
 * adds the single-top and clear-top flags.
 */
package com.melvelor.messages.conversation.logic

import android.app.Application
import android.content.Intent
import com.melvelor.classes.ContextStarter
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.messages.ConversationStartParams
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import com.melvelor.messages.isSameConversation
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class ConversationStarter @Inject constructor() {
    private lateinit var activityObserver: ConversationActivityObserver
    private val initialized = AtomicBoolean(false)

    fun initialize(application: Application) {
        // getAndSet lets only the first call create the observer.
        if (initialized.getAndSet(true)) return
        activityObserver = ConversationActivityObserver(application)
    }

    fun start(contextStarter: ContextStarter, startParams: ConversationStartParams, referrer: Referrer?) {
        check(initialized.get()) {
            "Unable to start conversation! Starter not initialized."
        }
        val activity = contextStarter.getActivity()
        checkNotNull(activity) {
            "Unable to start conversation! Missing starter activity."
        }
        val intentData = ConversationActivity.Companion.ConversationIntentData(startParams, referrer)
        val intent = Intent(activity, ConversationActivity::class.java)
            .putExtra("extra_data", intentData)
        // Together, SINGLE_TOP and CLEAR_TOP bring an existing conversation activity forward and
        // clear the activities above it, instead of stacking a new copy.
        if (intentData.needsNewTask()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        contextStarter.startActivityForResult(intent, 837)
    }

    // True when no conversation screen is known or the same conversation is already shown
    private fun ConversationActivity.Companion.ConversationIntentData.needsNewTask(): Boolean {
        return activityObserver.intentData()?.matchesStartParams(this) ?: true
    }

    private fun ConversationActivity.Companion.ConversationIntentData.matchesStartParams(data: ConversationActivity.Companion.ConversationIntentData): Boolean {
        return startParams.isSameConversation(data.startParams)
    }
}
