package push.fcm

import com.melvelor.pushmessages.token.PushTokenProvider
import io.reactivex.G_2

object UnavailablePushTokenProvider : PushTokenProvider {
	/**
	 * Every fetch fails at once, so callers take their error path.
	 */
	override fun fetchToken(): G_2 {
		return G_2.error(IllegalStateException("Unable to get token! Push services not available!"))
	}
}
