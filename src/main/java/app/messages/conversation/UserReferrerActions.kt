/*
 * Sends block and like requests for a user through RxNetworkHelper, and each drops the
 * BaseResponse body, yielding only success or failure.
 */
package app.messages.conversation

import com.melvelor.data.BaseResponse
import com.melvelor.data.User
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.appendReferrer
import com.melvelor.network.RxNetworkHelper

import javax.inject.Inject

class UserReferrerActions @Inject constructor(
    private val networkHelper: RxNetworkHelper
) {
    /**
     * Sends the referrer as a JSON post parameter and throws NullPointerException if the user has
     * no block link.
     */
    fun blockUser(user: User, referrer: Referrer) = networkHelper
        .postWithParams(
            user.links.block!!, mapOf("referrer" to referrer.toJson()),
            BaseResponse::class.java
        )
        .ignoreElement()

    fun likeUser(user: User, referrer: Referrer) = networkHelper.post(
        appendReferrer(referrer, user.links.like), BaseResponse::class.java
    )
        .ignoreElement()

    /**
     * Unlike blockUser, puts the referrer into the block URL via appendReferrer instead of the
     * request parameters.
     */
    fun blockUserTracked(user: User, referrer: Referrer) = networkHelper
        .post(
            appendReferrer(referrer, user.links.block), BaseResponse::class.java
        )
        .ignoreElement()

}
