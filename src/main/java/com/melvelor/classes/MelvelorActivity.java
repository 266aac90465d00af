/*
 * The base activity of the app, owning lifecycle work shared by every screen. Hilt fills its
 * injected fields before onCreate. onCreate then blocks screenshots, injects the rating controller
 * and hooks back navigation. onStart and onStop pair the screenshot callback, onResume and onPause
 * pair the balance receiver and the rating subscriptions, and onDestroy drops any receiver still
 * held. It also lazily owns a progress dialog, a toast, the account picker flow and the dialog
 * handler. Activity results go to the handler, the superclass, MissingDataFragment and the email
 * callback.
 */
package com.melvelor.classes;

import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.auth.deeplink.PendingDeepLink;
import app.screenshot.ScreenshotDetector;
import app.security.ScreenshotBlocker;

import com.melvelor.auth.AuthManager;
import com.melvelor.broadcast.BroadcastReceiverManager;
import com.melvelor.me.CurrentUserListener;
import com.melvelor.missingdata.MissingDataFragment;
import com.melvelor.me.Me;
import com.melvelor.prinoza.handler.PrinoZaHandler;
import com.melvelor.di.GlobalInjector;
import com.melvelor.handlers.EmailResolver;
import com.melvelor.home.HomeActivity;
import com.melvelor.ratingdialog.RatingDialogController;
import com.melvelor.ratingdialog.RatingEventsManager;
import com.melvelor.screenshot.AppSection;
import com.melvelor.toast.presentation.RichToastPopupHost;
import com.melvelor.toast.presentation.RichToastPopupView;
import com.melvelor.util.AnalyticsHelper;
import com.melvelor.v2.V2Loader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Base activity. Because autoUnregister is true, the balance receiver is registered in onResume
 * and unregistered in onPause.
 */
public class MelvelorActivity extends BaseCompatActivity {
    /**
     * The only constructor sets this to true, and because it is final it stays true for every
     * instance, subclasses included.
     */
    public final boolean autoUnregister;

    /**
     * This and the other injected fields are filled by BaseCompatActivity.inject before onCreate
     * runs.
     */
    @Inject
    protected RichToastPopupHost toastPresenter;
    @Inject
    protected ScreenshotDetector screenshotDetector;
    @Inject
    protected PendingDeepLink pendingDeepLink;
    @Inject
    protected BroadcastReceiverManager broadcastReceiverManager;
    @Inject
    protected ScreenshotBlocker screenshotBlocker;
    @Inject
    protected V2Loader v2Loader;
    @Inject
    protected Me me;
    @Inject
    protected AuthManager authManager;

    /**
     * showProgressDialog creates this, and it goes back to null through dismissProgressDialog or
     * when showing fails.
     */
    public ProgressDialog progressDialog;
    /**
     * Created on the first getUiHelper call.
     */
    public ContextStarter uiHelper;
    /**
     * This stays null until getPrinoZaHandler creates it, and until then onActivityResult skips
     * it.
     */
    public PrinoZaHandler prinoZaHandler;

    /**
     * The last toast shown, kept so that showToast can cancel it.
     */
    public Toast toast;

    /**
     * Set while onResume has it registered, and cleared again by unregisterBalanceReceiver.
     */
    public BroadcastReceiver balanceChangedReceiver;

    /**
     * getEmailAddresses creates this, and until then onActivityResult ignores request 178.
     */
    public EmailResolver emailResolver;
    
    public final AnalyticsHelper analyticsHelper = AnalyticsHelper.Companion.create();

    /**
     * Its fields are injected in onCreate, and its subscriptions are renewed in onResume and
     * disposed in onPause.
     */
    public final RatingDialogController ratingController = new RatingDialogController();

    /**
     * Defaults to Other with the screen name, and subclasses may return a more exact section.
     */
    public AppSection getAppSection() {
        return new AppSection.Other(getScreenName());
    }

    public ContextStarter getUiHelper() {
        // Created on first use and reused after that.
        if (uiHelper == null) {
            uiHelper = new ContextStarter(this);
        }
        return uiHelper;
    }

    public MelvelorActivity() {
        autoUnregister = true;
    }

    /**
     * Returns the simple class name, for example MelvelorActivity for this class itself.
     */
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    public RichToastPopupView.AnchorGravity getRichToastAnchorGravity() {
        return RichToastPopupView.AnchorGravity.Bottom;
    }

