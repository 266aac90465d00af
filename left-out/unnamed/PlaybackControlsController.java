/*
 * Holds the views that make up a StyledPlayerControlView's controls along with a byte visibility
 * state, and prebuilds 250 ms animator sets that slide the bottom bar and progress view vertically
 * while fading. updateControlsVisibility picks an animator from the current state.
 * resetHideTimeout then cancels pending hides and posts one delayed HideRunnable chosen by state
 * and whether controls are enabled. setState records the state, hides the whole player view in
 * state 2 and notifies listeners on change. setViewShown keeps visibleViews in step with the views
 * it shows or hides.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.pinkapp.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/* Drives the show/hide animations and auto-hide timing of the player's control bars. */
public final class PlaybackControlsController {
    public final StyledPlayerControlView playerView;
    /**
     * Each HideRunnable carries its own tag. resetHideTimeout picks one of the next four to post,
     * and cancelHideCallbacks removes those four but not this one.
     */
    public final HideRunnable hideRunnable;
    public final HideRunnable hideAfterDelayRunnable;
    public final HideRunnable hideAfterShortDelayRunnable;
    public final HideRunnable hideOnIdleRunnable;
    public final HideRunnable hideAfterTimeoutRunnable;

    public final View controlsBackground;
    public final ViewGroup centerControls;
    public final ViewGroup minimalControls;
    public final ViewGroup bottomBar;
    public final ViewGroup timeView;
    public final View progressView;
    public final ViewGroup basicControls;
    public final ViewGroup extraControls;
    public final ViewGroup extraControlsScrollView;
    public final View overflowShowButton;

    /**
     * When true, setViewShown makes views that pass isPlaybackControl INVISIBLE instead of
     * VISIBLE, so they keep their space in the layout.
     */
    public boolean isLocked;

    /**
     * When false, updateControlsVisibility skips all animation and forces state 0, and
     * resetHideTimeout then posts hideAfterTimeoutRunnable.
     */
    public boolean controlsEnabled;
    /**
     * Starts at 0. State 2 hides the player view, state 3 stops resetHideTimeout from touching
     * pending hides, and state 4 makes updateControlsVisibility return early.
     */
    public byte visibilityState;
    /**
     * Set by updateControlsVisibility when it runs in state 3; nothing shown here clears it.
     */
    public boolean isSeekPending = false;
    /**
     * Views currently shown through setViewShown, each held once. isViewVisible answers from this
     * list, not from the view's own visibility.
     */
    public final ArrayList<View> visibleViews;
    public final AnimatorSet hideAnimatorSet;
    public final AnimatorSet showAnimatorSet;
    public final AnimatorSet hideExtraAnimatorSet;
    public final AnimatorSet showExtraAnimatorSet;
    public final AnimatorSet showAnimatorSetAlt;
    public final ValueAnimator fadeInAnimator;
    public final ValueAnimator fadeOutAnimator;
    public final TouchListener touchListener;

