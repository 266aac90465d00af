/*
 * Sets the contract of the home bar. setSections builds the tabs, then setSelectedTab and
 * setUnseen act on those tabs, and taps are reported through the public listener field.
 */
package com.melvelor.navigation;

import android.content.Context;
import android.util.AttributeSet;

import com.melvelor.screenshot.AppSection;
import com.melvelor.unseen.Unseen;

import java.util.List;

/**
 * The home screen's bottom navigation, as its layout binding names it: one tab for each of Home's
 * sections, with the section's unseen count.
 */
public abstract class BottomNavigationBar extends BaseBottomNavigationBar {

    public interface OnNavigationItemSelectedListener {
        void onNavigationSelected(AppSection section);
    }

    public OnNavigationItemSelectedListener onNavigationItemSelectedListener;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one tab for each of [sections], in their order. */
    public abstract void setSections(List<AppSection> sections);

    public abstract void setSelectedTab(AppSection section);

    public abstract void setUnseen(Unseen unseen);
}
