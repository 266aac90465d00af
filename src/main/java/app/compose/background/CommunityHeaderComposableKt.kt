/*
 * Draws a community conversation header: an optional image background sits behind a column holding
 * a row (back button, one-line title, optional menu icon), a tab strip and an optional subtitle.
 * The composable keeps no state of its own. Everything shown comes from the parameters, and each
 * user action goes back through a callback. Tab picks reach the caller as the ConversationTab
 * stored in the chosen TabData's metadata.
 */
package app.compose.background

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.components.CloseButton
import com.melvelor.compose.components.TabData
import com.melvelor.compose.components.Tabs
import com.melvelor.compose.utils.SetStatusBarIconsColor
import com.melvelor.compose.utils.optionalClickable
import com.melvelor.data.ImageAssets
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab
import com.melvelor.messages.conversation.ui.main.mapTabs
import com.melvelor.messages.conversation.ui.main.toTabItem
import com.melvelor.util.EdgeToEdgeStatusBarIconsColor

@Composable
fun CommunityHeader(
    assets: ImageAssets?,
    tabs: List<ConversationTab>,
    selectedTab: ConversationTab,
    title: String,
    onCloseClicked: () -> Unit,
    onHeaderClicked: (() -> Unit)?,
    onMenuClicked: (() -> Unit)?,
    onTabSelected: (ConversationTab) -> Unit,
    subtitle: String?,
) {
    // Runs on every composition and asks for light status bar icons, because the background is
    // drawn up under the status bar.
    SetStatusBarIconsColor(EdgeToEdgeStatusBarIconsColor.LIGHT)

    // IntrinsicSize.Min sizes the box to the column's minimum intrinsic height. The background's
    // fillMaxSize then matches the content height instead of growing as large as the constraints
    // allow.
    Box(
        Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        contentAlignment = Alignment.TopStart,
    ) {
        // With null assets no background is drawn, and the column's content shows over whatever
        // lies behind the header.
        assets?.let {
            ImageAssetsBackground(
                assets = it,
                shouldCrop = false,
                modifier = Modifier.fillMaxSize(),
            )
        }

        // The header click handler covers the whole column, tabs included. safeDrawingPadding
        // insets only this column, so the text stays clear of system bars while the background
        // stays edge to edge.
        Column(
            Modifier
                .fillMaxWidth()
                .optionalClickable(onClick = onHeaderClicked)
                .safeDrawingPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 12.dp,
                ),
            ) {
                CloseButton(
                    icon = R.drawable.ic_jr3_chevron_left,
                    backgroundColor = Color.Transparent,
                    onClick = onCloseClicked,
                )

                // weight(1f) gives the title all width left after the button and icon. That keeps
                // the menu icon at the far end and makes long titles ellipsize on one line.
                Column(Modifier.weight(1f).padding(horizontal = 8.dp), Arrangement.Top, Alignment.Start) {

                    Text(
                        text = title,
                        style = AppTheme.typography.title,
                        color = AppTheme.colors.header.content,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.clip(RoundedCornerShape(25)),
                    )
                }

                // The icon exists only when a menu callback is given. Without one, the weighted
                // title column takes that width too.
                onMenuClicked?.let { menuClick ->
                    Icon(
                        painter = painterResource(R.drawable.ic_jr3_menu),
                        contentDescription = null,
                        tint = AppTheme.colors.header.content,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { menuClick() },
                    )
                }
            }

            // mapTabs converts the tabs for the shared Tabs component. The selection handler casts
            // each TabData's metadata back to ConversationTab, so the mapping must store the
            // original ConversationTab there.
            Tabs(
                tabs = tabs.mapTabs(),
                selectedTab = selectedTab.toTabItem(),
                onTabSelected = { tab: TabData -> onTabSelected(tab.metadata!! as ConversationTab) },
                horizontalPadding = 0.dp,
            )

            // This 8dp gap under the tabs is always present, whether or not there is a subtitle.
            Spacer(Modifier.height(8.dp))

            // A null subtitle adds nothing more. Otherwise a further 32dp gap comes first, and the
            // text then sits inside 16dp padding on every side.
            subtitle?.let {
                Spacer(Modifier.height(32.dp))
                // The subtitle uses the theme text colour at 70% alpha.
                Text(
                    text = subtitle,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.text.copy(
                        alpha = 0.7f,
                    ),
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 16.dp,
                    ),
                )
            }
        }
    }
}
