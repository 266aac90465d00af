/*
 * Declares the single method through which a VideoVerificationActivity receives its injected
 * dependencies.
 */
package com.melvelor.videoverification.ui

/** The component that [Hilt_VideoVerificationActivity] injects through. */
interface VideoVerificationActivity_GeneratedInjector {
    fun injectVideoVerificationActivity(videoVerificationActivity: VideoVerificationActivity)
}