    public PlaybackControlsController(StyledPlayerControlView styledPlayerControlView) {
        this.playerView = styledPlayerControlView;
        this.hideRunnable = new HideRunnable(this, (byte) 0);
        this.hideAfterDelayRunnable = new HideRunnable(this, (byte) 3);
        this.hideAfterShortDelayRunnable = new HideRunnable(this, (byte) 4);
        this.hideOnIdleRunnable = new HideRunnable(this, (byte) 5);
        this.hideAfterTimeoutRunnable = new HideRunnable(this, (byte) 6);
        this.touchListener = new TouchListener(this, (byte) 5);
        this.controlsEnabled = true;
        this.visibilityState = (byte) 0;
        this.visibleViews = new ArrayList<>();
        this.controlsBackground = styledPlayerControlView.findViewById(R.id.exo_controls_background);
        this.centerControls = (ViewGroup) styledPlayerControlView.findViewById(R.id.exo_center_controls);
        this.minimalControls = (ViewGroup) styledPlayerControlView.findViewById(R.id.exo_minimal_controls);
        this.bottomBar = (ViewGroup) styledPlayerControlView.findViewById(R.id.exo_bottom_bar);
        this.timeView = (ViewGroup) styledPlayerControlView.findViewById(R.id.exo_time);
        this.progressView = styledPlayerControlView.findViewById(R.id.exo_progress);
        this.basicControls = (ViewGroup) styledPlayerControlView.findViewById(R.id.exo_basic_controls);
        this.extraControls = (ViewGroup) styledPlayerControlView.findViewById(R.id.exo_extra_controls);
        this.extraControlsScrollView = (ViewGroup) styledPlayerControlView.findViewById(R.id.exo_extra_controls_scroll_view);
        this.overflowShowButton = styledPlayerControlView.findViewById(R.id.exo_overflow_show);
        View viewFindViewById = styledPlayerControlView.findViewById(R.id.exo_overflow_hide);
        View view = this.overflowShowButton;
        // Both overflow buttons get the same click listener tag, and neither is wired unless both
        // exist in the layout.
        if (view != null && viewFindViewById != null) {
            view.setOnClickListener(new ClickListener(this, (byte) 20));
            viewFindViewById.setOnClickListener(new ClickListener(this, (byte) 20));
        }
        // Fade-out driver running from 1 to 0, linear, and played by both hideAnimatorSet and
        // hideExtraAnimatorSet. Its listeners are attached once here, so they fire for whichever
        // set plays it.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        valueAnimatorOfFloat.setInterpolator(new LinearInterpolator());
        valueAnimatorOfFloat.addUpdateListener(new AnimatorUpdateListener(this, (byte) 3));
        valueAnimatorOfFloat.addListener(new AnimatorListener(this, (byte) 0));
        // Fade-in driver running from 0 to 1, shared in the same way by showExtraAnimatorSet and
        // showAnimatorSetAlt.
        ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorOfFloat2.setInterpolator(new LinearInterpolator());
        valueAnimatorOfFloat2.addUpdateListener(new AnimatorUpdateListener(this, (byte) 0));
        valueAnimatorOfFloat2.addListener(new AnimatorListener(this, (byte) 1));
        Resources resources = styledPlayerControlView.getResources();
        // dimension is the bar height minus the progress bar height, and dimension2 is the full
        // bar height. With a 60 px bar and a 12 px progress bar, sliding to dimension moves both
        // views down 48 px, leaving a 12 px strip in their original area, while dimension2 moves
        // them the full 60 px.
        float dimension = resources.getDimension(R.dimen.exo_styled_bottom_bar_height) - resources.getDimension(R.dimen.exo_styled_progress_bar_height);
        float dimension2 = resources.getDimension(R.dimen.exo_styled_bottom_bar_height);
        AnimatorSet animatorSet = new AnimatorSet();
        this.hideAnimatorSet = animatorSet;
        // AnimatorSet.setDuration applies 250 ms to every child animator in the set, overriding
        // their own durations.
        animatorSet.setDuration(250L);
        animatorSet.addListener(new AnimatorSetListener(this, styledPlayerControlView, (byte) 0));
        // Fades out while sliding both views from 0 down to dimension.
        animatorSet.play(valueAnimatorOfFloat).with(createTranslationYAnimator(this.progressView, 0.0f, dimension)).with(createTranslationYAnimator(this.bottomBar, 0.0f, dimension));
        AnimatorSet animatorSet2 = new AnimatorSet();
        this.showAnimatorSet = animatorSet2;
        animatorSet2.setDuration(250L);
        animatorSet2.addListener(new AnimatorSetListener(this, styledPlayerControlView, (byte) 1));
        // Has no fade; continues the slide from dimension to dimension2.
        animatorSet2.play(createTranslationYAnimator(this.progressView, dimension, dimension2)).with(createTranslationYAnimator(this.bottomBar, dimension, dimension2));
        AnimatorSet animatorSet3 = new AnimatorSet();
        this.hideExtraAnimatorSet = animatorSet3;
        animatorSet3.setDuration(250L);
        animatorSet3.addListener(new AnimatorSetListener(this, styledPlayerControlView, (byte) 2));
        // Fades out while sliding both views from 0 all the way to dimension2.
        animatorSet3.play(valueAnimatorOfFloat).with(createTranslationYAnimator(this.progressView, 0.0f, dimension2)).with(createTranslationYAnimator(this.bottomBar, 0.0f, dimension2));
        AnimatorSet animatorSet4 = new AnimatorSet();
        this.showExtraAnimatorSet = animatorSet4;
        animatorSet4.setDuration(250L);
        animatorSet4.addListener(new AnimatorListener(this, (byte) 2));
        // Fades in while sliding back from dimension to 0; updateControlsVisibility starts it in
        // state 1.
        animatorSet4.play(valueAnimatorOfFloat2).with(createTranslationYAnimator(this.progressView, dimension, 0.0f)).with(createTranslationYAnimator(this.bottomBar, dimension, 0.0f));
        AnimatorSet animatorSet5 = new AnimatorSet();
        this.showAnimatorSetAlt = animatorSet5;
        animatorSet5.setDuration(250L);
        animatorSet5.addListener(new AnimatorListener(this, (byte) 3));
        // Fades in while sliding back from dimension2 to 0; updateControlsVisibility starts it in
        // state 2.
        animatorSet5.play(valueAnimatorOfFloat2).with(createTranslationYAnimator(this.progressView, dimension2, 0.0f)).with(createTranslationYAnimator(this.bottomBar, dimension2, 0.0f));
        // Standalone 0-to-1 and 1-to-0 animators, each with its own update and end listeners and
        // separate from the slide sets.
        ValueAnimator valueAnimatorOfFloat3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeInAnimator = valueAnimatorOfFloat3;
        valueAnimatorOfFloat3.setDuration(250L);
        valueAnimatorOfFloat3.addUpdateListener(new AnimatorUpdateListener(this, (byte) 1));
        valueAnimatorOfFloat3.addListener(new AnimatorListener(this, (byte) 4));
        ValueAnimator valueAnimatorOfFloat4 = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.fadeOutAnimator = valueAnimatorOfFloat4;
        valueAnimatorOfFloat4.setDuration(250L);
        valueAnimatorOfFloat4.addUpdateListener(new AnimatorUpdateListener(this, (byte) 2));
        valueAnimatorOfFloat4.addListener(new AnimatorListener(this, (byte) 5));
    }

