/*
 * Renders a communities-tab button card as a full-width primary button.
 */
package buttoncard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melvelor.communities.tab.data.ButtonCard
import com.melvelor.communities.tab.ui.CommunitiesTabDimens
import com.melvelor.communities.tab.ui.CommunitiesTabViewModel
import com.melvelor.compose.components.PrimaryButton

@Composable
fun ButtonCardComposable(card: ButtonCard, handleEvent: (CommunitiesTabViewModel.Event) -> Unit) {
    // A tap sends PrinoZaOptionClicked with the card's action to the view model, and a null
    // caption shows an empty label. The horizontal padding reuses the tab's corner radius
    // dimension.
    PrimaryButton(
        modifier = Modifier.fillMaxWidth().padding(horizontal = CommunitiesTabDimens.cornerRadius),
        onClick = { handleEvent(CommunitiesTabViewModel.Event.PrinoZaOptionClicked(card.action)) },
    ) { Text(card.action.caption.orEmpty()) }
}
