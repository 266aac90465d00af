package com.melvelor.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.MainLayoutBinding
import com.melvelor.App
import com.melvelor.announcements.AnnouncementLoader
import com.melvelor.announcements.AnnouncementManager
import com.melvelor.classes.MelvelorActivity
import com.melvelor.classes.Publisher
import com.melvelor.dallefen.logic.ShouldShowDalleFen
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.events.EventsManager
import com.melvelor.featureflags.data.FeatureFlagStore
import com.melvelor.handlers.LaunchHandler
import com.melvelor.invitation.InvitationManager
import com.melvelor.location.LocationPermissionManager
import com.melvelor.location.LocationUpdater
import com.melvelor.screenshot.AppSection
import com.melvelor.screenshot.sectionName
import com.melvelor.sessionstate.SessionManager
import com.melvelor.unseen.UnseenManager

/**
 * The main screen after login: the home layout with its bottom navigation and the container the
 * tabs are shown in. Its fields are written by [HomeActivityInjector].
 */
class HomeActivity : MelvelorActivity() {

    lateinit var announcementLoader: AnnouncementLoader
    lateinit var announcementManager: AnnouncementManager
    lateinit var eventsManager: EventsManager
    lateinit var featureFlags: FeatureFlagStore
    lateinit var invitationManager: InvitationManager
    lateinit var launchHandler: LaunchHandler
    lateinit var locationUpdater: LocationUpdater
    lateinit var sessionManager: SessionManager
    lateinit var publisher: Publisher
    lateinit var shouldShowDalleFen: ShouldShowDalleFen
    lateinit var unseenManager: UnseenManager

    lateinit var binding: MainLayoutBinding
        private set

    override fun inject() {
        super.inject()
        App.component.injectHomeActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startHelpers()
    }

    /**
     * Home's helpers: the backend's announcement (a rating request, an NPS survey or a dialog for
     * the full-screen layer among them) is loaded whenever Home comes to the front, from a cache
     * of five minutes. The location is sent (the permission asked for once) and an invitation
     * opened before login is accepted when Home opens.
     */
    private fun startHelpers() {
        binding.dalleFenView.shouldShow = shouldShowDalleFen
        val askLocation = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            locationUpdater.update(this, null)
        }
        locationUpdater.update(this) { askLocation.launch(LocationPermissionManager.PERMISSIONS) }
        invitationManager.acceptPendingInvitation(this)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = announcementLoader.onResume(this@HomeActivity)

            override fun onStop(owner: LifecycleOwner) = announcementLoader.onStop()
        })
    }

    companion object {
        /** The section Home opens on, as [com.melvelor.screenshot.sectionName] names it. */
        const val EXTRA_SECTION = "section"

        /** In the user lists section: the list shown, a `UserListUrl` name. */
        const val EXTRA_USER_LIST = "userList"

        /** The referrer JSON of the link or screen that opened the section. */
        const val EXTRA_REFERRER = "referrer"

        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)

        @JvmStatic
        fun startLikes(context: Context, referrer: Referrer?) = startUserList(context, "LikesIn", referrer)

        @JvmStatic
        fun startMatches(context: Context, referrer: Referrer?) = startUserList(context, "LikesMutual", referrer)

        @JvmStatic
        fun startOutgoingLikes(context: Context, referrer: Referrer?) = startUserList(context, "LikesOut", referrer)

        @JvmStatic
        fun openCommunities(activity: Activity) = activity.startActivity(sectionIntent(activity, AppSection.Communities))

        private fun startUserList(context: Context, list: String, referrer: Referrer?) = context.startActivity(
            sectionIntent(context, AppSection.UserList).putExtra(EXTRA_USER_LIST, list).putExtra(EXTRA_REFERRER, referrer?.toJson()),
        )

        private fun sectionIntent(context: Context, section: AppSection): Intent =
            getIntent(context).putExtra(EXTRA_SECTION, section.sectionName()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
