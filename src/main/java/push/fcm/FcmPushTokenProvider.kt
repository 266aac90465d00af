/*
 * Wraps Firebase Messaging's asynchronous token request in an RxJava Single. On subscription,
 * requestToken registers a completion listener. handleTokenResult then emits a PushToken tagged
 * FCM, or an error when the task failed or returned a null or blank token.
 */
package push.fcm

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.melvelor.pushmessages.service.PushServiceType
import com.melvelor.pushmessages.token.PushToken
import com.melvelor.pushmessages.token.PushTokenProvider
import io.reactivex.Single
import io.reactivex.SingleEmitter
import timber.log.Timber

internal class FcmPushTokenProvider(private val firebaseMessaging: FirebaseMessaging) : PushTokenProvider {
	/**
	 * Single.create defers the work, so each subscription issues a fresh token request.
	 */
	override fun fetchToken(): Single<PushToken> = Single.create(::requestToken)

	private fun requestToken(emitter: SingleEmitter<PushToken>) {
		try {
			firebaseMessaging.token.addOnCompleteListener { task -> handleTokenResult(emitter, task) }
		} catch (e: Exception) {
			// Errors thrown while starting the request go to the Single. tryOnError drops them
			// instead of reporting them globally if the subscriber has already disposed.
			emitter.tryOnError(e)
		}
	}

	private fun handleTokenResult(emitter: SingleEmitter<PushToken>, task: Task<String>) {
		if (!task.isSuccessful) {
			emitter.tryOnError(IllegalStateException("Fetching FCM registration token failed", task.exception))
			return
		}

		val token = task.result
		Timber.d("Requested new token: $token")
		// A task can succeed yet still carry no usable token, so this case is checked separately.
		if (token.isNullOrBlank()) {
			emitter.tryOnError(
				IllegalStateException(
					"Null or blank FCM token: $token! Task isSuccessful: ${
						task.isSuccessful
					}, exception: ${task.exception}"
				)
			)
			return
		}
		emitter.onSuccess(PushToken(token, PushServiceType.FCM))
	}
}
