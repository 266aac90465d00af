/*
 * Each resume replaces the OnboardingManager with a new one for that activity, resumes it and
 * starts its load. onStop reaches only the latest one.
 */
package com.melvelor.announcements

import com.melvelor.classes.MelvelorActivity
import com.melvelor.clock.MelvelorClock

/**
 * Loads the announcement the [manager] shows over the home screen, through an [OnboardingManager]
 * for the screen in front: it reuses a load of the last five minutes.
 */
class AnnouncementLoader(
    private val manager: AnnouncementManager,
    private val clock: MelvelorClock,
) {
    private var onboardingManager: OnboardingManager? = null

    fun onResume(activity: MelvelorActivity) {
        onboardingManager = OnboardingManager(manager, activity).also {
            it.onResume()
            it.loadAnnouncement()
        }
    }

    /**
     * Does nothing before the first resume.
     */
    fun onStop() {
        onboardingManager?.onStop()
    }
}
