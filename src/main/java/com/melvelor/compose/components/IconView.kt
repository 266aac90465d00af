package com.melvelor.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.melvelor.icon.MelvelorIcon

/** A backend-named icon in [color]; a null icon draws nothing. */
@Composable
fun IconView(
    identifier: MelvelorIcon?,
    color: Color,
    modifier: Modifier = Modifier,
) = MelvelorIconView(identifier, modifier, color)
