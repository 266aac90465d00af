/*
 * Shows a conversation's photos as a three-column grid and swaps it for a swipeable detail pager
 * when one is tapped. The grid reads its list from ConversationPhotosViewModel, built lazily from
 * the url argument and the host activity's referrer. The tapped message id is the only UI state:
 * null shows the grid and any id shows the detail. Each id gets its own
 * ConversationPhotosDetailViewModel, which reuses the tab view model's conversation provider. Back
 * clears the id and returns to the grid.
 */
package com.melvelor.messages.conversation.ui.photos.tab.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.messages.conversation.ui.photos.detail.logic.ConversationPhotosDetailViewModel
import com.melvelor.messages.conversation.ui.photos.detail.ui.ConversationPhotoDetailsComposable
import com.melvelor.messages.conversation.ui.photos.tab.logic.ConversationPhotosViewModel
import kotlinx.serialization.json.JsonObject
import com.melvelor.messages.conversation.logic.getIntentData
import com.melvelor.messages.conversation.ui.main.ConversationActivity

/** The conversation's photos tab: its pictures in a grid; a tap opens them one by one from the tapped one. */
class ConversationPhotosFragment : Fragment() {

    /**
     * Built on first access and kept in this fragment's ViewModelStore, so recreation reuses the
     * same instance.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory {
            // The url argument must be present, so create the fragment through newInstance or the
            // force-unwrap throws. When the host isn't a ConversationActivity or has no intent
            // data, an empty JSON referrer is used instead.
            initializer { App.component.conversationPhotosViewModelFactory.create(requireArguments().getString(ARG_URL)!!, (activity as? ConversationActivity)?.getIntentData()?.referrer ?: Referrer(JsonObject(emptyMap()))) }
        }
        ViewModelProvider(this, factory)[ConversationPhotosViewModel::class.java]
    }

    /**
     * Called during composition on every recomposition of the detail branch; the provider returns
     * the stored instance for the key, so only the first call builds one.
     */
    private fun detail(selectedId: String): ConversationPhotosDetailViewModel {
        val factory = viewModelFactory {
            initializer { ConversationPhotosDetailViewModel(viewModel.conversationProvider, App.component.me.getMe(), selectedId) }
        }
        // The key carries the selected id, so each photo opened gets its own detail view model,
        // and reopening the same id reuses it with its state.
        return ViewModelProvider(this, factory)["detail:$selectedId", ConversationPhotosDetailViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Saved across configuration changes and process death, so a rotated screen stays
                // on the opened photo.
                var selected by rememberSaveable { mutableStateOf<String?>(null) }
                MelvelorTheme {
                    // Copied to a local so the null check smart-casts it for the detail branch.
                    val selectedId = selected
                    if (selectedId == null) {
                        val photos by viewModel.photos.collectAsState()
                        // The empty text is drawn in addition to the grid, which then simply has
                        // no cells.
                        if (photos.isEmpty()) Text(stringResource(R.string.conversation_no_photos), Modifier.padding(16.dp))
                        LazyVerticalGrid(GridCells.Fixed(3)) {
                            // Keyed by message id so cells keep their identity as new photos
                            // arrive. The assets force-unwrap relies on isPhoto having filtered
                            // out messages without assets, and a message marked reportable is
                            // drawn blurred.
                            items(photos, key = { it.id }) { message ->
                                imageAssetsComposable(message.assets!!, Modifier.padding(2.dp).aspectRatio(1f).clickable { selected = message.id }, blur = message.reportable == true)
                            }
                        }
                    } else {
                        // Only composed while a photo is open, so back leaves the pager instead of
                        // the screen.
                        BackHandler { selected = null }
                        // Nothing is drawn until the detail state is Loaded.
                        val state by detail(selectedId).state.collectAsState()
                        (state as? ConversationPhotosDetailViewModel.State.Loaded)?.let { loaded ->
                            val pager = rememberPagerState(loaded.initialSelectedIndex) { loaded.items.size }
                            // The pager starts on the tapped photo's index and counts its pages
                            // from the loaded items.
                            HorizontalPager(pager) { ConversationPhotoDetailsComposable(loaded.items[it]) }
                        }
                    }
                }
            }
        }

    companion object {
        private const val ARG_URL = "url"

        /**
         * The only way the url argument gets set.
         */
        fun newInstance(url: String) = ConversationPhotosFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }
}
