/*
 * Base for app fragments that adds screen tracking, toast helpers, V2 loading and an RxJava
 * disposable bag on top of MelvelorFragmentBase. The @Inject fields are filled when
 * MelvelorFragmentBase injects on attach, so they are set by onCreate, where onInitialize runs if
 * runInitOnCreate is true. onStart reports the screen to ScreenTracker unless the arguments carry
 * noTrack, and onDestroyView empties disposables.
 */
package com.melvelor.classes;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.melvelor.App;
import com.melvelor.ExtensionsKt;
import com.melvelor.R;
import com.melvelor.data.serialization.MelvelorJson;
import com.melvelor.me.Me;
import com.melvelor.screenshot.AppSection;
import com.melvelor.tracker.ScreenTracker;
import com.melvelor.upload.ResizePicture;
import com.melvelor.v2.V2Loader;
import com.melvelor.view.ShowMelvelorToast;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public abstract class MelvelorBaseFragment extends MelvelorFragmentBase {

    @Inject Me me;
    @Inject V2Loader v2Loader;
    @Inject ScreenTracker tracker;
    @Inject MelvelorJson melvelorJson;
    @Inject ResizePicture resizePicture;
    @Inject ShowMelvelorToast showMelvelorToast;

    /**
     * When false, onCreate skips onInitialize, leaving any initialization to the subclass.
     */
    protected boolean runInitOnCreate = true;
    /**
     * Cleared rather than disposed in onDestroyView, so it stays usable for subscriptions added
     * when a new view is created.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    /**
     * This Long-duration overload shows showMelvelorToast with an icon. Without an activity nothing
     * is shown.
     */
    private void showToastWithDuration(String message, Long duration, int trueIconResource) {
        if(getActivity() != null) {
            showMelvelorToast.show(getActivity(), message, trueIconResource, null, duration);
        }
    }

    protected void onInitialize() {

    }

    public AppSection getAppSection() {
        return new AppSection.Other(getScreenName());
    }

    public MelvelorActivity getMelvelorActivity() {
        return ExtensionsKt.getMelvelorActivity(this);
    }

    protected MelvelorJson getJson() {
        return melvelorJson;
    }

    /**
     * The simple class name also feeds getAppSection and trackScreen, so renaming a subclass
     * changes the reported screen name.
     */
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * Reads from the application context, so it works even when the fragment is detached; a null
     * Integer passed to the callers fails when unboxed into this int parameter.
     */
    protected String getStringRes(int resId) {
        return App.Companion.getContext().getString(resId);
    }

    protected void loadV2(V2Loader.V2LoadedListener listener) {
        // Falls back to the application context when no MelvelorActivity is available.
        Context context = getMelvelorActivity() != null ? getMelvelorActivity() : App.Companion.getContext();
        v2Loader.load(context, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(runInitOnCreate) {
            onInitialize();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shouldTrackScreen()) {
            trackScreen();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected V2Loader getV2Loader() {
        return v2Loader;
    }

    public void onPauseTracking() {
    }

    public void onOptionsMenuCreated(Menu menu) {
    }

    protected void showSuccessToast(Integer messageResId, Long duration) {
        showToastWithDuration(getStringRes(messageResId), duration, R.drawable.ic_jr3_check_marck);
    }

    protected void showToastRes(Integer messageResId) {
        showToast(getStringRes(messageResId));
    }

    protected void showToast(String message) {
        // Toast.LENGTH_LONG is an int, so this resolves to the Integer overload below, not the
        // private Long one, which takes three arguments.
        showToastWithDuration(message, Toast.LENGTH_LONG);
    }

    protected void showToastWithDuration(String message, Integer duration) {
        if(getActivity() != null) {
            Toast.makeText(getActivity(), message, duration).show();
        }
    }

    protected boolean shouldTrackScreen() {
        // Example: no arguments gives true, noTrack=false gives true, and only noTrack=true gives
        // false.
        return !(getArguments() != null && getArguments().getBoolean("noTrack", false));
    }

    public void trackScreen() {
        tracker.trackFragmentScreen(this, getScreenName());
    }
}
