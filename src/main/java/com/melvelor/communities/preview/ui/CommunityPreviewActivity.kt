/*
 * Shows one community's preview and lets the user join it. onCreate reads the id and starts load,
 * which replaces state with the fetched preview. join posts to the preview's join URL and then
 * calls load again. A successful reload brings the server's view after the join, with
 * isActionLoading back to false.
 */
package com.melvelor.communities.preview.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.communities.preview.logic.CommunityPreviewState
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.theme.MelvelorTheme
import community.preview.CommunityPreviewFetcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/**
 * A community's preview: what it is about, some members, why to join, and the button that joins
 * it; once joined, the preview is loaded again.
 */
class CommunityPreviewActivity : MelvelorActivity() {

    private var state by mutableStateOf<CommunityPreviewState>(CommunityPreviewState.Loading)
    /**
     * Created on first use, inside the first load.
     */
    private val fetcher by lazy { CommunityPreviewFetcher(App.component.coroutineNetworkHelper) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the screen is started without the id; start always puts it, as the Long
        // written out as text.
        val id = intent.getStringExtra(EXTRA_ID)!!
        load(id)
        setContent {
            MelvelorTheme {
                // Survives recreation; state does not, and is fetched again on every onCreate.
                var expanded by rememberSaveable { mutableStateOf(false) }
                Column(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
                    // The title comes from the intent and is empty if missing.
                    BasicToolbar(title = intent.getStringExtra(EXTRA_TITLE).orEmpty(), onBackClick = ::finish)
                    CommunityPreviewScreenComposable(state, expanded, onActionButtonClicked = { join(id) }, onExpandClicked = { expanded = !expanded })
                }
            }
        }
    }

    private fun load(id: String) {
        lifecycleScope.launch {
            try {
                state = CommunityPreviewState.Loaded(fetcher.fetchPreview(id))
            } catch (e: Exception) {
                Timber.w(e, "Preview of community %s failed", id)
                Toast.makeText(this@CommunityPreviewActivity, R.string.error, Toast.LENGTH_SHORT).show()
                // A failed reload over a shown preview keeps that preview and clears the join
                // spinner. A failure before anything loaded closes the screen after the toast.
                val loaded = state as? CommunityPreviewState.Loaded
                if (loaded != null) state = loaded.copy(isActionLoading = false) else finish()
            }
        }
    }

    private fun join(id: String) {
        // Ignored before the first preview arrives and when the preview has no join URL; the
        // spinner is set only after both checks pass.
        val loaded = state as? CommunityPreviewState.Loaded ?: return
        val url = loaded.response.joinAction?.url ?: return
        state = loaded.copy(isActionLoading = true)
        lifecycleScope.launch {
            try {
                // Posts with an empty body; a failure is only logged, and the preview is reloaded
                // either way.
                App.component.rxNetworkHelper.post(url, emptyMap()).await()
            } catch (e: Exception) {
                Timber.w(e, "Joining community %s failed", id)
            }
            load(id)
        }
    }

    companion object {
        private const val EXTRA_ID = "communityId"
        private const val EXTRA_TITLE = "title"

        @JvmStatic
        fun start(context: Context, id: Long, title: String) = context.startActivity(
            Intent(context, CommunityPreviewActivity::class.java).putExtra(EXTRA_ID, id.toString()).putExtra(EXTRA_TITLE, title),
        )
    }
}
