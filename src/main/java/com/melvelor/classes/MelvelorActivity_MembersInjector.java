/*
 * Static setters that each assign one dependency to the same-named field of a MelvelorActivity. A
 * caller invokes one per field, in any order, since no setter reads another's field. The fields
 * must be accessible from com.melvelor.classes for these assignments to compile.
 */
package com.melvelor.classes;

import app.auth.deeplink.PendingDeepLink;
import app.screenshot.ScreenshotDetector;
import app.security.ScreenshotBlocker;

import com.melvelor.auth.AuthManager;
import com.melvelor.broadcast.BroadcastReceiverManager;
import com.melvelor.me.Me;
import com.melvelor.toast.presentation.RichToastPopupHost;
import com.melvelor.v2.V2Loader;

import dagger.MembersInjector;

/**
 * Declared abstract, so it is never instantiated and its methods are called statically.
 */
public abstract class MelvelorActivity_MembersInjector implements MembersInjector<MelvelorActivity> {
  public static void injectAuthManager(MelvelorActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectMe(MelvelorActivity instance, Me me) {
    instance.me = me;
  }

  public static void injectV2Loader(MelvelorActivity instance, V2Loader v2Loader) {
    instance.v2Loader = v2Loader;
  }

  /**
   * The setter and field are named toastPresenter although the value is a RichToastPopupHost, so
   * search by field name rather than type.
   */
  public static void injectToastPresenter(MelvelorActivity instance,
      RichToastPopupHost toastPresenter) {
    instance.toastPresenter = toastPresenter;
  }

  public static void injectScreenshotBlocker(MelvelorActivity instance, ScreenshotBlocker screenshotBlocker) {
    instance.screenshotBlocker = screenshotBlocker;
  }

  public static void injectBroadcastReceiverManager(MelvelorActivity instance,
      BroadcastReceiverManager broadcastReceiverManager) {
    instance.broadcastReceiverManager = broadcastReceiverManager;
  }

  public static void injectPendingDeepLink(MelvelorActivity instance,
      PendingDeepLink pendingDeepLink) {
    instance.pendingDeepLink = pendingDeepLink;
  }

  public static void injectScreenshotDetector(MelvelorActivity instance, ScreenshotDetector screenshotDetector) {
    instance.screenshotDetector = screenshotDetector;
  }
}
