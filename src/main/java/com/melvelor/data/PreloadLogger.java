/*
 * Logs the outcome of an image preload through Timber and picks the level from the result: error
 * for a failed request, debug when the result did not come from the network or was stored under a
 * disk cache key, and warning otherwise.
 */
package com.melvelor.data;

import coil.request.ErrorResult;
import coil.request.ImageResult;

import com.melvelor.compose.utils.ImageRequestUtils;

import timber.log.Timber;

public abstract class PreloadLogger {
    public static final void logPreload(final String str, ImageResult result, final String str2) {
        logPreloadResult(str, result, str2);
    }

    private static final void logPreloadResult(final String str, ImageResult result, final String str2) {
        if (result instanceof ErrorResult) {
            Timber.e(((ErrorResult) result).getThrowable(), "Failed to preload " + str + " to " + str2 + "! " + result);
            return;
        }
        // When isFromNetwork is false, the message names the result's data source rather than the
        // requested target str2.
        if (!ImageRequestUtils.isFromNetwork(result)) {
            Timber.d(str + " is already preloaded to " + ImageRequestUtils.getDataSourceOrNull(result));
            return;
        }
        // A network result without a disk cache key counts as a failed preload and falls through
        // to the warning.
        if (ImageRequestUtils.getHasDiskCacheKey(result)) {
            Timber.d("Preloaded " + str + " to " + str2);
            return;
        }
        Timber.w("Failed to preload " + str + " to " + str2 + "! " + result);
    }
}
