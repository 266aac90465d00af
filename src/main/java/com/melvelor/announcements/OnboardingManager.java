/*
 * Decides which remote announcement to show and caches it for five minutes in two static fields
 * shared by every instance. loadAnnouncement either reuses the cache or fetches the announcement
 * link from the V2 data. On a fetch it builds the announcement through the AnnouncementManager and
 * hands it to electAnnouncement, which shows it or hides any current one. Closing the cached
 * announcement clears the cache, so the next load fetches again. onResume and onStop attach and
 * detach the activity on the cached announcement.
 */
package com.melvelor.announcements;

import com.melvelor.classes.MelvelorActivity;
import com.melvelor.data.Announcement;
import com.melvelor.network.Callbacks;
import com.melvelor.network.Helper;
import com.melvelor.v2.V2;
import com.melvelor.v2.V2Loader;

import java.util.Date;

public class OnboardingManager
{
    /**
     * Static, so the cached announcement and its load time outlive this instance and are seen by
     * every OnboardingManager.
     */
    private static AnnouncementInterface remoteAnnouncement;
    private static Date                  lastLoad = null;
    AnnouncementManager announcementManager;
    MelvelorActivity       activity;

    public OnboardingManager(AnnouncementManager announcementManager, MelvelorActivity activity)
    {
        this.announcementManager = announcementManager;

        announcementManager.setOnCloseListener(new AnnouncementManager.OnCloseListener()
        {
            public void onClose(AnnouncementInterface announcement)
            {
                // Reference comparison: only closing the cached announcement clears the cache;
                // closing any other announcement leaves it in place.
                if (announcement == remoteAnnouncement) {
                    remoteAnnouncement = null;
                    lastLoad = null;
                }
            }
        });

        this.activity = activity;
    }

    private void electAnnouncement()
    {
        if (remoteAnnouncement != null) {
            remoteAnnouncement.setActivity(activity);
            announcementManager.showAnnouncement(remoteAnnouncement);
        }
        else {
            announcementManager.hideAnnouncement();
        }
    }

    public void onResume()
    {
        if (remoteAnnouncement != null) {
            remoteAnnouncement.setActivity(activity);
        }
    }

    public void onStop()
    {
        if (remoteAnnouncement != null) {
            remoteAnnouncement.setActivity(null);
        }
    }

    public void loadAnnouncement()
    {
        // 300000 ms is five minutes: a load 200 s ago is reused, while one 400 s ago, or none at
        // all, triggers a new fetch.
        if ((lastLoad != null && lastLoad.getTime() > new Date().getTime() - 300000)) {
            electAnnouncement();
        }
        else {
            activity.loadV2(new V2Loader.V2LoadedListener()
            {
                public void onV2Loaded(V2 v2)
                {
                    new Helper(activity).httpGet(v2.getLinks().getAnnouncement(),
                            new Callbacks.GsonCallback<Announcement>(Announcement.class)
                            {
                                public void onSuccess(Announcement result)
                                {
                                    // The time is stamped only on success, so a failed fetch
                                    // leaves the earlier cache state as it was.
                                    lastLoad = new Date();
                                    remoteAnnouncement = announcementManager.createAnnouncement(result);
                                    electAnnouncement();
                                }
                            });
                }
            });
        }
    }
}
