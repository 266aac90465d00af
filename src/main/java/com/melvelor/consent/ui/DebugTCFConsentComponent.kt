/*
 * Declares the injection entry point for DebugTCFConsentActivity, for a dependency component to
 * implement.
 */
package com.melvelor.consent.ui

interface DebugTCFConsentComponent {
    fun injectDebugTCFConsentActivity(activity: DebugTCFConsentActivity)
}
