/*
 * Overloads Icon for a drawable resource id and forwards to Material 3's Icon. The fully qualified
 * name in the call reaches Material's version rather than this function itself.
 */
package com.melvelor.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * Material's Icon for a drawable resource id.
 */
@Composable
fun Icon(
    @DrawableRes drawableRes: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    // The default colour is the current content colour.
    tint: Color = LocalContentColor.current,
) {
    androidx.compose.material3.Icon(painterResource(drawableRes), contentDescription, modifier, tint)
}
