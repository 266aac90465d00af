package com.melvelor.classes;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melvelor.R$id;
import com.melvelor.UrlNavigator;
import com.melvelor.auth.AuthManager;
import com.melvelor.prinoza.handler.PrinoZaHandler;
import com.melvelor.currentuser.CurrentUserRepository;
import com.melvelor.di.GlobalInjector;
import com.melvelor.handlers.EmailResolver;
import com.melvelor.home.HomeActivity;
import com.melvelor.ratingdialog.RatingDialogController;
import com.melvelor.ratingdialog.RatingEventsManager;
import com.melvelor.screenshot.AppSection;
import com.melvelor.toast.presentation.RichToastPopupLayout;
import com.melvelor.toast.presentation.RichToastPopupView$AnchorGravity;
import com.melvelor.util.AnalyticsHelper;
import com.melvelor.v2.V2Loader$V2LoadedListener;
import com.melvelor.v2.V2Manager;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.ActivityHelper;
import unnamed.BroadcastRegistrar;
import unnamed.CurrentUserListener;
import unnamed.DeferredDeeplinkInterceptor;
import unnamed.DefaultUrlOpener;
import unnamed.EventTracker;
import unnamed.RichToastManager;
import unnamed.ScreenCaptureMonitor;
import unnamed.SectionConfig;
import unnamed.UiHelper;
import unnamed.b12;
import unnamed.ec3;
import unnamed.m9a;
import unnamed.mka;
import unnamed.nj8;
import unnamed.p9a;
import unnamed.qt;
import unnamed.st9;
import unnamed.ys9;

/**
 * Base activity. Because autoUnregister is true, the balance receiver is registered in onResume
 * and unregistered in onPause.
 */
public class BaseActivity extends BaseCompatActivity {
    public final boolean autoUnregister;

    @Inject
    protected RichToastManager richToastManager;
    @Inject
    protected ScreenCaptureMonitor screenCaptureMonitor;
    @Inject
    protected DeferredDeeplinkInterceptor deepLinkHandler;
    @Inject
    protected BroadcastRegistrar broadcastRegistrar;
    @Inject
    protected EventTracker eventTracker;
    @Inject
    protected V2Manager v2Loader;
    @Inject
    protected CurrentUserRepository currentUserRepository;
    @Inject
    protected AuthManager authService;

    public ProgressDialog progressDialog;
    public UiHelper uiHelper;
    public PrinoZaHandler prinoZaHandler;

    public Toast toast;

    public BroadcastReceiver balanceChangedReceiver;

    public EmailResolver emailResolver;
    
    public final AnalyticsHelper analyticsHelper = AnalyticsHelper.Companion.create();

    public final RatingDialogController ratingController = new RatingDialogController();

    public AppSection getAppSection() {
        return new AppSection.Other(getScreenName());
    }

    public UiHelper getUiHelper() {
        // Created on first use and reused after that.
        if (uiHelper == null) {
            uiHelper = new UiHelper(this);
        }
        return uiHelper;
    }

