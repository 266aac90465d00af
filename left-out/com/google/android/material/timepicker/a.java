/*
 * Supplies accessibility info and actions for one of two views, picked by the mode byte. Mode 0
 * describes the EditText inside a ChipTextInputComboView and limits its text to 2 characters. Any
 * other mode describes a numbered label in a ClockFaceView and orders its traversal after the
 * previous label. In mode 1, a click action becomes a synthetic tap on the clock hand view; every
 * other action goes to the superclass.
 */
package com.google.android.material.timepicker;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.pinkapp.R;

import unnamed.r8;
import unnamed.y8;
import unnamed.z7;
import unnamed.z8;

public final class a extends z7 {
    /**
     * Mode: d() splits on 0 versus any other value, while g() handles only 1.
     */
    public final byte d;
    /**
     * Cast per mode, so the group type must match the mode or a ClassCastException follows.
     */
    public final ViewGroup e;

    @Override
    public final void d(
        View child,
        z8 info)
    {
        ViewGroup vg = e;
        AccessibilityNodeInfo result;
        switch (d) {
            case 0: {
                result = info.a;
                a.onInitializeAccessibilityNodeInfo(child, result);
                info.s(EditText.class.cast(child).getText());
                info.p(ChipTextInputComboView.class.cast(vg).c.getText());
                result.setMaxTextLength(2);
                break;
            }
            default: {
                result = info.a;
                a.onInitializeAccessibilityNodeInfo(child, result);
                // Unboxing throws if the label lacks an Integer tag under this id.
                int position = (Integer) child.getTag(R.id.material_value_index);
                // Index 0 has no predecessor; for index 3, traversal follows x.get(2).
                if (position > 0) {
                    result.setTraversalAfter((View) ClockFaceView.class.cast(vg).x.get(position - 1));
                }

                info.m(y8.b(0, 1, position, 1, false, child.isSelected()));
                result.setClickable(true);
                info.b(r8.g);
                break;
            }
        }
    }

    public a(ViewGroup group, byte mode) {
        super();
        this.d = mode;
        this.e = group;
    }

    @Override
    public boolean g(View child, int action, Bundle arguments) {
        boolean result;
        switch (d) {
            case 1: {
                ClockFaceView ass = (ClockFaceView) e;
                ClockHandView handsView = ass.t;
                Rect tmpRect = ass.u;
                // 16 is AccessibilityNodeInfo.ACTION_CLICK.
                if (action == 16) {
                    long now = SystemClock.uptimeMillis();
                    child.getHitRect(tmpRect);
                    float centerX = tmpRect.centerX();
                    float centerY = tmpRect.centerY();
                    // Down and up share one time and point, so the hand view sees a tap at the
                    // label's center.
                    handsView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centerX, centerY, 0));
                    handsView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, centerX, centerY, 0));
                    result = true;
                } else {
                    result = super.g(child, action, arguments);
                }
                break;
            }
            default: {
                result = super.g(child, action, arguments);
                break;
            }
        }
        return result;
    }
}
