/*
 * Static setters that fill the injected fields of a HomeActivity, each copying one argument into
 * one field. No setter checks for null or depends on another having run first, and a repeated call
 * simply replaces the earlier value.
 */
package com.melvelor.home;

import com.melvelor.sessionstate.SessionManager;

import com.melvelor.announcements.AnnouncementLoader;
import com.melvelor.announcements.AnnouncementManager;
import com.melvelor.classes.Publisher;
import com.melvelor.events.EventsManager;
import com.melvelor.featureflags.data.FeatureFlagStore;
import com.melvelor.dallefen.logic.ShouldShowDalleFen;
import com.melvelor.handlers.LaunchHandler;
import com.melvelor.invitation.InvitationManager;
import com.melvelor.location.LocationUpdater;
import com.melvelor.unseen.UnseenManager;

import dagger.MembersInjector;

public abstract class HomeActivityInjector implements MembersInjector<HomeActivity> {

    public static void injectAnnouncementLoader(HomeActivity instance, AnnouncementLoader announcementLoader) {
        instance.announcementLoader = announcementLoader;
    }

    public static void injectAnnouncementManager(HomeActivity instance, AnnouncementManager announcementManager) {
        instance.announcementManager = announcementManager;
    }

    public static void injectEventsManager(HomeActivity instance, EventsManager eventsManager) {
        instance.eventsManager = eventsManager;
    }

    /**
     * The FeatureFlagStore is stored under the shorter field name featureFlags, which is the name
     * to search for inside the activity.
     */
    public static void injectFeatureFlags(HomeActivity instance, FeatureFlagStore featureFlags) {
        instance.featureFlags = featureFlags;
    }

    public static void injectInvitationManager(HomeActivity instance, InvitationManager invitationManager) {
        instance.invitationManager = invitationManager;
    }

    public static void injectLaunchHandler(HomeActivity instance, LaunchHandler launchHandler) {
        instance.launchHandler = launchHandler;
    }

    public static void injectLocationUpdater(HomeActivity instance, LocationUpdater locationUpdater) {
        instance.locationUpdater = locationUpdater;
    }

    /**
     * Like the other setters, this accepts null without complaint, so a null argument leaves the
     * field null.
     */
    public static void injectSessionManager(HomeActivity instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    /**
     * The Publisher is stored by reference with no wrapper, so the activity shares the same
     * instance with whoever passed it.
     */
    public static void injectPublisher(HomeActivity instance, Publisher publisher) {
        instance.publisher = publisher;
    }

    /**
     * This writes the field shouldShowDalleFen, whose name differs from the method's.
     * Renaming either side means updating this assignment.
     */
    public static void injectDalleFen(HomeActivity instance, ShouldShowDalleFen dalleFen) {
        instance.shouldShowDalleFen = dalleFen;
    }

    /**
     * This writes unseenManager directly; renaming that field means updating this assignment as
     * well.
     */
    public static void injectUnseenManager(HomeActivity instance, UnseenManager unseenManager) {
        instance.unseenManager = unseenManager;
    }
}
