/*
 * Hosts the home screen: a bottom bar whose tabs come from the ordered sections map, and one
 * fragment container that showSection fills with the chosen section's fragment, tagged with the
 * section's name. The section to show comes from saved state, from the intent's extras or from a
 * tab tap. The companion builds single-top intents, so a Home already on top receives them in
 * onNewIntent rather than starting again. While started, Home feeds unseen counts to the bar; it
 * keeps a receiver registered from onCreate to onDestroy, and in onCreate it starts the location,
 * invitation and announcement helpers.
 */
package com.melvelor.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.MainLayoutBinding
import com.melvelor.App
import com.melvelor.R
import com.melvelor.announcements.AnnouncementLoader
import com.melvelor.announcements.AnnouncementManager
import com.melvelor.classes.MelvelorActivity
import com.melvelor.classes.Publisher
import com.melvelor.communities.tab.ui.CommunitiesTabFragment
import com.melvelor.dallefen.logic.ShouldShowDalleFen
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.ReferrerFactory
import com.melvelor.events.EventsManager
import com.melvelor.featureflags.data.FeatureFlagStore
import com.melvelor.handlers.LaunchHandler
import com.melvelor.invitation.InvitationManager
import com.melvelor.location.LocationPermissionManager
import com.melvelor.location.LocationUpdater
import com.melvelor.messages.overview.MessagesOverviewFragment
import com.melvelor.navigation.BottomNavigationBar
import com.melvelor.navigation.profiletab.ProfileTabFragment
import com.melvelor.screenshot.AppSection
import com.melvelor.screenshot.sectionName
import com.melvelor.sessionstate.SessionManager
import com.melvelor.unseen.UnseenManager
import com.melvelor.userlist.ui.UserListFragment
import com.melvelor.userlist.ui.UserListUrl
import com.melvelor.zapping.ZappingFragment
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The main screen after login: the home layout with its bottom navigation and the container the
 * sections are shown in. Its fields are written by [HomeActivityInjector].
 */
class HomeActivity : MelvelorActivity(), BottomNavigationBar.OnNavigationItemSelectedListener {

    /**
     * These lateinit fields are filled by inject(); onCreate and startHelpers read them, so
     * reading one before injection throws UninitializedPropertyAccessException.
     */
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

    /**
     * Set once in onCreate before anything touches the views; the private setter keeps other
     * classes from replacing it.
     */
    lateinit var binding: MainLayoutBinding
        private set

    /**
     * Lazy, so the same receiver instance is registered in onCreate and unregistered in onDestroy.
     */
    private val unseenReceiver by lazy { App.component.unseenBroadcastReceiver }

    /**
     * Home's sections in the bar's order (zapping, likes and matches, inbox, communities, profile
     * tab), each with the fragment that shows it.
     */
    private val sections: Map<AppSection, (Intent) -> Fragment> = linkedMapOf(
        AppSection.Zapping() to { ZappingFragment.newInstance() },
        AppSection.UserList to { intent ->
            UserListFragment.newInstance(
                UserListUrl.valueOf(intent.getStringExtra(EXTRA_USER_LIST) ?: UserListUrl.LikesIn.name),
                intent.getStringExtra(EXTRA_REFERRER)?.let(ReferrerFactory::fromString),
            )
        },
        AppSection.Inbox to { MessagesOverviewFragment() },
        AppSection.Communities to { CommunitiesTabFragment() },
        AppSection.ProfileTab to { ProfileTabFragment() },
    )

    /**
     * Null until onCreate either restores a section or calls showSection; after that it always
     * holds one of the keys of sections.
     */
    private var section: AppSection? = null

    /**
     * Before a section is chosen, this falls back to the base class's section.
     */
    override fun getAppSection(): AppSection = section ?: super.getAppSection()

