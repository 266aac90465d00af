package com.melvelor.compose.components

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.NoOpUpdate

/**
 * Hosts an Android [View] inside a Compose tree.
 *
 * No-op when [view] is null.
 */
@Composable
fun AndroidView(
    view: View?,
    modifier: Modifier = Modifier,
    update: (View) -> Unit = NoOpUpdate
) {
    // Keyed on the view instance so a different view gets its own host.
    key(view) {
        // A null view emits nothing inside the key, so a later non-null view gets a fresh host.
        if (view != null) {
            // The factory returns the given instance rather than building a new view.
            AndroidView(
                factory = { view },
                modifier = modifier,
                update = update
            )
        }
    }
}
