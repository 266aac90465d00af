/*
 * Asks for a profile photo without an input view of its own: the handler is valid from the start,
 * and resolveData launches the photo picker with a 600×600 crop. The result returns through the
 * host activity's onActivityResult, which must call this handler's onActivityResult. A picked
 * photo is serialized to JSON for the resolved listener, a failure shows a toast, and a cancel
 * does nothing.
 */
package com.melvelor.missingdata.handler;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvelor.classes.MelvelorActivity;
import com.melvelor.photopicker.PhotoPicker;
import com.melvelor.util.GsonHelper;
import com.pinkapp.R;

import timber.log.Timber;

public class Photo extends AbstractHandler {

    public Photo(MelvelorActivity context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Reports validity at once and returns no view, so nothing is shown for this handler.
        dataValidListener.onDataValid(true);
        return null;
    }

    @Override
    public void resolveData() {
        assertHasResolvedListener();
        PhotoPicker.IntentBuilder pickerIntentBuilder = new PhotoPicker.IntentBuilder(activity);
        pickerIntentBuilder.setCropSize(600, 600);
        // The result comes back in onActivityResult, which passes the request code on to
        // PhotoPicker.handleResult.
        activity.startActivityForResult(pickerIntentBuilder.build(), 1345);
    }

    @Override
    public boolean isValid() {
        // We cannot determine beforehand if a picture will be provided, so always return true.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.e("PhotoPicker activity result");
        PhotoPicker.handleResult(requestCode, resultCode, data, new PhotoPicker.PhotoPickedListener() {

            @Override
            public void onPhotoPicked(PhotoPicker.PickedResult result, String source) {
                // The result arrives through a separate activity callback, so the listener is
                // checked before use.
                if (dataResolvedListener == null) {
                    Timber.e("Could not deliver photopicker result. ResolvedListener not set");
                } else {
                    dataResolvedListener.onDataResolved(GsonHelper.getInstance().toJson(result));
                }
            }

            @Override
            public void onPhotoPickFailed(String source) {
                Toast.makeText(activity, R.string.photo_select_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPhotoPickCancelled(String source) {
            }
        });
    }
}
