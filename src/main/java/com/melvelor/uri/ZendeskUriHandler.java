/*
 * Opens the Zendesk email request screen with the whole URI, ignoring the offset, and always
 * reports the link handled.
 */
package com.melvelor.uri;

import android.net.Uri;

import com.melvelor.classes.MelvelorActivity;
import com.melvelor.zendesk.ui.ZendeskEmailRequestActivity;

public class ZendeskUriHandler extends UriHandler {
    @Override
    public boolean handle(MelvelorActivity activity, Uri uri, int offset) {
        ZendeskEmailRequestActivity.start(activity, null, uri, null);
        return true;
    }
}
