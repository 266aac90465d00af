package com.melvelor.navigation.profiletab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.melvelor.classes.MelvelorBaseFragment
import com.melvelor.screenshot.AppSection

class ProfileTabFragment : MelvelorBaseFragment() {

    override val appSection: AppSection = AppSection.ProfileTab

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composition is disposed when the fragment's view lifecycle is destroyed rather than
        // on window detach, so it survives detach and reattach while the view lives.
        val view = ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
            }
        }
        return view
    }
}
