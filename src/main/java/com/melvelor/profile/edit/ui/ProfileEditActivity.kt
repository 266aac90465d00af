/*
 * Hosts the editor in Compose, drawing the state machine's state and passing taps back to it.
 * Until the document has loaded only the toolbar shows; after that the tab picks either the edit
 * column (gallery grid, progress, sections) or a preview built from the loaded profile cards.
 * Prompt items go through a local sheet state and an editor launcher, and other items go through
 * the state machine's url handling. onResume reloads the document, so coming back from the photo
 * upload screen or from any field editor refreshes it.
 */
package com.melvelor.profile.edit.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.profile.edit.logic.ProfileEditStateMachine
import com.melvelor.profile.edit.logic.ProfileEditStateMachine.ProfileEditState
import com.melvelor.photopicker.PhotoUploadActivity
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem.PromptSectionItem
import com.melvelor.profile.edit.fields.prompt.edit.ui.editPromptLauncher
import com.melvelor.profile.edit.ui.components.PromptActionsBottomSheet
import com.melvelor.profile.edit.ui.components.GalleryGridComposable
import com.melvelor.profile.edit.ui.components.Tabs
import com.melvelor.profile.preview.logic.ProfilePreviewScreenState
import com.melvelor.profile.preview.ui.ProfilePreviewScreenComposable
import com.melvelor.profile.edit.ui.components.CompletenessProgressIndicator
import com.melvelor.profile.edit.ui.components.SectionComposable

/**
 * The own profile's editor: how complete it is, and its sections, each item opening its editor;
 * the preview tab shows the profile as others see it.
 */
class ProfileEditActivity : MelvelorActivity() {

    /**
     * The factory builds the state machine from the app component; as a ViewModel it outlives
     * configuration changes, so the state survives rotation.
     */
    private val viewModel: ProfileEditStateMachine by viewModels {
        viewModelFactory { initializer { App.component.run { ProfileEditStateMachine(coroutineNetworkHelper, openUrlAction) } } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MelvelorTheme {
                // Every new state from the flow recomposes this whole content.
                val state by viewModel.state.collectAsState()
                Column(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
                    BasicToolbar(title = getString(R.string.profile_edit_title), onBackClick = ::finish)
                    // While loading, the Column ends right after the toolbar, with no tabs and no
                    // content.
                    val loaded = state as? ProfileEditState.LoadedState ?: return@Column
                    Tabs(loaded.tab, viewModel::onTabClick)
                    when (loaded.tab) {
                        ProfileEditState.LoadedState.Tab.EDIT -> Column(Modifier.verticalScroll(rememberScrollState())) {
                            // Saveable, so the grid's expanded state survives the activity being
                            // recreated.
                            var expanded by rememberSaveable { mutableStateOf(false) }
                            // Photos without assets are dropped by mapNotNull, and no photo ids
                            // are ever marked as loading here.
                            GalleryGridComposable(
                                images = loaded.data.gallery.mapNotNull { it.assets },
                                addedPhotoIdsInLoadingState = emptyList(),
                                pendingImagesUris = loaded.pendingImagesUris.map { it.uri },
                                isExpanded = expanded,
                                maxImageCount = loaded.data.maxImagesCount,
                                showNoProfilePhotoWarning = !loaded.data.hasProfilePhoto,
                                onAddClick = { startActivity(PhotoUploadActivity.IntentBuilder(this@ProfileEditActivity).build()) },
                                onExpandClick = { expanded = true },
                                onCollapseClick = { expanded = false },
                                onImageClick = {},
                                onDeleteClicked = viewModel::onDeleteClick,
                                onImagesSwapped = viewModel::onImagesSwapped,
                                isDragAndDropEnabled = true,
                            )
                            // The progress bar is left out when the document has none.
                            loaded.data.progress?.let { CompletenessProgressIndicator(it, viewModel::onProgressClick) }
                            // A saved prompt reloads the document, and a cancel changes nothing.
                            val promptLauncher = editPromptLauncher(onSuccess = { viewModel.load() }, onCancelled = {})
                            // Plain remember, so an open sheet is lost if the activity is
                            // recreated.
                            var promptSheet by remember { mutableStateOf<PromptSectionItem?>(null) }
                            loaded.sections.forEach { section ->
                                SectionComposable(section) { item ->
                                    when {
                                        // Non-prompt items go to the state machine, which opens
                                        // their link.
                                        item !is PromptSectionItem -> viewModel.onItemClick(item)
                                        // A prompt without an answer has nothing to delete, so it
                                        // opens the editor straight away; an answered one opens
                                        // the sheet with edit and delete.
                                        item.value == null -> promptLauncher.launch(item)
                                        else -> promptSheet = item
                                    }
                                }
                            }
                            // Each sheet action clears promptSheet first, which takes the sheet
                            // out of composition before the edit or delete starts.
                            promptSheet?.let { item ->
                                PromptActionsBottomSheet(
                                    editPromptLabel = item.editLabel.orEmpty(),
                                    deletePromptLabel = item.deleteLabel.orEmpty(),
                                    onEditPromptClicked = { promptSheet = null; promptLauncher.launch(item) },
                                    onDeletePromptClicked = { promptSheet = null; viewModel.onDeletePrompt(item) },
                                    onClosed = { promptSheet = null },
                                )
                            }
                        }
                        // The preview is read-only: every callback does nothing and the main photo
                        // starts at index 0.
                        ProfileEditState.LoadedState.Tab.PREVIEW -> ProfilePreviewScreenComposable(
                            state = ProfilePreviewScreenState.Loaded(loaded.data.userId, loaded.data.profileCards),
                            index = 0,
                            onActionClicked = {},
                            onActionCardItemClicked = { _, _ -> },
                            onPhotoClicked = {},
                            onLikeClicked = {},
                            onDislikeClicked = {},
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is also the first load, since onResume follows onCreate.
        viewModel.load()
    }

    companion object {
        /**
         * Lets Java callers write ProfileEditActivity.start(activity) without going through the
         * companion.
         */
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, ProfileEditActivity::class.java))
    }
}
