/*
 * Runs the app-rating flow and posts each outcome to the rating link from the V2 data. execute
 * loads the feature flags and then takes one of two paths. The direct path records a rating of
 * zero and opens the store listing. The other path shows a star picker whose OK button stays
 * disabled until a star is tapped. On OK, ratings below four lead to lowRating, which asks for
 * written feedback, and four or five lead to highRating, which offers the store. The button
 * handlers end in sendRating or cancel, which notify the optional OnAppRatedListener, and onPause
 * dismisses the star dialog.
 */
package com.melvelor.announcements;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvelor.classes.MelvelorActivity;
import com.melvelor.data.Announcement;
import com.melvelor.data.Features;
import com.melvelor.network.Callbacks;
import com.melvelor.network.Helper;
import com.melvelor.v2.V2;
import com.melvelor.v2.V2Loader;
import com.pinkapp.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RateApp extends RemoteAnnouncement
{
    /**
     * Only the star-picker dialog from execute is kept in this field, so it is the one onPause can
     * dismiss; the other dialogs are local variables.
     */
    AlertDialog           dialog;
    /**
     * Boxed so sendRating can call toString on it; starts at 0, is set by setRating and is reset
     * to 0 on the direct store path.
     */
    Integer               rating = 0;
    OnAppRatedListener    appRatedListener;

    /**
     * Wraps a new empty Announcement instead of one received from the server.
     */
    public RateApp(MelvelorActivity activity)
    {
        super(activity, new Announcement());
    }

    public RateApp(MelvelorActivity activity, Announcement announcement)
    {
        super(activity, announcement);
    }

    public void setAppRatedListener(OnAppRatedListener appRatedListener)
    {
        this.appRatedListener = appRatedListener;
    }

    /**
     * Records the tapped rating, lights every star up to it and enables the OK button that execute
     * disabled after showing the dialog.
     */
    protected void setRating(int rating, View view, Button button)
    {
        this.rating = rating;

        List<ImageView> stars = Arrays.asList((ImageView) view.findViewById(R.id.rateStar1),
                (ImageView) view.findViewById(R.id.rateStar2), (ImageView) view.findViewById(R.id.rateStar3),
                (ImageView) view.findViewById(R.id.rateStar4), (ImageView) view.findViewById(R.id.rateStar5));

        for (ImageView star : stars) {
            // A star's value comes from its content description parsed as an integer, and a
            // non-numeric description throws NumberFormatException. Example: rating 3 turns on the
            // stars valued 1 to 3 and turns off those valued 4 and 5.
            int _rating = Integer.valueOf(star.getContentDescription().toString());
            if (this.rating >= _rating) {
                star.setImageResource(R.drawable.btn_rating_star_on_normal_holo_dark);
            }
            else {
                star.setImageResource(R.drawable.btn_rating_star_off_normal_holo_dark);
            }
        }

        button.setEnabled(true);
    }

    /**
     * Same as the three-argument form with the success toast shown.
     */
    protected void sendRating(String note, Integer referrer)
    {
        sendRating(note, referrer, true);
    }

    /**
     * Posts once the V2 links are loaded, and the rating field is read at that point rather than
     * at call time. referrer must be non-null because toString is called on it. The listener's
     * onAppRated receives showSuccess; in this class false comes only from openStoreDirect.
     */
    protected void sendRating(final String note, final Integer referrer, final boolean showSuccess)
    {
        activity.loadV2(new V2Loader.V2LoadedListener()
        {
            public void onV2Loaded(V2 v2)
            {
                HashMap<String, String> pairs = new HashMap<String, String>();
                pairs.put("referer", referrer.toString());
                if (note != null) {
                    pairs.put("note", note);
                }
                // source is added only when the announcement carries a referrer.
                if (announcement.getReferrer() != null) {
                    pairs.put("source", announcement.getReferrer());
                }
                pairs.put("rating", rating.toString());

                new Helper(activity).httpPost(v2.getLinks().getRateapp(),
                        new Callbacks.NullCallback()
                        {
                            @Override
                            public void onSuccess(Object result)
                            {
                                super.onSuccess(result);
                                if (showSuccess) {
                                    Toast.makeText(
                                            activity,
                                            activity.getString(R.string.announcement_rate_good_success,
                                                    "PINK"), Toast.LENGTH_LONG).show();
                                }

                                if (appRatedListener != null) {
                                    appRatedListener.onAppRated(showSuccess);
                                }
                            }
                        }, pairs);
            }
        });
    }

    /**
     * Direct path: calls accept, sends rating 0 with referrer 100 and no toast, then opens the
     * store; resetting rating discards any earlier star choice.
     */
    private void openStoreDirect()
    {
        accept();
        rating = 0;
        sendRating("", 100, false);
        openStore();
    }

    private void openStore()
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Appends this app's package name as the id query parameter of the store listing link.
        i.setData(Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s", activity
                .getApplicationContext().getPackageName())));
        try {
            activity.startActivity(i);
        }
        catch (ActivityNotFoundException anfe) {
            // A bit silly just to ignore ....
        }
    }

    /**
     * Dismisses the announcement and reports a cancellation to the listener; no rating is posted.
     */
    protected void cancel()
    {
        dismiss();
        if (appRatedListener != null) {
            appRatedListener.onAppRateCancelled();
        }
    }

    /**
     * Builds the dialog only after V2 is loaded. OK sends referrer 3 and opens the store, while
     * the other button sends referrer 4 without opening it. Both buttons use the overload that
     * shows the success toast.
     */
    protected void highRating()
    {
        activity.loadV2(new V2Loader.V2LoadedListener()
        {
            public void onV2Loaded(V2 v2)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setTitle(activity.getString(R.string.announcement_rate_good_title));
                builder.setMessage(String.format(activity.getString(R.string.announcement_rate_good)));
                builder.setPositiveButton(R.string.announcement_rate_ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();

                        sendRating("", 3);

                        openStore();
                    }
                });
                builder.setNegativeButton(activity.getString(R.string.announcement_rate_cancel),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();

                                sendRating("", 4);
                            }
                        });
                // If the window is gone when the dialog is shown, no rating is posted and the
                // listener is not called.
                try {

                    builder.create().show();
                }
                catch (WindowManager.BadTokenException e) {
                    // User already left, ignore the error.
                }
            }
        });
    }

    /**
     * Non-cancelable and with only a positive button, so the dialog closes only through OK. OK
     * posts the typed feedback as the note with referrer 1; an empty field sends an empty note.
     */
    protected void lowRating()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setCancelable(false);

        alert.setTitle(activity.getString(R.string.announcement_rate_bad_comment2));
        alert.setMessage(activity.getString(R.string.announcement_rate_feedback_hint2));
        View v = activity.getLayoutInflater().inflate(R.layout.alert_edittext, null);

        final EditText input = (EditText) v.findViewById(R.id.textField);
        input.setHint(R.string.announcement_rate_feedback_hint);
        input.requestFocus();
        alert.setView(v);

        alert.setPositiveButton(activity.getText(R.string.announcement_rate_bad_ok),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                        sendRating(input.getText().toString(), 1);
                    }
                });

        AlertDialog d = alert.create();

        try {
            d.show();
        }
        catch (WindowManager.BadTokenException e) {
            // User already left, ignore the error.
        }
    }

    /**
     * Everything happens in the flags callback, and nothing is shown if activity is null by the
     * time the flags arrive.
     */
    public void execute()
    {
        Features.load(activity, new Features.OnFeaturesRetrievedListener()
        {
            public void onFeaturesRetrieved(Features features)
            {
                if (activity != null) {
                    if (features.hasAppRateDirect()) {
                        // With the direct feature, isAsDialog chooses between a confirm dialog
                        // using the announcement's own title and description and opening the store
                        // at once.
                        if (announcement.isAsDialog()) {
                            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                            alert.setCancelable(false);
                            alert.setTitle(announcement.getTitle());
                            alert.setMessage(announcement.getDescription());

                            alert.setPositiveButton(activity.getText(R.string.announcement_rate_ok),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {
                                            dialog.dismiss();
                                            openStoreDirect();
                                        }
                                    });

                            alert.setNegativeButton(activity.getText(R.string.announcement_cancel),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {
                                            dialog.dismiss();
                                            cancel();
                                        }
                                    });
                            try {
                                alert.show();
                            }
                            catch (WindowManager.BadTokenException e) {
                                // User already left, ignore the error.
                            }
                        }
                        else {
                            openStoreDirect();
                        }
                    }
                    else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        alert.setCancelable(false);
                        alert.setTitle(activity.getString(R.string.announcement_rate_title));
                        alert.setMessage(activity.getString(R.string.announcement_rate_description2,
                                "PINK"));

                        final View view = LayoutInflater.from(activity.getApplicationContext()).inflate(
                                R.layout.announcement_rate, null);
                        alert.setView(view);

                        alert.setPositiveButton(activity.getText(R.string.announcement_rate_ok),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        // accept is called before either follow-up dialog, so it
                                        // happens whatever rating was picked.
                                        accept();

                                        dialog.dismiss();
                                        // Ratings 1 to 3 go to lowRating, and 4 or 5 go to
                                        // highRating.
                                        if (rating < 4) {
                                            lowRating();
                                        }
                                        else {
                                            highRating();
                                        }
                                    }
                                });
                        alert.setNegativeButton(activity.getText(R.string.announcement_cancel),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        dialog.dismiss();
                                        cancel();
                                    }
                                });

                        // Assigned before the star listeners are set, because each tap reads the
                        // positive button from this field.
                        dialog = alert.create();

                        List<View> stars = Arrays.asList(view.findViewById(R.id.rateStar1),
                                view.findViewById(R.id.rateStar2), view.findViewById(R.id.rateStar3),
                                view.findViewById(R.id.rateStar4), view.findViewById(R.id.rateStar5));

                        for (View star : stars) {
                            star.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    setRating(Integer.valueOf(v.getContentDescription().toString()), view,
                                            dialog.getButton(AlertDialog.BUTTON_POSITIVE));
                                }
                            });
                        }

                        try {
                            // The positive button exists only after show, so it is disabled
                            // afterwards; if show throws, the disabling line is skipped along with
                            // it.
                            dialog.show();

                            // Disable AlertDialog button on creation
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        }
                        catch (WindowManager.BadTokenException e) {
                            // User already left, ignore the error.
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showAsDialog()
    {
        // Displaying as a dialog runs the whole rating flow, which on the direct path without
        // isAsDialog opens the store with no dialog at all.
        execute();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Only the star-picker is dismissed here; the low-rating, high-rating and direct confirm
        // dialogs are not tracked and stay open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Cancellation comes from cancel; completion comes only after a rating post succeeds.
     */
    public interface OnAppRatedListener
    {
        public void onAppRateCancelled();

        /**
         * Receives the showSuccess value that sendRating was called with.
         */
        public void onAppRated(boolean userDidSomething);
    }
}
