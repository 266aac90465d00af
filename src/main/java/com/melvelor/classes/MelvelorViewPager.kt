/*
 * Reuses ViewPager's horizontal paging for vertical moves. Each touch is remapped before the
 * superclass reads it, and a page transformer shifts each page into its vertical slot.
 */
package com.melvelor.classes

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * The app's pager. A [vertical] one pages up and down, for places where a sideways drag means
 * something else (the zapping deck's like and pass): it hands the pager its touches with the axes
 * swapped and lays each page out where the vertical move puts it.
 */
class MelvelorViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    var vertical = false
        set(value) {
            field = value
            // For the page at position 1, translationX of minus its width cancels ViewPager's
            // sideways offset, and translationY of its height puts the page just below.
            setPageTransformer(false, if (value) PageTransformer { page, position -> page.translationX = page.width * -position; page.translationY = page.height * position } else null)
        }

    /**
     * swapped edits the event in place, so the second call, made after the superclass returns,
     * gives the caller its own coordinates back.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        if (vertical) super.onInterceptTouchEvent(swapped(ev)).also { swapped(ev) } else super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean =
        if (vertical) super.onTouchEvent(swapped(ev)).also { swapped(ev) } else super.onTouchEvent(ev)

    /** Applied twice, gives the event back as it was. */
    private fun swapped(ev: MotionEvent): MotionEvent = ev.apply { setLocation(y / height * width, x / width * height) }
}
