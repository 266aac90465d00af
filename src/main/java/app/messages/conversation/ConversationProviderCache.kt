/*
 * Hands out one ConversationProvider per conversation URL. On the first request for a URL, it
 * builds a ConversationV3Api and a fresh realtime updater and wraps them in a
 * ConversationMemcacheProvider. Keys are held strongly and providers weakly, so a provider stays
 * cached only while something else still references it. After it is collected, the next request
 * for that URL builds a new one. getProvider is synchronized, so concurrent requests for one URL
 * share one instance.
 */
package app.messages.conversation

import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.me.GetCurrentUser
import com.melvelor.messages.conversation.api.ConversationProvider
import com.melvelor.messages.conversation.api.groups.ConversationV3Api
import com.melvelor.messages.conversation.persistence.ConversationMemcacheProvider
import com.melvelor.messages.conversation.realtime.RealtimeConversationPushinatorUpdater
import com.melvelor.network.CoroutineNetworkHelper

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import org.apache.commons.collections4.map.AbstractReferenceMap
import org.apache.commons.collections4.map.ReferenceMap

class ConversationProviderCache @Inject constructor(
    private val networkHelper: CoroutineNetworkHelper,
    private val getCurrentUser: GetCurrentUser,
    private val ioDispatcher: CoroutineDispatcher,
    private val realtimeConversationPushinatorUpdaterFactory: RealtimeConversationPushinatorUpdater.Factory,
) {

    private val providerCache =
        ReferenceMap<String, ConversationProvider>(
            AbstractReferenceMap.ReferenceStrength.HARD,
            AbstractReferenceMap.ReferenceStrength.WEAK
        )

    private fun createProvider(url: String, referrer: Referrer): ConversationMemcacheProvider {
        val conversationApi =
            ConversationV3Api(networkHelper, url, getCurrentUser, referrer, ioDispatcher)

        val realtimeUpdater = realtimeConversationPushinatorUpdaterFactory.create()
        return ConversationMemcacheProvider(conversationApi, realtimeUpdater)
    }

    @Synchronized
    fun getProvider(url: String, referrer: Referrer): ConversationProvider =
        providerCache.getOrPut(url) {
            // The referrer is only used when building, so a cached provider keeps the referrer
            // from its first request.
            createProvider(url, referrer)
        }
}
