package com.melvelor.pushmessages.inapp;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.compose.ui.platform.ComposeView;

import com.melvelor.ViewExtensions;
import com.melvelor.classes.BaseActivity;
import com.melvelor.util.DisplayUtils;
import com.melvelor.util.Disposer;
import com.pinkapp.R;

import java.util.WeakHashMap;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import unnamed.ClickCallback;
import unnamed.CompositeDisposer;
import unnamed.ErrorConsumer;
import unnamed.EventConsumer;
import unnamed.EventHandlerLambda;
import unnamed.EventObservable;
import unnamed.LifecycleEventHandler;
import unnamed.LifecycleEventType;
import unnamed.LifecycleListener;
import unnamed.NotificationSnackbarBinding;
import unnamed.SnackbarCallback;
import unnamed.SnackbarPlacement;
import unnamed.SubscriptionBag;
import unnamed.ViewFinder;
import unnamed.ucd;
import unnamed.vud;
import unnamed.wnd;

/**
 * In-app notification view that slides in from the top or bottom edge, depending on placement. It
 * watches the activity lifecycle so it can tear itself down on destroy.
 */
public final class NotificationSnackbar extends HorizontallySwipableLayout implements LifecycleListener {

    public static final int DEFAULT_FLAGS = 0;

    static {
        new NotificationSnackbar$Companion(null);
    }

    public final NotificationSnackbarBinding binding;

    public ObjectAnimator currentAnimator;

    public final Disposer disposer = Disposer.Companion.create();
    public boolean hidePending;
    public boolean isShown;

    public ClickCallback onClickAction;

    public ClickCallback onDismissAction;

    public SnackbarPlacement placement;

    public wnd windowInsets;
    public final SnackbarCallback dismissListener;

    public final SubscriptionBag disposables = new SubscriptionBag();