    /**
     * Null counts as zero width. Margins are added only for MarginLayoutParams: width 100 with
     * margins 8 and 12 gives 120.
     */
    public static int getViewWidthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        return layoutParams instanceof ViewGroup.MarginLayoutParams ? width + ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin + ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin : width;
    }

    public static ObjectAnimator createTranslationYAnimator(View view, float from, float to) {
        return ObjectAnimator.ofFloat(view, "translationY", new float[]{from, to});
    }

    /**
     * True for the bottom bar and the previous, next, rewind and fast-forward buttons, matched by
     * id; setViewShown consults it while locked.
     */
    public static boolean isPlaybackControl(View view) {
        int id = view.getId();
        return id == R.id.exo_bottom_bar || id == R.id.exo_prev || id == R.id.exo_next || id == R.id.exo_rew || id == R.id.exo_rew_with_amount || id == R.id.exo_ffwd || id == R.id.exo_ffwd_with_amount;
    }

    /**
     * Progress 0 pushes the extra controls scroll view right by its full width and leaves the time
     * and basic controls opaque. Progress 1 moves it back to 0 and makes them transparent. With
     * width 400 and progress 0.25, translation is 300 and alpha is 0.75; the int cast drops any
     * fraction.
     */
    public final void updateSlideProgress(float progress) {
        View view = this.extraControlsScrollView;
        if (view != null) {
            view.setTranslationX((int) ((1.0f - progress) * view.getWidth()));
        }
        View view2 = this.timeView;
        if (view2 != null) {
            view2.setAlpha(1.0f - progress);
        }
        View view3 = this.basicControls;
        if (view3 != null) {
            view3.setAlpha(1.0f - progress);
        }
    }

    public final boolean isViewVisible(View view) {
        return view != null && this.visibleViews.contains(view);
    }

    public final void postDelayedIfNonNegative(long delayMs, Runnable runnable) {
        // A negative delay posts nothing, so the runnable never runs.
        if (delayMs >= 0) {
            this.playerView.postDelayed(runnable, delayMs);
        }
    }

    public final void cancelHideCallbacks() {
        HideRunnable hideRunnable = this.hideAfterTimeoutRunnable;
        StyledPlayerControlView styledPlayerControlView = this.playerView;
        // Removes the four delayed hide runnables; a posted hideRunnable is left in place.
        styledPlayerControlView.removeCallbacks(hideRunnable);
        styledPlayerControlView.removeCallbacks(this.hideAfterDelayRunnable);
        styledPlayerControlView.removeCallbacks(this.hideOnIdleRunnable);
        styledPlayerControlView.removeCallbacks(this.hideAfterShortDelayRunnable);
    }

    public final void resetHideTimeout() {
        // In state 3 pending hides are left as they are and nothing new is posted.
        if (this.visibilityState != 3) {
            cancelHideCallbacks();
            int showTimeoutMs = this.playerView.getShowTimeoutMs();
            // A timeout of 0 or less leaves nothing scheduled after the cancel above. With a 5000
            // ms timeout and controls enabled, state 0 posts hideOnIdleRunnable after 5000 ms,
            // while state 1 uses a fixed 2000 ms.
            if (showTimeoutMs > 0) {
                if (!this.controlsEnabled) {
                    postDelayedIfNonNegative(showTimeoutMs, this.hideAfterTimeoutRunnable);
                } else if (this.visibilityState == 1) {
                    postDelayedIfNonNegative(2000L, this.hideAfterShortDelayRunnable);
                } else {
                    postDelayedIfNonNegative(showTimeoutMs, this.hideOnIdleRunnable);
                }
            }
        }
    }

    public final void setViewShown(View view, boolean shown) {
        if (view == null) {
            return;
        }
        ArrayList arrayList = this.visibleViews;
        // Hiding uses GONE and drops the view from visibleViews.
        if (!shown) {
            view.setVisibility(8);
            arrayList.remove(view);
            return;
        }
        if (this.isLocked && isPlaybackControl(view)) {
            view.setVisibility(4);
        } else {
            view.setVisibility(0);
        }
        // Prevents duplicates when the same view is shown twice.
        if (!arrayList.contains(view)) {
            arrayList.add(view);
        }
    }

    public final void setState(int state) {
        byte previousState = this.visibilityState;
        this.visibilityState = (byte) state;
        StyledPlayerControlView styledPlayerControlView = this.playerView;
        // State 2 hides the whole player view with GONE. Leaving state 2 makes it VISIBLE again,
        // and other transitions leave its visibility alone.
        if (state == 2) {
            styledPlayerControlView.setVisibility(8);
        } else if (previousState == 2) {
            styledPlayerControlView.setVisibility(0);
        }
        // Listeners are told only about real changes; setting the same state again notifies
        // nobody.
        if (previousState != state) {
            for (ControlsVisibilityListener listener : (CopyOnWriteArrayList<ControlsVisibilityListener>) styledPlayerControlView.d) {
                styledPlayerControlView.getVisibility();
                ((ControlsListener) listener).target.onVisibilityChanged();
            }
        }
    }

    public final void updateControlsVisibility() {
        // With controls disabled, every state, including 4, collapses to 0 without animating.
        if (!this.controlsEnabled) {
            setState(0);
            resetHideTimeout();
            return;
        }
        byte state = this.visibilityState;
        // State 1 plays showExtraAnimatorSet, 2 plays showAnimatorSetAlt, 3 marks a seek as
        // pending, 4 returns before the timeout reset, and 0 or any other value only resets the
        // timeout.
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state == 4) {
                        return;
                    }
                } else {
                    this.isSeekPending = true;
                }
            } else {
                this.showAnimatorSetAlt.start();
            }
        } else {
            this.showExtraAnimatorSet.start();
        }
        resetHideTimeout();
    }
}
