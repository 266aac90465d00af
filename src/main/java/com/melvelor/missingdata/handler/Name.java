/*
 * Collects a name in a single text field; any non-empty text is valid, and resolveData passes the
 * text on unchanged.
 */
package com.melvelor.missingdata.handler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvelor.classes.MelvelorActivity;
import com.pinkapp.R;

public class Name extends AbstractHandler {

    private EditText editView;

    public Name(MelvelorActivity activity) {
        super(activity);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        editView = (EditText) inflater.inflate(R.layout.missingdata_handler_name, container, false);
        attachValidityCheck(editView);
        return editView;
    }

    public String getData() {
        return editView.getText().toString();
    }

    @Override
    public void resolveData() {
        assertHasResolvedListener();
        dataResolvedListener.onDataResolved(getData());
    }

    @Override
    public boolean isValid() {
        // Only emptiness is checked; whitespace-only text counts as valid.
        return getData() != null && getData().length() > 0;
    }
}
