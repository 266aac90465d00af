/*
 * Shows the icon catalogue composable as the activity's whole content, without the MelvelorTheme
 * wrapper the other debug screens use.
 */
package com.melvelor.debug

import android.os.Bundle
import androidx.activity.compose.setContent
import com.melvelor.classes.MelvelorActivity
import debug.icons.DebugIconsComposable

/** Every app icon, outlined and filled, under its key. */
class DebugIconsActivity : MelvelorActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { DebugIconsComposable() }
    }
}
