/*
 * Opens one of the home screens from a link registered under likes. The path segment at the given
 * offset picks matches or outgoing likes; any other segment, or no segment, opens the likes
 * screen.
 */
package com.melvelor.uri;

import android.net.Uri;

import com.melvelor.classes.MelvelorActivity;
import com.melvelor.data.referrer.tracking.Referrer;
import com.melvelor.home.HomeActivity;

import java.util.List;

public class HomeUriHandler extends UriHandler {
    @Override
    public boolean handle(MelvelorActivity activity, Uri uri, int offset) {
        List<String> path = uri.getPathSegments();
        Referrer referrer = parseReferrer(uri);

        // For a custom-scheme URI with host likes and path /out, offset 0 reads out and opens
        // outgoing likes. The matches screen gets no referrer, and every path returns true.
        if (path.size() > offset) {
            String viewName = path.get(offset);
            if (viewName.equals("matches")) {
                openMatches(activity);
            } else if (viewName.equals("out")) {
                openOutgoing(activity, referrer);
            } else {
                openHome(activity, referrer);
            }
        } else {
            openHome(activity, referrer);
        }
        return true;
    }

    void openHome(MelvelorActivity activity, Referrer referrer) {
        HomeActivity.startLikes(activity, referrer);
    }

    void openMatches(MelvelorActivity activity) {
        HomeActivity.startMatches(activity, null);
    }

    void openOutgoing(MelvelorActivity activity, Referrer referrer) {
        HomeActivity.startOutgoingLikes(activity, referrer);
    }
}
