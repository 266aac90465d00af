/*
 * Routes incoming deep-link and web URIs to the UriHandler registered for their route key and
 * returns a numeric outcome. handleUri first checks login state against a small set of routes open
 * to signed-out users. It then takes the key from the first path segment for http and https URIs,
 * or from the host for other schemes, falling back to the first segment when the host is empty.
 * The handler gets the offset of the segment after the key, and its boolean result decides between
 * the handled and unhandled outcomes. The key map is filled once in the constructor.
 */
package com.melvelor.uri;

import android.content.Intent;
import android.net.Uri;

import com.melvelor.auth.AuthManager;
import com.melvelor.call.CallUriHandler;
import com.melvelor.classes.MelvelorActivity;
import com.melvelor.uri.vc.VirtualCurrencyUriHandler;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class UriRouter {
    /**
     * Maps each route key to a handler. Two handlers sit under two keys each, zendesk and help,
     * and vc and accounting, so either key reaches the same instance.
     */
    private HashMap handlers = new HashMap();
    private AuthManager authManager;

    @Inject
    public UriRouter(
            AuthManager authManager,
            ProfileUriHandler profileUriHandler,
            EditProfileUriHandler editProfileUriHandler,
            FillProfileUriHandler fillProfileUriHandler,
            ProfileMenuUriHandler profileMenuUriHandler,
            ProfileScoreUriHandler profileScoreUriHandler,
            AiProfileUriHandler aiProfileUriHandler,
            MeUriHandler meUriHandler,
            PhotoSelectUriHandler photoSelectUriHandler,
            WelcomeUriHandler welcomeUriHandler,
            PhotoDeclinedUriHandler photoDeclinedUriHandler,
            PhotoAdmonitionUriHandler photoAdmonitionUriHandler,
            AbuseAdmonitionUriHandler abuseAdmonitionUriHandler,
            VisitsUriHandler visitsUriHandler,
            VipUriHandler vipUriHandler,
            ConversationsUriHandler conversationsUriHandler,
            HomeUriHandler homeUriHandler,
            ZappingUriHandler zappingUriHandler,
            SettingsUriHandler settingsUriHandler,
            FilterUriHandler filterUriHandler,
            ZendeskUriHandler zendeskUriHandler,
            MissingDataUriHandler missingDataUriHandler,
            HomeLinkUriHandler homeLinkUriHandler,
            SignupUriHandler signupUriHandler,
            BoostUriHandler boostUriHandler,
            VerificationUriHandler verificationUriHandler,
            ActivityUriHandler activityUriHandler,
            CallUriHandler callUriHandler,
            VirtualCurrencyUriHandler virtualCurrencyUriHandler,
            InvitationUriHandler invitationUriHandler,
            PermissionsUriHandler permissionsUriHandler,
            LiveScreenUriHandler liveScreenUriHandler,
            SlideshowUriHandler slideshowUriHandler,
            CommunitiesUriHandler communitiesUriHandler,
            DialogUriHandler dialogUriHandler,
            UserListUriHandler userListUriHandler,
            DebugUriHandler debugUriHandler,
            SocialFollowUriHandler socialFollowUriHandler,
            ConsentUriHandler consentUriHandler,
            OpenUrlUriHandler openUrlUriHandler,
            ReportProfileUriHandler reportProfileUriHandler,
            LoginUriHandler loginUriHandler
    ) {
        this.authManager = authManager;
        handlers.put("profile", profileUriHandler);
        handlers.put("profile_edit", editProfileUriHandler);
        handlers.put("profile_fill", fillProfileUriHandler);
        handlers.put("profile_menu", profileMenuUriHandler);
        handlers.put("profile_score", profileScoreUriHandler);
        handlers.put("ai_profile", aiProfileUriHandler);
        handlers.put("me", meUriHandler);
        handlers.put("photo", photoSelectUriHandler);
        handlers.put("welcome", welcomeUriHandler);
        handlers.put("photo_declined", photoDeclinedUriHandler);
        handlers.put("photo_admonition", photoAdmonitionUriHandler);
        handlers.put("abuse_admonition", abuseAdmonitionUriHandler);
        handlers.put("visits", visitsUriHandler);
        handlers.put("vip", vipUriHandler);
        handlers.put("conversation", conversationsUriHandler);
        handlers.put("likes", homeUriHandler);
        handlers.put("zapping", zappingUriHandler);
        handlers.put("settings", settingsUriHandler);
        handlers.put("filter", filterUriHandler);
        handlers.put("help", zendeskUriHandler);
        handlers.put("zendesk", zendeskUriHandler);
        handlers.put("missingdata", missingDataUriHandler);
        handlers.put("home", homeLinkUriHandler);
        handlers.put("signup", signupUriHandler);
        handlers.put("boost", boostUriHandler);
        handlers.put("verification", verificationUriHandler);
        handlers.put("activity", activityUriHandler);
        handlers.put("call", callUriHandler);
        handlers.put("accounting", virtualCurrencyUriHandler);
        handlers.put("vc", virtualCurrencyUriHandler);
        handlers.put("invite", invitationUriHandler);
        handlers.put("permissions", permissionsUriHandler);
        handlers.put("live_screen", liveScreenUriHandler);
        handlers.put("slideshow", slideshowUriHandler);
        handlers.put("communities", communitiesUriHandler);
        handlers.put("dialog", dialogUriHandler);
        handlers.put("user_list", userListUriHandler);
        handlers.put("debug", debugUriHandler);
        handlers.put("social_follow", socialFollowUriHandler);
        handlers.put("consent", consentUriHandler);
        handlers.put("url", openUrlUriHandler);
        handlers.put("report_profile", reportProfileUriHandler);
        handlers.put("login", loginUriHandler);
    }

    /**
     * Signed-out users may only open sign-up opt-in, auth code and login routes, zendesk-host URIs
     * and invitation links. For an https URI with path /login/reset, the route is login/reset and
     * passes; login-extra fails because only an exact login or a login/ prefix matches.
     */
    private boolean isUnauthenticatedAllowed(Uri uri) {
        String route = routePath(uri);
        return route.startsWith("signup/optin") ||
                route.startsWith("auth/code") ||
                "zendesk".equals(uri.getHost()) ||
                InvitationUriHandler.isInvitationLink(uri) ||
                route.equals("login") ||
                route.startsWith("login/");
    }

    /**
     * Builds a slash-joined route from the host and path segments, leaving the host out for http
     * and https so web and custom-scheme links can give the same route. A custom-scheme URI with
     * host signup and path /optin/step yields signup/optin/step, as does an https URI with path
     * /signup/optin/step.
     */
    private static String routePath(Uri uri) {
        String host = uri.getHost();
        String scheme = uri.getScheme();
        List<String> segments = uri.getPathSegments();
        StringBuilder route = new StringBuilder();
        boolean web = "http".equals(scheme) || "https".equals(scheme);
        if (!web && host != null && !host.isEmpty()) {
            route.append(host);
        }
        if (segments != null) {
            for (String segment : segments) {
                if (route.length() > 0) {
                    route.append('/');
                }
                route.append(segment);
            }
        }
        return route.toString();
    }

    /**
     * Returns 1 when the URL was not handled by the app, 2 when it needs a login,
     * 3 when it was ignored and 4 when it was handled.
     */
    public int handleUri(MelvelorActivity currentActivity, Uri uri) {
        Timber.d("Handle URI: %s", uri);

        boolean loggedIn = authManager.isLoggedIn();

        if (uri == null) {
            Timber.d("Skip empty URL");
            return 3;
        }

        // Login state is read before the null check, and this gate runs before any structural
        // check. So a malformed URI from a signed-out user on a closed route gets 2 rather than 3.
        if (!loggedIn && !isUnauthenticatedAllowed(uri)) {
            return 2;
        }

        String host = uri.getHost();
        String scheme = uri.getScheme();
        List<String> pathSegments = uri.getPathSegments();
        // Without a host, scheme or segment list there is nothing to route on, so the URI is
        // ignored.
        if (host == null || scheme == null || pathSegments == null) {
            return 3;
        }

        if (scheme.equals("http") || scheme.equals("https")) {
            // A web URI with no path has no route key and is ignored.
            if (pathSegments.size() == 0) {
                return 3;
            }
            // Play Store links are reported as not handled by the app.
            if (host.equals("play.google.com")) {
                return 1;
            }
            // Hosts starting with link. or containing onelink.me also return 1 and never reach a
            // handler.
            if (host.startsWith("link.") || host.contains("onelink.me")) {
                Timber.d("AppsFlyer link detected (host: %s). Initial launch URL ignored.", host);
                return 1;
            }

            String firstLink = pathSegments.get(0);

            // In web URIs the first path segment is the key, so the handler reads from offset 1.
            // For example, https with path /likes/out passes out to HomeUriHandler.
            UriHandler handler = (UriHandler) handlers.get(firstLink);
            // A missing handler and a handler returning false both give 1, but only the missing
            // handler is logged.
            if (handler == null || !handler.handle(currentActivity, uri, 1)) {
                if (handler == null) {
                    Timber.d(new IllegalStateException("Received unsupported in-app-url: " + uri));
                }
                return 1;
            }
            return 4;

        } else if (host.equals("") && pathSegments.size() == 0) {
            return 3;

        } else {
            // The host is the key; an empty host falls back to the first path segment. Offset 0 is
            // passed for a host key and offset 1 for a path segment key.
            UriHandler handler = (UriHandler) handlers.get(host.equals("") ? pathSegments.get(0) : host);

            // Unlike the web branch, a failure here gives 3 rather than 1.
            if (handler == null || !handler.handle(currentActivity, uri, host.equals("") ? 1 : 0)) {
                if (handler == null) {
                    Timber.d(new IllegalStateException("Received unsupported in-app-url: " + uri));
                }
                return 3;
            }
            return 4;
        }
    }

    public int handleIntent(MelvelorActivity currentActivity, Intent intent) {
        // A null intent throws here; an intent without data reaches handleUri as null and gives 3.
        return handleUri(currentActivity, intent.getData());
    }

    public boolean isValidIntent(Intent intent) {
        // Only checks that an action and data exist, not that any handler matches the URI.
        return intent != null && intent.getAction() != null && intent.getData() != null;
    }
}
