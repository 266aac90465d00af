package com.melvelor.announcements

import com.melvelor.clock.MelvelorClock

/** Loads the announcements the [AnnouncementManager] shows. No member of it is called in this build. */
class AnnouncementLoader(
    private val manager: AnnouncementManager,
    private val clock: MelvelorClock,
)
