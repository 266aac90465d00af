/*
 * Every announcement built here gets this manager as its owner. Dismissing it therefore calls
 * close, which clears current only if it is still that announcement, then notifies the listener.
 */
package com.melvelor.announcements

import com.melvelor.data.Announcement
import javax.inject.Inject

/**
 * Builds the announcements the backend sends and shows the current one over the home screen; its
 * listener hears when one is closed.
 */
class AnnouncementManager @Inject constructor() {

    fun interface OnCloseListener {
        fun onClose(announcement: AnnouncementInterface)
    }

    private var onCloseListener: OnCloseListener? = null

    var current: AnnouncementInterface? = null
        private set

    fun setOnCloseListener(listener: OnCloseListener) {
        onCloseListener = listener
    }

    /** Null when the answer holds no announcement. */
    fun createAnnouncement(announcement: Announcement): AnnouncementInterface? = when {
        // Built without a screen; setActivity must supply one before show can display it.
        announcement.type == "rateapp" -> RateApp(null, announcement)
        // An answer with neither a type nor a title yields no announcement. A title alone becomes
        // a plain RemoteAnnouncement.
        announcement.type == null && announcement.title == null -> null
        else -> RemoteAnnouncement(null, announcement)
    }?.also { it.manager = this }

    fun showAnnouncement(announcement: AnnouncementInterface) {
        current = announcement
        announcement.show()
    }

    /**
     * Drops current without calling the close listener.
     */
    fun hideAnnouncement() {
        current = null
    }

    internal fun close(announcement: AnnouncementInterface) {
        if (current === announcement) current = null
        onCloseListener?.onClose(announcement)
    }
}
