package com.melvelor.announcements

import javax.inject.Inject

/** The announcement shown over the home screen. No member of it is called in this build. */
class AnnouncementManager @Inject constructor()
