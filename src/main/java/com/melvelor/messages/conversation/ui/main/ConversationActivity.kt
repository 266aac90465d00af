package com.melvelor.messages.conversation.ui.main

import android.os.Bundle
import android.widget.FrameLayout
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.ReferrerFactory
import com.melvelor.messages.ConversationStartParams
import com.melvelor.messages.conversation.logic.getIntentData
import com.melvelor.messages.conversation.ui.chat.ChatFragment
import com.melvelor.screenshot.AppSection
import java.io.Serializable

/** A conversation's screen, opened by `ConversationStarter`: it shows the conversation's chat. */
class ConversationActivity : MelvelorActivity() {

    override fun getAppSection(): AppSection = AppSection.Conversation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.conversationContainer })
        if (savedInstanceState == null) showChat()
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        showChat()
    }

    private fun showChat() {
        val data = getIntentData()
        supportFragmentManager.beginTransaction()
            .replace(R.id.conversationContainer, ChatFragment.newInstance(data.startParams.url))
            .commit()
    }

    companion object {
        /** The extra `ConversationStarter` writes: what to open and the referrer that opened it. */
        data class ConversationIntentData(
            val startParams: ConversationStartParams,
            private val referrerJson: String?,
        ) : Serializable {
            constructor(startParams: ConversationStartParams, referrer: Referrer?) : this(startParams, referrer?.toJson())

            val referrer: Referrer? get() = referrerJson?.let(ReferrerFactory::fromString)
        }
    }
}
