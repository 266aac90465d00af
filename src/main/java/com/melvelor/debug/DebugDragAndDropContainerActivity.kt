/*
 * Hosts the drag-and-drop composable, themed with MelvelorTheme, as the whole content of a
 * standalone activity.
 */
package com.melvelor.debug

import android.os.Bundle
import androidx.activity.compose.setContent
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.theme.MelvelorTheme
import debug.dragdrop.DebugDragAndDrop

/** The gallery grid's drag and drop: a long press picks a tile up, letting go over another moves it there. */
class DebugDragAndDropContainerActivity : MelvelorActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The composable is wrapped in MelvelorTheme so it reads the app's theme values.
        setContent { MelvelorTheme { DebugDragAndDrop() } }
    }
}
