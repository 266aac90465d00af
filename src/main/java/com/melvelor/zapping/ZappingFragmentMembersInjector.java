/*
 * Holds the assignments that fill ZappingFragment's dependency fields, one static setter per
 * field, each taking the fragment and a single dependency. Each setter simply overwrites the field
 * with no null check, so calling one twice leaves the later value, and nothing here enforces the
 * order or completeness of the calls.
 */
package com.melvelor.zapping;

import com.melvelor.announcements.AnnouncementManager;
import com.melvelor.featureflags.data.FeatureFlagStore;
import com.melvelor.match.ShowMatch;
import com.melvelor.view.ShowMelvelorToast;

import app.navigation.OpenUrlAction;
import platform.StringsProvider;

import dagger.MembersInjector;

import tracking.TrackingManager;

/**
 * Each static method writes exactly one field directly, so those fields must stay visible to this
 * package.
 */
public abstract class ZappingFragmentMembersInjector implements MembersInjector<ZappingFragment> {
  public static void injectAnnouncementManager(ZappingFragment instance,
      AnnouncementManager announcementManager) {
    instance.announcementManager = announcementManager;
  }

  public static void injectFeatureFlags(ZappingFragment instance, FeatureFlagStore featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectOpenUrlAction(ZappingFragment instance, OpenUrlAction openUrlAction) {
    instance.openUrlAction = openUrlAction;
  }

  public static void injectTrackingManager(ZappingFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectToast(ZappingFragment instance, ShowMelvelorToast toast) {
    // The setter and field names differ here: injectToast writes showMelvelorToast.
    instance.showMelvelorToast = toast;
  }

  public static void injectShowMatch(ZappingFragment instance, ShowMatch showMatch) {
    instance.showMatch = showMatch;
  }

  public static void injectStringsProvider(ZappingFragment instance, StringsProvider stringsProvider) {
    instance.stringsProvider = stringsProvider;
  }

  public static void injectViewModelFactory(ZappingFragment instance,
      ZappingViewModel.Factory viewModelFactory) {
    // The fragment receives the factory rather than a ZappingViewModel instance.
    instance.viewModelFactory = viewModelFactory;
  }
}
