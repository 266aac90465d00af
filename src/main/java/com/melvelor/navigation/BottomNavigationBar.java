package com.melvelor.navigation;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's bottom navigation, as its layout binding names it. Its tabs come with the
 * home tabs.
 */
public abstract class BottomNavigationBar extends BaseBottomNavigationBar {
    BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
