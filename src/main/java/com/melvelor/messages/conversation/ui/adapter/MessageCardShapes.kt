/*
 * Gives a card 16dp rounded corners, with the top two corners optionally square, and clips the
 * card's content to that shape.
 */
package com.melvelor.messages.conversation.ui.adapter

import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import com.melvelor.dpToPx

fun MaterialCardView.applyCornerShape(squareTopCorners: Boolean) {
    fun Int.px() = dpToPx(context)
    val defaultCornerSize = 16.px().toFloat()
    val topLeftSize = if (squareTopCorners) 0F else defaultCornerSize
    val topRightSize = if (squareTopCorners) 0F else defaultCornerSize
    shapeAppearanceModel = ShapeAppearanceModel
        .Builder()
        .setTopLeftCornerSize(topLeftSize)
        .setTopRightCornerSize(topRightSize)
        .setBottomLeftCornerSize(defaultCornerSize)
        .setBottomRightCornerSize(defaultCornerSize)
        .build()
    // clipToOutline makes children such as images follow the rounded shape instead of drawing over
    // the corners.
    clipToOutline = true
}
