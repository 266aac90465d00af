/*
 * Fallback provider: every fetchToken returns a Single that fails at once with an
 * IllegalStateException instead of a token.
 */
package push.fcm

import com.melvelor.pushmessages.token.PushToken
import com.melvelor.pushmessages.token.PushTokenProvider
import io.reactivex.Single

object UnavailablePushTokenProvider : PushTokenProvider {
	override fun fetchToken(): Single<PushToken> {
		return Single.error(IllegalStateException("Unable to get token! Push services not available!"))
	}
}
