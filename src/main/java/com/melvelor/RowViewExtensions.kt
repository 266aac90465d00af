/*
 * View helpers for list rows: inflating, visibility, tint, and wiring taps, long presses and
 * double taps. Many of them are thin aliases of other helpers.
 */
package com.melvelor

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList
import com.melvelor.view.ImageAssetsView
import kotlin.math.roundToInt

fun layoutInflater(parent: ViewGroup): LayoutInflater = parent.layoutInflater()

/**
 * Example: 3 dp at density 2.625 is 7.875, which rounds to 8 px.
 */
fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()

fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

fun ImageView.applyTint(color: Int) = ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))

fun ImageAssetsView.clearImage() {
    assets = null
}

fun clearClickListeners(view: View) {
    view.setOnClickListener(null)
    view.setOnLongClickListener(null)
    // setOnClickListener and setOnLongClickListener make the view clickable even when given null,
    // so these flags are cleared afterwards.
    view.isClickable = false
    view.isLongClickable = false
}

fun resetView(view: View) = clearClickListeners(view)

/** A tap calls [onClick] and then [onClickWithView]; a long press calls [onLongClick]. */
fun View.setupClickListeners(onClick: () -> Unit, onClickWithView: () -> Unit, onLongClick: () -> Unit) {
    setOnClickListener {
        onClick()
        onClickWithView()
    }
    // Answers true so the long press is consumed and no tap follows it.
    setOnLongClickListener { onLongClick().let { true } }
}

fun bindClickHandlers(view: View, onClick: () -> Unit, onClickWithView: () -> Unit, onLongClick: () -> Unit) =
    view.setupClickListeners(onClick, onClickWithView, onLongClick)

/** A tap calls [onClick], a long press [onLongClick] and a double tap [onDoubleTap]. */
fun View.setClickListeners(onDoubleTap: () -> Unit, onLongClick: () -> Unit, onClick: () -> Unit) =
    setGestureListeners(onClick, onLongClick, onDoubleTap)

/**
 * Taps and long presses go through the view's own listeners (so performClick works as a tap); a
 * detector tells a double tap from two taps.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setGestureListeners(onTap: () -> Unit, onLongPress: () -> Unit, onDoubleTap: () -> Unit) {
    setOnClickListener { onTap() }
    setOnLongClickListener { onLongPress().let { true } }
    // onSingleTapConfirmed fires only after the double-tap timeout passes without a second tap.
    // Taps therefore arrive slightly late, and a double tap never also runs onTap.
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Answering true to the down event makes the detector claim the gesture so it can follow
        // it through to the tap.
        override fun onDown(e: MotionEvent) = true

        // performClick runs the click listener set above and also sends the view's accessibility
        // click event.
        override fun onSingleTapConfirmed(e: MotionEvent) = performClick()

        override fun onDoubleTap(e: MotionEvent) = onDoubleTap().let { true }

        override fun onLongPress(e: MotionEvent) {
            performLongClick()
        }
    })
    setOnTouchListener { _, event -> detector.onTouchEvent(event) }
}
