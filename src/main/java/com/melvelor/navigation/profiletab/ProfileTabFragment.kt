package com.melvelor.navigation.profiletab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import com.melvelor.App
import com.melvelor.classes.MelvelorBaseFragment
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.navigation.profiletab.ui.ProfileTabComposable
import com.melvelor.screenshot.AppSection

/** Home's profile tab; the tab host adds it through its no-arg constructor. */
class ProfileTabFragment : MelvelorBaseFragment() {

    override fun getAppSection(): AppSection = AppSection.ProfileTab

    /**
     * Hilt's default factory has no view models here: the graph hands over this one's. It belongs
     * to the host, which replaces this fragment on every tab switch, so the tab's cache outlives it.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), App.component.profileTabViewModelFactory)[ProfileTabViewModel::class.java]
    }

    override fun onStart() {
        super.onStart()
        viewModel.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composition is disposed when the fragment's view lifecycle is destroyed rather than
        // on window detach, so it survives detach and reattach while the view lives.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MelvelorTheme {
                    viewModel.state.collectAsState().value?.let { ProfileTabComposable(it, viewModel::onToggleChanged) }
                }
            }
        }
    }
}
