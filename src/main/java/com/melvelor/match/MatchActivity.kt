/*
 * Shows a match from MatchData, which travels into the screen as a JSON string extra. start
 * encodes the data with the same serializer that onCreate decodes it with, so the two must stay in
 * step. The layout is one centered column: the title, a subtitle with the partner's name, the two
 * pictures side by side, and the buttons.
 */
package com.melvelor.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import coil.compose.AsyncImage
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.ImageAssets
import com.melvelor.data.serialization.MelvelorJson

/** "It's a match": both users' pictures; the user writes to the match or goes on zapping. */
class MatchActivity : MelvelorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read with !!, so the screen must be opened through start, which always puts
        // it.
        val data = MelvelorJson.getInstance().json.decodeFromString(MatchData.serializer(), intent.getStringExtra(EXTRA_DATA)!!)
        setContent {
            MelvelorTheme {
                Column(
                    Modifier.fillMaxSize().background(AppTheme.colors.background).padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(R.string.match_title), style = AppTheme.typography.headline, color = AppTheme.colors.foreground)
                    // A missing partner name goes into the subtitle as an empty string.
                    Text(stringResource(R.string.match_subtitle, data.partnerName.orEmpty()), color = AppTheme.colors.foreground)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        MatchImage(data.userImage)
                        MatchImage(data.partnerImage)
                    }
                    // The write button exists only when the data has a conversation URL; a click
                    // routes that URL through openUrlAction and closes this screen.
                    data.conversationUrl?.let { url ->
                        PrimaryButton(onClick = { App.component.openUrlAction(url); finish() }) { Text(stringResource(R.string.match_write)) }
                    }
                    PrimaryButton(onClick = ::finish, secondary = true) { Text(stringResource(R.string.match_continue)) }
                }
            }
        }
    }

    @androidx.compose.runtime.Composable
    private fun MatchImage(assets: ImageAssets?) {
        val width = dimensionResource(R.dimen.match_screen_image_width)
        val height = dimensionResource(R.dimen.match_screen_image_height)
        AsyncImage(
            model = assets?.lastOrNull()?.url,
            contentDescription = null,
            modifier = Modifier.size(width, height).background(AppTheme.colors.surfaceVariant),
        )
    }

    companion object {
        private const val EXTRA_DATA = "matchData"

        @JvmStatic
        fun start(context: Context, data: MatchData) = context.startActivity(
            Intent(context, MatchActivity::class.java)
                .putExtra(EXTRA_DATA, MelvelorJson.getInstance().json.encodeToString(MatchData.serializer(), data))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
