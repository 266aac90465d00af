package com.melvelor.pushmessages.inapp

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.math.abs

/**
 * A layout the user can drag sideways: let go past a third of its width, it tells [events] that
 * it was swiped away; otherwise it springs back. A tap stays a click.
 */
open class HorizontallySwipableLayout(context: Context) : FrameLayout(context) {

    private val swipes = PublishSubject.create<Unit>()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0F
    private var dragging = false

    val events: Observable<Unit> = swipes

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.rawX
            dragging = false
        }
        if (event.actionMasked == MotionEvent.ACTION_MOVE && abs(event.rawX - downX) > touchSlop) dragging = true
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.rawX
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.rawX - downX) > touchSlop) dragging = true
                if (dragging) translationX = event.rawX - downX
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val swipedAway = dragging && abs(translationX) > width / 3F
                if (!dragging && event.actionMasked == MotionEvent.ACTION_UP) performClick()
                dragging = false
                if (swipedAway) swipes.onNext(Unit) else animate().translationX(0F).start()
            }
        }
        return true
    }
}