    /**
     * Runs the base injection first, then the app component fills this class's fields.
     */
    override fun inject() {
        super.inject()
        App.component.injectHomeActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The bar gets the keys in the map's insertion order, so reordering the map reorders the
        // tabs.
        binding.navigationBar.setSections(sections.keys.toList())
        binding.navigationBar.onNavigationItemSelectedListener = this
        // A saved name that matches no key in sections gives null here, and Home then opens on the
        // intent's section.
        val restored = savedInstanceState?.getString(EXTRA_SECTION)?.let(::sectionNamed)
        // After recreation the fragment manager has already restored the fragment tagged with this
        // name. Replacing it would throw that fragment away for a fresh one, so only the field and
        // the selected tab are set.
        if (restored != null && supportFragmentManager.findFragmentByTag(restored.sectionName()) != null) {
            section = restored
            binding.navigationBar.setSelectedTab(restored)
        } else {
            showSection(restored ?: sectionOf(intent), intent)
        }
        // repeatOnLifecycle stops collecting when Home drops below STARTED and starts again on
        // return, so the bar is only updated while it is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { unseenManager.unseen.collect { binding.navigationBar.setUnseen(it) } }
        }
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver; it is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, unseenReceiver, unseenReceiver.filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // A failed refresh is only logged as a warning; it does not stop onCreate or crash the
        // screen.
        lifecycleScope.launch { runCatching { unseenManager.refresh() }.onFailure(Timber::w) }
        startHelpers()
    }

    /**
     * setIntent comes first so that later tab taps, which read the activity's intent, use the new
     * extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        showSection(sectionOf(intent), intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The section name is the same string that sectionNamed looks up again in onCreate.
        section?.let { outState.putString(EXTRA_SECTION, it.sectionName()) }
    }

    override fun onDestroy() {
        unregisterReceiver(unseenReceiver)
        super.onDestroy()
    }

    /**
     * This uses the activity's current intent. After startMatches, for example, tapping the user
     * list tab builds the list again from userList "LikesMutual".
     */
    override fun onNavigationSelected(section: AppSection) = showSection(section, intent)

    /** The section the intent names; the first one when it names none that is built. */
    private fun sectionOf(intent: Intent): AppSection =
        intent.getStringExtra(EXTRA_SECTION)?.let(::sectionNamed) ?: sections.keys.first()

    /**
     * Sections are matched by sectionName rather than by equality, so a fresh AppSection.Zapping()
     * elsewhere still finds the key held in the map.
     */
    private fun sectionNamed(name: String): AppSection? = sections.keys.firstOrNull { it.sectionName() == name }

    /**
     * getValue throws for a section that is not a key of the map. The bar, sectionOf and
     * sectionNamed only ever pass keys. The fragment's tag is the section name, which is what the
     * restore check in onCreate looks for, and commit applies the transaction asynchronously.
     */
    private fun showSection(section: AppSection, intent: Intent) {
        this.section = section
        binding.navigationBar.setSelectedTab(section)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, sections.getValue(section)(intent), section.sectionName())
            .commit()
    }

    /**
     * Home's helpers: the backend's announcement (a rating request, an NPS survey or a dialog for
     * the full-screen layer among them) is loaded whenever Home comes to the front, from a cache
     * of five minutes. The location is sent (the permission asked for once) and an invitation
     * opened before login is accepted when Home opens.
     */
    private fun startHelpers() {
        // registerForActivityResult must be called before Home reaches STARTED, which holds only
        // while startHelpers is called from onCreate. The result callback passes no asker, so it
        // only sends the location once permission has been granted.
        binding.dalleFenView.shouldShow = shouldShowDalleFen
        binding.anchorAd.setup(com.melvelor.ads.anchor.AnchorAdPlacement.Home)
        val askLocation = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            locationUpdater.update(this, null)
        }
        // LocationUpdater calls this lambda only when the permission is missing and has not been
        // asked for before.
        locationUpdater.update(this) { askLocation.launch(LocationPermissionManager.PERMISSIONS) }
        invitationManager.acceptPendingInvitation(this)
        // this@HomeActivity is needed because inside the object, this is the observer. onResume
        // fires on every return to the front, which is when the announcement loader is told to
        // load.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = announcementLoader.onResume(this@HomeActivity)

            override fun onStop(owner: LifecycleOwner) = announcementLoader.onStop()
        })
    }

    /**
     * For example, startLikes puts section set to UserList's name, userList "LikesIn" and the
     * referrer's JSON, or nothing when the referrer is null, into the intent. The sections map
     * then runs UserListUrl.valueOf("LikesIn").
     */
    companion object {
        /** The section Home opens on, as [com.melvelor.screenshot.sectionName] names it. */
        const val EXTRA_SECTION = "section"

        /** In the user lists section: the list shown, a `UserListUrl` name. */
        const val EXTRA_USER_LIST = "userList"

        /** The referrer JSON of the link or screen that opened the section. */
        const val EXTRA_REFERRER = "referrer"

        /**
         * This intent carries no extras, so Home opens on the first section of the map, zapping.
         */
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

        /**
         * The list names given here must equal UserListUrl entry names, because the receiving side
         * passes them to UserListUrl.valueOf.
         */
        private fun startUserList(context: Context, list: String, referrer: Referrer?) = context.startActivity(
            sectionIntent(context, AppSection.UserList).putExtra(EXTRA_USER_LIST, list).putExtra(EXTRA_REFERRER, referrer?.toJson()),
        )

        /**
         * FLAG_ACTIVITY_SINGLE_TOP makes a Home already at the top receive this intent in
         * onNewIntent rather than a second Home starting.
         */
        private fun sectionIntent(context: Context, section: AppSection): Intent =
            getIntent(context).putExtra(EXTRA_SECTION, section.sectionName()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