    public BaseActivity() {
        autoUnregister = true;
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    public RichToastPopupView$AnchorGravity getToastAnchorGravity() {
        return RichToastPopupView$AnchorGravity.Bottom;
    }

    /**
     * Null by default. Subclasses return their own config.
     */
    public SectionConfig getSectionConfig() {
        return null;
    }

    public final void loadV2(V2Loader$V2LoadedListener callback) {
        v2Loader.load(this, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.a.d(getLocalClassName() + ".onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
        // The backend dialog handler sees every result before the superclass does.
        if (prinoZaHandler != null) {
            prinoZaHandler.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Request 178 carries the picked email account. Any result other than RESULT_OK, or
        // RESULT_OK with no data, gives the callback null.
        if (emailResolver != null && requestCode == 178) {
            if (resultCode == RESULT_OK) {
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

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Timber.a.i("%s.onConfigurationChanged()", getLocalClassName());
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
        if (getSupportActionBar() != null) {
            getSupportActionBar().m(true);
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        new ActivityHelper(this);
        GlobalInjector.Companion.get().inject(ratingController);

        // The back callback is tied to this activity's lifecycle and starts enabled.
        getOnBackPressedDispatcher().a(this, new MelvelorActivity$1(this, true));
    }

    @Override
    public void onDestroy() {
        Timber.a.i("%s.onDestroy()", getLocalClassName());
        // This runs no matter what autoUnregister is set to, so a receiver that is still
        // registered is released here.
        unregisterBalanceReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        Timber.a.i("%s.onPause()", getLocalClassName());
        if (autoUnregister) unregisterBalanceReceiver();
        RatingDialogController controller = ratingController;
        ec3 eventsSubscription = controller.eventsSubscription;
        if (eventsSubscription != null) {
            // onResume creates both subscriptions again.
            eventsSubscription.dispose();
        }
        ec3 dialogSubscription = controller.dialogSubscription;
        if (dialogSubscription != null) {
            dialogSubscription.dispose();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Timber.a.i("%s.onResume()", getLocalClassName());
        // The null check stops repeated resumes from registering a second receiver. Registering as
        // not exported means only broadcasts from this app are delivered.
        if (autoUnregister && balanceChangedReceiver == null) {
            balanceChangedReceiver = new MelvelorActivity$3(this);
            final IntentFilter intentFilter = new IntentFilter("com.pinkapp.broadcast.balance_changed");
            ContextCompat.registerReceiver(this, balanceChangedReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        super.onResume();

        // Restart listening for rating dialog events on the main thread
        RatingDialogController controller = ratingController;
        // The old subscription is disposed before a new one replaces it, so at most one stays
        // active.
        ec3 eventsSubscription = controller.eventsSubscription;
        if (eventsSubscription != null) {
            eventsSubscription.dispose();
        }
        RatingEventsManager eventsManager = controller.eventsManager;
        nj8 events = eventsManager.events.g(qt.a());
        com.melvelor.ratingdialog.b onEvent = new com.melvelor.ratingdialog.b(controller, this);
        controller.eventsSubscription = events.h(new st9(onEvent, (byte) 8), new st9(new ys9((byte) 16), (byte) 9));

        RichToastManager manager = richToastManager;
        ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
        View view = contentView != null ? contentView.findViewById(R$id.richToastPopup) : null;
        // The popup is added at most once per content view, and the richToastPopup id is used to
        // detect it. The zeros are the width and height passed to addView.
        if (contentView != null && p9a.l(contentView) != null && view == null) {
            contentView.addView(
                    new RichToastPopupLayout(
                            Objects.requireNonNull(contentView.getContext()),
                            manager.state.toasts,
                            new m9a(manager, (byte) 0),
                            new m9a(manager, (byte) 1),
                            new b12(this, (byte) 2),
                            new b12(this, (byte) 3)
                    ),
                    0,
                    0
            );
        }

        DeferredDeeplinkInterceptor deferredDeeplinkInterceptor = deepLinkHandler;
        if (deferredDeeplinkInterceptor.gate.isOpen()) {
            // getAndSet takes the pending link atomically, so it is opened only once.
            Uri deepLink = deferredDeeplinkInterceptor.pendingUri.getAndSet(null);
            if (deepLink != null) {
                UrlNavigator.openUrl(((DefaultUrlOpener) deferredDeeplinkInterceptor.urlOpener).target, deepLink.toString());
            }
        }
        
    }

    @Override
    public void onStart() {
        super.onStart();
        ScreenCaptureMonitor monitor = screenCaptureMonitor;
        b12 onCaptured = new b12(this, (byte) 1);
        // Screen capture callbacks are only available on API 34 and later.
        if (Build.VERSION.SDK_INT < 34) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 34) {
            // Any earlier callback is unregistered first so that at most one stays registered.
            if (monitor.callback != null) {
                unregisterScreenCaptureCallback(monitor.callback);
            }
            monitor.callback = null;
        }

        final mka callback = new mka(onCaptured, monitor);
        // The callback runs on the main thread's executor.
        registerScreenCaptureCallback(getMainExecutor(), callback);
        monitor.callback = callback;
        
    }

    @Override
    public void onStop() {
        ScreenCaptureMonitor monitor = screenCaptureMonitor;
        if (Build.VERSION.SDK_INT >= 34) {
            if (monitor.callback != null) {
                unregisterScreenCaptureCallback(monitor.callback);
            }
            monitor.callback = null;
        }
        
        // The dialog is dismissed while the window still exists.
        dismissProgressDialog();
        super.onStop();
    }

    public final PrinoZaHandler getPrinoZaHandler() {
        if (prinoZaHandler == null) {
            prinoZaHandler = new PrinoZaHandler(this);
        }
        return prinoZaHandler;
    }

    public void handleBackNavigation() {
        // When a logged-in user goes back from a non-home activity at the root of the task, home
        // opens instead of the app closing.
        if (isTaskRoot() && !(this instanceof HomeActivity) && authService.isLoggedIn()) {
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

    public final void addCurrentUserRefresh() {
        addCurrentUserSubscription(new MelvelorActivity$2(this));
    }

    public final void addCurrentUserSubscription(CurrentUserListener subscription) {
        currentUserRepository.subscribe(subscription);
    }

    /**
     * The message argument is a string resource id.
     */
    public final void showProgressDialog(int message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        try {
            progressDialog.setMessage(getString(message));
            progressDialog.show();
        } catch (WindowManager.BadTokenException ignored) {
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
        if (balanceChangedReceiver != null) {
            try {
                unregisterReceiver(balanceChangedReceiver);
            } catch (Exception exception) {
                // The failure is logged and not rethrown. The field is still cleared so that
                // onResume can register again.
                Timber.a.e(new IllegalStateException("Unregistering broadcast receiver failed", exception));
            }
            balanceChangedReceiver = null;
        }
    }
}
