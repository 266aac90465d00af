/*
 * show needs a screen from setActivity first; RemoteAnnouncement returns without showing while it
 * has none.
 */
package com.melvelor.announcements

import com.melvelor.classes.MelvelorActivity

/** An announcement that can be shown over the screen it is attached to. */
interface AnnouncementInterface {
    /** Null detaches it from a screen that stopped. */
    fun setActivity(activity: MelvelorActivity?)

    fun show()
}
