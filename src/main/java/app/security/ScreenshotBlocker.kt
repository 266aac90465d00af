/*
 * Sets or clears the window's secure flag, which blocks screenshots and screen recording,
 * according to the screenshotEnabled feature flag. When the activity has no window, it either
 * throws or logs.
 */
package app.security

import android.view.WindowManager
import com.melvelor.classes.MelvelorActivity
import com.melvelor.featureflags.data.FeatureFlagStore
import javax.inject.Inject
import timber.log.Timber

class ScreenshotBlocker @Inject constructor(
    private val featureFlagsRepository: FeatureFlagStore,
    private val throwOnFailure: Boolean,
) {

    fun disableScreenshots(activity: MelvelorActivity) {
        val isScreenshotAllowed = featureFlagsRepository.getFeatureFlags().screenshotEnabled

        val window = activity.window
        if (window != null) {
            // Clearing the flag when screenshots are allowed undoes a secure flag set by an
            // earlier call.
            if (isScreenshotAllowed) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE,
                )
            }
        } else {
            val errorMessage =
                "Unable to disable screenshots because window was not available for $activity"
            // error throws IllegalStateException. Otherwise the same message is logged at debug
            // level and execution continues.
            if (throwOnFailure) {
                error(errorMessage)
            } else {
                Timber.d(IllegalStateException(errorMessage))
            }
        }
    }
}
