/*
 * Wraps a quick action's URL request in a Completable. The request runs when the Completable is
 * subscribed, and again on each new subscription.
 */
package com.melvelor.messages.conversation.logic

import com.melvelor.messages.conversation.api.groups.ConversationV3Response
import com.melvelor.network.CoroutineNetworkHelper
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import javax.inject.Inject

class HandleQuickAction @Inject constructor(
    private val coroutineNetworkHelper: CoroutineNetworkHelper
) {
    fun performAction(action: ConversationV3Response.QuickActionResponse): Completable = rxCompletable {
        coroutineNetworkHelper.request(action.url)
    }
}
