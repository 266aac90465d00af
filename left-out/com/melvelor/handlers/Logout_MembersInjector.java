/*
 * Static setters that each assign one dependency to the matching field of a Logout, one method per
 * field. Each only writes its field, so the caller chooses the order, and passing null stores
 * null.
 */
package com.melvelor.handlers;

import com.melvelor.auth.AuthManager;
import com.melvelor.me.Me;
import com.melvelor.pushmessages.PushTokenManager;
import com.melvelor.sessionstate.SessionManager;
import com.melvelor.settings.hide.api.HideAccountApi;
import com.melvelor.util.ResendOptInMail;
import com.melvelor.v2.V2Loader;
import com.melvelor.vip.status.VipStatus;

import dagger.MembersInjector;

/**
 * Abstract with only static members, so it is never instantiated and its methods are called
 * directly.
 */
public abstract class Logout_MembersInjector implements MembersInjector {
    /**
     * The fields are written directly, so Logout must expose them to this package; this class
     * holds no state of its own.
     */
    public static void injectAuthManager(Logout logout, AuthManager authManager) {
        logout.authManager = authManager;
    }

    public static void injectHideAccountApi(Logout logout, HideAccountApi hideAccountApi) {
        logout.hideAccountApi = hideAccountApi;
    }

    public static void injectMe(Logout logout, Me me) {
        logout.me = me;
    }

    public static void injectPushTokenManager(Logout logout, PushTokenManager pushTokenManager) {
        logout.pushTokenManager = pushTokenManager;
    }

    public static void injectResendOptInMail(Logout logout, ResendOptInMail resendOptInMail) {
        logout.resendOptInMail = resendOptInMail;
    }

    public static void injectSessionManager(Logout logout, SessionManager sessionManager) {
        logout.sessionManager = sessionManager;
    }

    public static void injectV2Loader(Logout logout, V2Loader v2Loader) {
        logout.v2Loader = v2Loader;
    }

    public static void injectVipStatus(Logout logout, VipStatus vipStatus) {
        logout.vipStatus = vipStatus;
    }
}
