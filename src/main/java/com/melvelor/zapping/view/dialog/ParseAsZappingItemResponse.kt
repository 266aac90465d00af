/*
 * Decodes a raw JSON string into a ZappingItemResponse on the injected dispatcher. When decoding
 * fails it returns null instead of throwing, so callers must handle a nullable result.
 */
package com.melvelor.zapping.view.dialog

import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.zapping.model.ZappingItemResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class ParseAsZappingItemResponse @Inject constructor(
    private val melvelorJson: MelvelorJson,
    private val dispatchersIO: CoroutineDispatcher,
) {

    suspend fun parse(rawResponse: String) = withContext(dispatchersIO) {
        try {
            melvelorJson.decodeFromString(
                json = rawResponse,
                kClass = ZappingItemResponse::class,
            )
        } catch (e: Throwable) {
            // Any Throwable is caught, not only parse errors. It is logged at debug level together
            // with the raw input, and the call yields null.
            Timber.d(IllegalStateException("Cannot parse string as ZappingApiResponse: $rawResponse"))
            null
        }
    }
}
