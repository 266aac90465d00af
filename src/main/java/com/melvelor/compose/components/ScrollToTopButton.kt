/*
 * Shows a floating button that scrolls a lazy list back to its first item once the list has moved
 * past that item.
 */
package com.melvelor.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melvelor.R
import kotlinx.coroutines.launch

/** Shown once the list is scrolled past its first item: takes the list back to the top. */
@Composable
fun ScrollToTopButton(state: LazyListState, modifier: Modifier = Modifier) {
    // derivedStateOf recomposes only when the boolean flips, not on every scrolled pixel. It is
    // remembered per state, so a new list state gets a new check.
    val scrolled by remember(state) { derivedStateOf { state.firstVisibleItemIndex > 0 } }
    val scope = rememberCoroutineScope()
    AnimatedVisibility(scrolled, modifier.padding(16.dp)) {
        // The scroll runs in the composition's coroutine scope, so it is cancelled if the button
        // leaves the composition in the middle of the animation.
        SmallFloatingActionButton(onClick = { scope.launch { state.animateScrollToItem(0) } }) {
            Text(stringResource(R.string.scroll_to_top))
        }
    }
}
