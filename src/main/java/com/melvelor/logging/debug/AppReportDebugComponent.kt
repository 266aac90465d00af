/*
 * Declares the injection entry point for the debug activity.
 */
package com.melvelor.logging.debug

/** The component that [Hilt_AppReportDebugActivity] injects through. */
interface AppReportDebugComponent {
    fun injectAppReportDebugActivity(activity: AppReportDebugActivity)
}
