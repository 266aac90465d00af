/*
 * Base of the view-based missing-data forms: a subclass draws its view, reports validity, and on
 * resolveData hands the answer to the resolved listener. Edits in fields passed to
 * attachValidityCheck and calls to dataValidListener both run the validity listener, so the host
 * can read isValid again. Activity results, permission results and the backend's result reach the
 * form through no-op hooks it may override.
 */
package com.melvelor.missingdata.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvelor.classes.MelvelorActivity;

/**
 * A view form for one kind of missing data: it draws its view, tells whether what it holds is
 * valid, and hands the answer to its listener.
 */
public abstract class AbstractHandler {

    protected MelvelorActivity activity;
    protected MissingDataHandler.Listener dataResolvedListener;
    private Runnable validityListener;

    /** A form that checks its data by itself tells here; its host then asks [isValid]. */
    protected final DataValidListener dataValidListener = valid -> {
        // The valid flag is ignored; the host learns validity only from isValid.
        if (validityListener != null) validityListener.run();
    };

    public interface DataValidListener {
        void onDataValid(boolean valid);
    }

    public AbstractHandler(MelvelorActivity activity) {
        this.activity = activity;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract boolean isValid();

    public abstract void resolveData();

    public void setDataResolvedListener(MissingDataHandler.Listener listener) {
        dataResolvedListener = listener;
    }

    /** Runs after each edit of a field the form checks. */
    public void setValidityListener(Runnable listener) {
        validityListener = listener;
    }

    /**
     * Subclasses call this before handing data over; it throws IllegalStateException when no
     * listener was set.
     */
    protected void assertHasResolvedListener() {
        if (dataResolvedListener == null) throw new IllegalStateException("No listener set");
    }

    protected void attachValidityCheck(TextView view) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including text set from code, and reads
                // validityListener only at that moment, so a listener set later still applies.
                if (validityListener != null) validityListener.run();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    /** Shows what the backend said of the answer; [resultHandledListener] runs once it is seen. */
    public void handleResult(MissingDataHandler.Result result, Runnable resultHandledListener) {
        // By default it shows nothing and runs the listener at once.
        resultHandledListener.run();
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {}
}
