/*
 * Likes a user with the referrer through the reactive user API. Awaiting the result turns it into
 * a suspend call that finishes when the request completes or throws its error.
 */
package com.melvelor.messages.conversation.logic

import app.messages.conversation.UserReferrerActions
import com.melvelor.data.User
import com.melvelor.data.referrer.tracking.Referrer
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

class ConversationUserAction @Inject constructor(
    private val conversationUserApi: UserReferrerActions
) {
    suspend fun likeUser(user: User, referrer: Referrer) {
        conversationUserApi.likeUser(
            user,
            referrer
        ).await()
    }
}
