/*
 * Posts a typing notice for pendingText at most once per throttle window; with no pending text a
 * call does nothing, and network errors are dropped.
 */
package com.melvelor.messages.conversation.realtime

import com.melvelor.network.RxNetworkHelper
import java.util.Date

class TypingIndicatorSender(
    private val network: RxNetworkHelper,
    private val throttleMillis: Long = 5000L
) : TypingIndicator {

    override var pendingText: String? = null
    private var lastSentTime: Date? = null

    override fun sendTypingIndicator() {
        val text = pendingText ?: return
        val lastSent = lastSentTime
        // With the default 5000 ms, a call 3 s after the last send is skipped.
        if (lastSent == null || lastSent.time <= Date().time - throttleMillis) {
            network.postTyping(text = text, participants = emptyList())
                .onErrorComplete()
                .subscribe()
            lastSentTime = Date()
        }
    }
}
