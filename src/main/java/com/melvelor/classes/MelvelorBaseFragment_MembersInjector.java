/*
 * Fills a MelvelorBaseFragment's six dependencies by assigning them straight to its fields, so
 * those fields must stay visible from this package. Nothing is checked: every argument, null
 * included, is stored as given, and a later call overwrites what an earlier one wrote.
 */
package com.melvelor.classes;

import com.melvelor.data.serialization.MelvelorJson;
import com.melvelor.me.Me;
import com.melvelor.tracker.ScreenTracker;
import com.melvelor.upload.ResizePicture;
import com.melvelor.v2.V2Loader;
import com.melvelor.view.ShowMelvelorToast;

/**
 * Writes {@link MelvelorBaseFragment}'s package-private fields for the graph.
 */
public abstract class MelvelorBaseFragment_MembersInjector {
    public static void inject(MelvelorBaseFragment instance, Me me, V2Loader v2Loader, ScreenTracker tracker,
            MelvelorJson melvelorJson, ResizePicture resizePicture, ShowMelvelorToast showMelvelorToast) {
        instance.me = me;
        instance.v2Loader = v2Loader;
        instance.tracker = tracker;
        instance.melvelorJson = melvelorJson;
        instance.resizePicture = resizePicture;
        instance.showMelvelorToast = showMelvelorToast;
    }
}