    /**
     * The distance in pixels between the toast and the edge it is anchored to; none by default.
     */
    public int getRichToastAnchorOffset() {
        return 0;
    }

    /**
     * Asks the device's account picker for the user's address (request 178); the listener gets it,
     * or null when none was picked.
     */
    public void getEmailAddresses(EmailResolver.EmailsReceivedListener listener) {
        // Each call replaces the callback, so only the latest listener is answered.
        if (emailResolver == null) {
            emailResolver = new EmailResolver();
        }
        // A single address is wrapped in a one-element array, and null stays null.
        emailResolver.emailCallback = email -> listener.onEmailsReceived(email != null ? new String[]{email} : null);
        try {
            // Only accounts of the one listed type are offered.
            startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null), 178);
        } catch (ActivityNotFoundException e) {
            // Without an account picker, the callback is cleared and the listener gets null at
            // once.
            emailResolver.emailCallback = null;
            listener.onEmailsReceived(null);
        }
    }

    /**
     * Final, so all activities load V2 the same way.
     */
    public final void loadV2(V2Loader.V2LoadedListener callback) {
        v2Loader.load(this, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d(getLocalClassName() + ".onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
        // The backend dialog handler sees every result before the superclass does.
        if (prinoZaHandler != null) {
            prinoZaHandler.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to MissingDataFragment, after the superclass.
        MissingDataFragment.onActivityResult(this, requestCode, resultCode, data);

        // Request 178 carries the picked email account. Any result other than RESULT_OK, or
        // RESULT_OK with no data, gives the callback null.
        if (emailResolver != null && requestCode == 178) {
            if (resultCode == RESULT_OK) {
                // authAccount is the extra AccountManager uses for the chosen account's name.
                String email = data != null ? data.getStringExtra("authAccount") : null;
                if (emailResolver.emailCallback != null) {
                    emailResolver.emailCallback.onEmailReceived(email);
                }
            } else {
                if (emailResolver.emailCallback != null) {
                    emailResolver.emailCallback.onEmailReceived(null);
                }
            }
            // The callback is cleared so that each request is answered only once.
            emailResolver.emailCallback = null;
        }
    }

    /**
     * Final, so subclasses cannot handle configuration changes here, and this override only logs.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Timber.i("%s.onConfigurationChanged()", getLocalClassName());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Up arrow is shown only when the theme provides an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A fade replaces the default opening animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Screenshots are blocked on every screen built on this class.
        screenshotBlocker.disableScreenshots(this);
        // This must come before onResume, which reads the controller's eventsManager.
        GlobalInjector.Companion.get().inject(ratingController);

        // The back callback is tied to this activity's lifecycle and starts enabled.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Subclasses change back behaviour by overriding handleBackNavigation.
                handleBackNavigation();
            }
        });
    }

    @Override
    public void onDestroy() {
        Timber.i("%s.onDestroy()", getLocalClassName());
        // This runs no matter what autoUnregister is set to, so a receiver that is still
        // registered is released here.
        unregisterBalanceReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here, and all other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            // When Up is pressed on the last activity in the task, home is opened first so the app
            // is not left.
            if (isTaskRoot()) {
                startActivity(HomeActivity.Companion.getIntent(this));
            }
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        Timber.i("%s.onPause()", getLocalClassName());
        // A paused activity gets no balance broadcasts.
        if (autoUnregister) unregisterBalanceReceiver();
        // The subscriptions are disposed but the fields are kept, and disposing them again in
        // onResume does nothing.
        RatingDialogController controller = ratingController;
        Disposable eventsSubscription = controller.eventsSubscription;
        if (eventsSubscription != null) {
            // onResume creates both subscriptions again.
            eventsSubscription.dispose();
        }
        Disposable dialogSubscription = controller.dialogSubscription;
        if (dialogSubscription != null) {
            dialogSubscription.dispose();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Timber.i("%s.onResume()", getLocalClassName());
        // The null check stops repeated resumes from registering a second receiver. Registering as
        // not exported means only broadcasts from this app are delivered.
        if (autoUnregister && balanceChangedReceiver == null) {
            balanceChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The balance is part of the current user, so the user is loaded again.
                    addCurrentUserRefresh();
                }
            };
            // The receiver is registered before super.onResume, so broadcasts arrive as soon as
            // the activity resumes.
            final IntentFilter intentFilter = new IntentFilter("com.pinkapp.broadcast.balance_changed");
            broadcastReceiverManager.registerReceiver(this, balanceChangedReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        super.onResume();

        // Restart listening for rating dialog events on the main thread
        RatingDialogController controller = ratingController;
        // The old subscription is disposed before a new one replaces it, so at most one stays
        // active.
        Disposable eventsSubscription = controller.eventsSubscription;
        if (eventsSubscription != null) {
            eventsSubscription.dispose();
        }
        RatingEventsManager eventsManager = controller.eventsManager;
        Observable<RatingEventsManager.RatingEvent> events = eventsManager.events.observeOn(AndroidSchedulers.mainThread());
        // Errors go to Timber.e and end the subscription until the next resume.
        controller.eventsSubscription = events.subscribe(event -> controller.onRatingEvent(this, event), Timber::e);

        // The popup is added at most once per content view, and the richToastPopup id is used to
        // detect it.
        toastPresenter.showPopup(this);

        // The pending link is taken atomically, so it is opened only once.
        pendingDeepLink.openPendingUri();

    }

    @Override
    public void onStart() {
        // Paired with unregisterCallback in onStop.
        super.onStart();
        // The section is read when a capture happens, so it is the one showing then.
        screenshotDetector.registerCallback(this, this::getAppSection);
    }

    @Override
    public void onStop() {
        // Captures made while the activity is stopped are not reported for it.
        screenshotDetector.unregisterCallback(this);

        // The dialog is dismissed while the window still exists.
        dismissProgressDialog();
        super.onStop();
    }

    /**
     * Created on the first call and kept for the life of the activity.
     */
    public final PrinoZaHandler getPrinoZaHandler() {
        if (prinoZaHandler == null) {
            prinoZaHandler = new PrinoZaHandler(this);
        }
        return prinoZaHandler;
    }

    /**
     * Public, so subclasses can override or call it, and the registered back callback always ends
     * here.
     */
    public void handleBackNavigation() {
        // When a logged-in user goes back from a non-home activity at the root of the task, home
        // opens instead of the app closing.
        if (isTaskRoot() && !(this instanceof HomeActivity) && authManager.isLoggedIn()) {
            // The current activity finishes, so home replaces it in the task.
            startActivity(HomeActivity.Companion.getIntent(this));
            finish();
            return;
        }
        // The fragment back stack is popped before the activity is finished.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            // Any dismiss failure is ignored. The field is cleared either way, so the next show
            // creates a new dialog.
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {}
            progressDialog = null;
        }
    }

    /**
     * Called by the balance receiver.
     */
    public final void addCurrentUserRefresh() {
        // The options menu may show what the user holds, so it is built again.
        addCurrentUserSubscription(user -> invalidateOptionsMenu());
    }

    /**
     * Loads the current user again and hands it to the listener on the main thread.
     */
    public final void addCurrentUserSubscription(CurrentUserListener subscription) {
        // Errors are logged as warnings, and the listener is not called.
        me.refreshMe().observeOn(AndroidSchedulers.mainThread()).subscribe(subscription::onCurrentUser, Timber::w);
    }

    /**
     * The message argument is a string resource id.
     */
    public final void showProgressDialog(int message) {
        // One dialog is reused, so a later call only changes its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        try {
            progressDialog.setMessage(getString(message));
            progressDialog.show();
        } catch (WindowManager.BadTokenException ignored) {
            // The window is gone, so nothing is shown and the next call creates a new dialog.
            progressDialog = null;
        }
    }

    public final void showToast(String str) {
        // The earlier toast is cancelled so only the newest one shows.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
        toast.show();
    }

    public final void unregisterBalanceReceiver() {
        // Does nothing when no receiver is held, so onPause and onDestroy may both call it.
        if (balanceChangedReceiver != null) {
            try {
                broadcastReceiverManager.unregisterReceiver(this, balanceChangedReceiver);
            } catch (Exception exception) {
                // The failure is logged and not rethrown. The field is still cleared so that
                // onResume can register again.
                Timber.e(new IllegalStateException("Unregistering broadcast receiver failed", exception));
            }
            balanceChangedReceiver = null;
        }
    }
}