    /**
     * Throws if the inflated layout lacks the contents ComposeView, because the binding needs it.
     */
    public NotificationSnackbar(BaseActivity baseActivity) {
        super(baseActivity, null, 0);
        ViewExtensions.getLayoutInflater(this).inflate(com.melvelor.R.layout.view_notification_snackbar, this);
        int i = com.melvelor.R.id.contents;
        ComposeView composeView = (ComposeView) ViewFinder.find(i, this);
        if (composeView == null) {
            vud.h("Missing required view with ID: ".concat(getResources().getResourceName(i)));
            throw null;
        }
        this.binding = new NotificationSnackbarBinding(this, composeView);
        // Unit 1 is dip, so 16dp becomes pixels for the current density; at density 2.0 this is
        // 32px of padding on every side.
        int padding = (int) TypedValue.applyDimension(1, 16.0f, baseActivity.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(com.melvelor.R.drawable.notification_background);
        setLayoutTransition(new LayoutTransition());
        WeakHashMap viewPropertyMap = ucd.a;
        setElevation(8.0f);
        // Registering here is what lets onDestroy run when the activity is destroyed.
        baseActivity.getLifecycle().a(this);
        SubscriptionBag compositeDisposable = this.disposables;
        EventObservable events = getEvents();
        EventHandlerLambda eventHandler = new EventHandlerLambda(this, (byte) 19);
        EventConsumer eventConsumer = new EventConsumer(eventHandler, (byte) 21);
        NotificationSnackbar$2 errorHandler = new NotificationSnackbar$2(Timber.a);
        compositeDisposable.add(events.subscribe(eventConsumer, new ErrorConsumer(errorHandler, (byte) 22)));
        setId(android.R.id.content);
        // The ComposeView inside looks up these view tree owners, so the activity is installed as
        // lifecycle, view model store and saved state owner.
        setTag(R.id.view_tree_lifecycle_owner, baseActivity);
        setTag(R.id.view_tree_view_model_store_owner, baseActivity);
        setTag(R.id.view_tree_saved_state_registry_owner, baseActivity);
        this.dismissListener = new SnackbarCallback(this, (byte) 1);
    }

    /**
     * Sets edge margins from the insets, puts the view fully off-screen beyond its edge, then
     * slides it to translation 0 over 500 ms or jumps there.
     */
    public final void show(wnd windowInsets, boolean animate) {
        this.isShown = true;
        // 8dp gap kept from the screen edge and from each side.
        int margin = (int) TypedValue.applyDimension(1, 8.0f, getContext().getResources().getDisplayMetrics());
        int topInset;
        if (windowInsets != null) {
            topInset = windowInsets.a.l().b + windowInsets.d();
        } else {
            DisplayUtils.Companion companion = DisplayUtils.Companion;
            Context context = getContext();
            topInset = companion.getStatusBarHeight(ViewExtensions.requireActivity(context));
        }
        // Without insets the bottom inset stays 0, while the top still falls back to the status
        // bar height.
        int bottomInset = 0;
        if (windowInsets != null) {
            bottomInset = windowInsets.a.l().d + windowInsets.a();
        }
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            SnackbarPlacement placement = this.placement;
            // Only the edge named by placement gets an inset-based margin and the opposite edge
            // gets 0. A null placement is treated as bottom.
            marginLayoutParams.topMargin = placement != null && placement.isTop ? topInset + margin : 0;
            marginLayoutParams.leftMargin = margin;
            marginLayoutParams.rightMargin = margin;
            marginLayoutParams.bottomMargin = placement != null && !placement.isTop ? bottomInset + margin : 0;
            setLayoutParams(marginLayoutParams);
            SnackbarPlacement currentPlacement = this.placement;
            float distance;
            float direction;
            // start off-screen: above the top edge when placed at the top, below the bottom edge otherwise
            if (currentPlacement != null && currentPlacement.isTop) {
                // With topMargin 72 and height 120 the start offset is -192, so the bottom edge
                // sits just above the parent top.
                distance = marginLayoutParams.topMargin + getMeasuredHeight();
                direction = -1.0f;
            } else {
                distance = marginLayoutParams.bottomMargin + getMeasuredHeight();
                direction = 1.0f;
            }
            setTranslationY(distance * direction);
        }
        ViewExtensions.makeVisible(this, true);
        if (animate) {
            ObjectAnimator objectAnimator = this.currentAnimator;
            // Finishes any running slide so two animators never drive translationY at the same
            // time.
            if (objectAnimator != null) {
                objectAnimator.end();
            }
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), 0.0f);
            objectAnimatorOfFloat.setDuration(500L);
            objectAnimatorOfFloat.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimatorOfFloat.start();
            this.currentAnimator = objectAnimatorOfFloat;
        } else {
            setTranslationY(0.0f);
        }
    }

    /**
     * The animate flag only matters while a hide is pending. Otherwise the view is moved
     * off-screen, removed and made gone at once.
     */
    public final void hide(boolean animate, final boolean clearRepository) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Uses the margin of the edge the view is placed at, or 0 when the layout params carry no
        // margins.
        int margin = layoutParams instanceof ViewGroup.MarginLayoutParams ? (this.placement == null || !this.placement.isTop) ? ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin : ((ViewGroup.MarginLayoutParams) layoutParams).topMargin : 0;
        SnackbarPlacement currentPlacement = this.placement;
        // Positive moves down past the bottom edge for bottom or null placement, negative moves up
        // past the top edge.
        final float distance = (currentPlacement == null || !currentPlacement.isTop) ? margin + getMeasuredHeight() : (margin + getMeasuredHeight()) * (-1.0f);
        // nothing pending: move off-screen and remove at once
        if (!this.hidePending) {
            setTranslationY(distance);
            removeSnackbar(clearRepository);
            ViewExtensions.makeGone(this, true);
            return;
        }
        this.hidePending = false;
        if (animate) {
            ObjectAnimator objectAnimator = this.currentAnimator;
            if (objectAnimator != null) {
                objectAnimator.end();
            }
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), distance);
            objectAnimatorOfFloat.setDuration(500L);
            objectAnimatorOfFloat.setInterpolator(new AccelerateDecelerateInterpolator());
            // The listener receives clearRepository, so whether the repository is cleared follows
            // the caller after the animation too.
            objectAnimatorOfFloat.addListener(new NotificationSnackbar$hide$1$1(this, clearRepository));
            objectAnimatorOfFloat.start();
            this.currentAnimator = objectAnimatorOfFloat;
            return;
        }
        setTranslationY(distance);
        removeSnackbar(clearRepository);
    }

    /**
     * Safe to call when the view is already detached: the repository is cleared if asked and
     * nothing else happens.
     */
    public final void removeSnackbar(boolean clearRepository) {
        if (clearRepository) {
            NotificationSnackbarRepository.set(null);
        }
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
    }

    @Nullable
    public final ClickCallback getOnClickAction() {
        return this.onClickAction;
    }

    @Nullable
    public final ClickCallback getOnDismissAction() {
        return this.onDismissAction;
    }

    /**
     * Disposes subscriptions, finishes the animation and detaches the view. It then drops both
     * callbacks so they are not held past the activity.
     */
    @LifecycleEventHandler(LifecycleEventType.ON_DESTROY)
    public final void onDestroy() {
        this.disposables.dispose();
        ObjectAnimator objectAnimator = this.currentAnimator;
        if (objectAnimator != null) {
            objectAnimator.end();
        }
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        if (viewGroup != null) {
            viewGroup.removeView(this);
        }
        ((CompositeDisposer) this.disposer).disposeAll();
        this.onClickAction = null;
        this.onDismissAction = null;
    }

    public final void setOnClickAction(@Nullable ClickCallback clickCallback) {
        this.onClickAction = clickCallback;
    }

    public final void setOnDismissAction(@Nullable ClickCallback clickCallback) {
        this.onDismissAction = clickCallback;
    }
}
