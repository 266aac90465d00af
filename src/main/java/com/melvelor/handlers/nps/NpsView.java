package com.melvelor.handlers.nps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The place of the NPS survey on the home screen; it stays hidden until a survey is shown in it.
 */
public class NpsView extends Hilt_NpsView {
    public NpsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }
}
