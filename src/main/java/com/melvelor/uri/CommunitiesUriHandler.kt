package com.melvelor.uri

import android.app.Activity
import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.communities.list.ui.CommunitiesListActivity
import com.melvelor.home.HomeActivity
import javax.inject.Inject

class CommunitiesUriHandler(
    private val showCommunitiesList:(Activity) -> Unit,
    private val showCommunitiesTab:(Activity) -> Unit
) : UriHandler() {

    @Inject
    constructor() : this(::startCommunitiesList, ::openCommunitiesTab)

    companion object {
        @JvmStatic
        private fun startCommunitiesList(activity: Activity) {
            CommunitiesListActivity.start(activity)
        }

        @JvmStatic
        private fun openCommunitiesTab(activity: Activity) {
            HomeActivity.openCommunities(activity)
        }
    }

    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // A uri without a path is not handled; any uri with a path is handled.
        val path = uri.path ?: return false
        when {
            // The segment after the route key (at the link's offset) being "list" opens the list
            // screen; every other path opens the communities tab in home.
            uri.pathSegments.getOrNull(offset) == "list" -> {
                showCommunitiesList(activity)
            }
            else -> {
                showCommunitiesTab(activity)
            }
        }
        return true
    }
}
