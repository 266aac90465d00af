/*
 * Embeds a user list in a fragment: the list kind and referrer come from its arguments, the V2
 * link is resolved into a url, and the shared list composable shows it.
 */
package com.melvelor.userlist.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.melvelor.classes.MelvelorBaseFragment
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.ReferrerFactory
import com.melvelor.screenshot.AppSection

/**
 * Home's likes and matches section: the list named by the `list` argument, with the backend's tabs
 * to switch to its sibling lists.
 */
class UserListFragment : MelvelorBaseFragment() {

    override fun getAppSection(): AppSection = AppSection.UserList

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // Requires arguments written by newInstance, which stores the enum's name; a null or
        // unknown string throws.
        val list = UserListUrl.valueOf(args.getString(ARG_LIST)!!)
        val referrer = args.getString(ARG_REFERRER)?.let(ReferrerFactory::fromString)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle ends, not when the view
            // merely detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MelvelorTheme {
                    // The url stays null, which shows a spinner, until the V2 document arrives.
                    UserListComposable(rememberUserListUrl(list, referrer, screenName), referrer)
                }
            }
        }
    }

    companion object {
        private const val ARG_LIST = "list"
        private const val ARG_REFERRER = "referrer"

        @JvmStatic
        fun newInstance(list: UserListUrl, referrer: Referrer?): UserListFragment = UserListFragment().apply {
            // The referrer travels as its JSON and is read back through
            // ReferrerFactory.fromString.
            arguments = bundleOf(ARG_LIST to list.name, ARG_REFERRER to referrer?.toJson())
        }
    }
}
