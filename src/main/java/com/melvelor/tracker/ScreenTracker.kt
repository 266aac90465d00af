/*
 * Reports screen views to Firebase Analytics for fragments. trackFragmentScreen checks that the
 * fragment is attached to an activity, then logScreenView sends a screen_view event whose
 * parameters carry the given screen name and the fragment's class name.
 */
package com.melvelor.tracker

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * Use this class to track the screen names and screen classes to Firebase analytics.
 */

class ScreenTracker @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics
) {

    private fun logScreenView(screenName: String, clazz: KClass<*>) {
        val params = ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            // This is the simple name of the runtime class, so a subclass reports its own name.
            param(FirebaseAnalytics.Param.SCREEN_CLASS, clazz.java.simpleName)
        }.bundle
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    fun trackFragmentScreen(fragment: Fragment, screenName: String) {
        // A fragment with no activity is skipped and nothing is logged.
        if (fragment.activity != null) {
            logScreenView(screenName, fragment::class)
        }
    }

}
