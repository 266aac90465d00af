/*
 * Loads the current user as one suspending call, awaiting the loader's Rx result with the work
 * moved onto the injected dispatcher.
 */
package com.melvelor.me

import com.melvelor.data.User
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class GetCurrentUser @Inject constructor(
	private val meLoader: MeLoader,
	private val ioDispatcher: CoroutineDispatcher
) {
	/**
	 * Loads the current user on the IO dispatcher.
	 */
	suspend operator fun invoke(): User = withContext(ioDispatcher) {
		meLoader.getMe().await()
	}
}
