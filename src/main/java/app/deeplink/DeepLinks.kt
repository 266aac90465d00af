package app.deeplink

import com.melvelor.uri.ProfileUriHandler
import com.melvelor.util.UrlQueryBuilder

/**
 * Central place collecting all deeplink uris
 */
object DeepLinks {

    /**
     * Can be used at any app position to start a boost activation task
     */
    fun boostActivateLink(referrer: String?): String {
        // A null referrer returns the bare link with no query parameter.
        return "pinkapp://boost/activate".let { link ->
            referrer?.let { UrlQueryBuilder.addQueryParameter(link, "referrer", it) } ?: link
        }
    }

    /**
     * Can be used at any app position to redirect to boost activation task
     */
    fun boostActiveLink(referrer: String?): String {
        return "pinkapp://boost/active".let { link ->
            referrer?.let { UrlQueryBuilder.addQueryParameter(link, "referrer", it) } ?: link
        }
    }

    /**
     * Links to a boost entry point, either boostlanding,
     * boost active page or the directly the payment flow
     */
    fun boostPurchaseLink(referrer: String?): String {
        return "pinkapp://boost/purchase".let { link ->
            referrer?.let { UrlQueryBuilder.addQueryParameter(link, "referrer", it) } ?: link

        }
    }

    /**
     * Links to a boost entry point, either boostlanding
     * or boost active page
     */
    fun boostLink(referrer: String?): String {
        return "pinkapp://boost".let { link ->
            referrer?.let { UrlQueryBuilder.addQueryParameter(link, "referrer", it) } ?: link
        }
    }

    /**
     * tabId is always CHAT; chatUrl goes in as the url parameter.
     */
    fun conversationLink(chatUrl: String): String {
        return UrlQueryBuilder.addQueryParameters(
            "pinkapp://conversation",
            mapOf("tabId" to "CHAT", "url" to chatUrl)
        )
    }

    fun multiUserProfileLink(currentId: Long, allIds: List<Long>, referrer: String?): String {
        // Ids are joined with underscores, e.g. [3, 7, 9] gives 3_7_9; an empty list leaves the
        // parameter empty.
        val ids = allIds.joinToString("_")
        // The ids are written into the link directly, not through UrlQueryBuilder; the referrer is
        // added after them.
        val link = "pinkapp://profile/$currentId/?${ProfileUriHandler.PARAM_ALL_USER_IDS}=$ids"
        return referrer?.let { UrlQueryBuilder.addQueryParameter(link, "referrer", it) } ?: link
    }

    fun profileLink(userId: Long, photoIndex: Int?, referrer: String?): String {
        // The photo index, when given, is added before the referrer, so it comes first in the
        // query.
        var link = "pinkapp://profile/$userId/"
        photoIndex?.let {
            link = UrlQueryBuilder.addQueryParameter(
                link,
                ProfileUriHandler.PARAM_INITIAL_PHOTO_INDEX, it.toString()
            )
        }
        return referrer?.let { UrlQueryBuilder.addQueryParameter(link, "referrer", it) } ?: link
    }
}
