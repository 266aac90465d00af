/*
 * show picks one surface per screen. An nps announcement goes to the NpsView. Otherwise the
 * DalleFenView gets it if its show accepts, and failing that an AlertDialog appears. Accepting and
 * dismissing both end in the manager's close, which releases current and notifies the close
 * listener.
 */
package com.melvelor.announcements

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.dallefen.ui.DalleFenView
import com.melvelor.data.Announcement
import com.melvelor.handlers.nps.NpsView
import java.lang.ref.WeakReference

/**
 * An announcement from the backend. A plain one is a dialog with the backend's title and text; an
 * "nps" one opens the survey in the screen's [NpsView], and one with a dialog the screen's
 * [DalleFenView] shows takes that full-screen layer. Accepting or dismissing it closes it in
 * its [AnnouncementManager].
 */
open class RemoteAnnouncement(
    @JvmField protected var activity: MelvelorActivity?,
    @JvmField val announcement: Announcement,
) : AnnouncementInterface {
    internal var manager: AnnouncementManager? = null
    /** Weak: the announcement may be kept in a static cache beyond its screen. */
    private var shownIn = WeakReference<Activity>(null)

    override fun setActivity(activity: MelvelorActivity?) {
        this.activity = activity
    }

    /** Shown once per screen: a screen that shows it again after a reload keeps the one it has. */
    override fun show() {
        val activity = activity ?: return
        if (shownIn.get() === activity) return
        // Recorded before a surface is chosen, so even the dialog counts as shown for this screen.
        shownIn = WeakReference(activity)
        val npsView = activity.findViewById<NpsView>(R.id.npsView)
        when {
            // An nps announcement on a screen without NpsView still tries the DalleFenView and
            // then the dialog.
            announcement.type == "nps" && npsView != null -> npsView.show(activity, this)
            // A true result from DalleFenView.show means it took the announcement. A false result,
            // or a screen without that view, falls through to the dialog.
            activity.findViewById<DalleFenView>(R.id.dalleFenView)?.show(this) == true -> Unit
            else -> showAsDialog()
        }
    }

    open fun showAsDialog() {
        val activity = activity ?: return
        AlertDialog.Builder(activity)
            .setTitle(announcement.title)
            .setMessage(announcement.description)
            .setPositiveButton(R.string.announcement_ok) { _, _ -> accept() }
            .setOnCancelListener { dismiss() }
            .show()
    }

    /**
     * Accepting does nothing beyond closing.
     */
    fun accept() = dismiss()

    fun dismiss() {
        // Without a manager, as when it was not built by AnnouncementManager, nothing happens.
        manager?.close(this)
    }

    open fun onPause() = Unit
}
