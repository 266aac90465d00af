package com.melvelor.navigation;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bottom navigation the home layout inflates; its Hilt base injects it.
 */
public class DefaultBottomNavigationBar extends BottomNavigationBar {
    public DefaultBottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
