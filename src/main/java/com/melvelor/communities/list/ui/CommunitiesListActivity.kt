/*
 * Loads all communities once in onCreate and lists them as cards. The list lives in a Compose
 * state field, so the content, set up right after the request starts, redraws when the response
 * arrives.
 */
package com.melvelor.communities.list.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.communities.preview.ui.CommunityPreviewActivity
import com.melvelor.communities.tab.data.CommunityListCard
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.theme.MelvelorTheme
import communitycards.CommunityCardComposable
import kotlinx.coroutines.launch
import timber.log.Timber

/** All communities, from `links.communities.list`; a tapped one opens its preview, or its link. */
class CommunitiesListActivity : MelvelorActivity() {

    /**
     * Starts empty, and a failed request is only logged, so the screen then shows just the
     * toolbar.
     */
    private var communities by mutableStateOf<List<CommunityListCard.CommunityCard>>(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the activity's lifecycle, so the request is cancelled on destroy. Nothing is
        // saved, so a recreated activity fetches the list again.
        lifecycleScope.launch {
            val helper = App.component.coroutineNetworkHelper
            try {
                communities = helper.get(helper.getLinks().communities.list, CommunityListCard.Data::class).items
            } catch (e: Exception) {
                Timber.w(e, "Communities list failed")
            }
        }
        setContent {
            MelvelorTheme {
                Column(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
                    BasicToolbar(title = stringResource(R.string.home_tab_communities), onBackClick = ::finish)
                    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Items have no keys, so the list is laid out by position.
                        items(communities) { card ->
                            CommunityCardComposable(card) {
                                // A card with an id opens its preview, and one without falls back
                                // to its url; with neither, the tap does nothing.
                                val id = card.id
                                if (id != null) CommunityPreviewActivity.start(this@CommunitiesListActivity, id, card.title)
                                else card.url?.let { App.component.openUrlAction(it) }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) = activity.startActivity(Intent(activity, CommunitiesListActivity::class.java))
    }
}
