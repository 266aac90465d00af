/*
 * Shows a stack of pooled card views in a FrameLayout and turns touch gestures into card outcomes.
 * The last child is the top card and the child beneath it is the back card. onInterceptTouchEvent
 * records the down point and sorts each gesture into horizontal or vertical. Horizontal moves go
 * to onCardDrag, which moves and tilts the top card and fades in the like or dislike overlays, and
 * dispatchTouchEvent decides on release between tap, swipe-away and spring-back. bindCards puts a
 * pair of cards into the views and renders ads into ad cards, and all results leave through the
 * events subject.
 */
package com.melvelor.zapping.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.melvelor.R;
import com.melvelor.ViewUtils;
import com.melvelor.data.AdZone;
import com.melvelor.data.PrinoZa;
import com.melvelor.data.tracking.LikeMethod;
import com.melvelor.view.CloseButton;
import com.melvelor.zapping.ZappingCard;
import com.melvelor.zapping.adcard.AdCloseLayout;
import com.melvelor.zapping.adcard.AdRenderEvent;
import com.melvelor.zapping.adcard.ZappingAdRenderer;
import com.melvelor.zapping.model.ZappingGestureConfig;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import unnamed.AdCloseClickCallback;
import unnamed.AdInteractionRunnable;
import unnamed.BooleanCallback;
import unnamed.BoundCallback;
import unnamed.CardCallback;
import zapping.ZappingCardsPair;
import unnamed.CardPool;
import unnamed.CardUpdateListener;
import unnamed.ConstraintParams;
import unnamed.DislikeCardCallback;
import unnamed.ErrorLogger;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LikeCardCallback;
import unnamed.LogMessages;
import unnamed.ComposeStateCollector;
import unnamed.ResetRunnable;
import unnamed.Schedulers;
import unnamed.SimpleCallback;
import unnamed.SwipeResultCallback;
import unnamed.TouchConsumer;
import com.melvelor.zapping.ZappingCardIds;

public final class ZappingCardsView extends FrameLayout {
    /**
     * One static interpolator is shared by the swipe-away animations of every instance, so each
     * swipe eases in and out the same way.
     */
    public static final AccelerateDecelerateInterpolator SWIPE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Checked for null in bindCards; with a null renderer, ad cards are bound but no ad view is
     * rendered into them.
     */
    public final ZappingAdRenderer adRenderer;
    /**
     * True while a swipe-away or animated reset runs. It is set before the animator starts and
     * cleared in its end listener. While it is true, onInterceptTouchEvent drops the touch state,
     * and onTouchEvent and onCardDrag ignore moves.
     */
    public boolean animating;
    /**
     * Holds the card views handed out in turn through nextIndex, and receives the click, action,
     * dialog, message and photo handlers that the constructor sets.
     */
    public final CardPool cardPool;
    /**
     * Every outcome of this view is published here: selections, drag direction updates, and dialog
     * and photo clicks. getEvents exposes it as an Observable.
     */
    public final PublishSubject<ZappingCardEvent> events;
    /**
     * Supplies the swipe angle, read once in the constructor, and the translation threshold, which
     * swipeDecision reads on every call.
     */
    public final ZappingGestureConfig gestureConfig;
    /**
     * Set by triggerSwipeAwayAnimation and onCardClicked. While it is true, dispatchTouchEvent
     * does not decide releases and onCardClicked ignores clicks.
     */
    public boolean interactionBlocked;
    /**
     * Time of the last ACTION_DOWN. dispatchTouchEvent compares it against a 300 ms limit to tell
     * a tap from a slow press, and it is null when no gesture is tracked.
     */
    public Date lastTouchTime;
    /**
     * Applied to the like overlay of the top card at the end of each bindCards call, so changing
     * it later does not restyle the card already on screen.
     */
    public int likeBackgroundColor;
    public String likeBackgroundLabel;
    /**
     * Largest angle in degrees from the horizontal at which a drag still counts as a sideways
     * swipe; it is fixed for the life of the view.
     */
    public final float swipeAngle;
    // Initial drag offset (+/-20) so the card does not jump once the touch slop is exceeded
    public int swipeOffset;
    /**
     * Reset to NotDetectedYet at the end of each decided release, so the next gesture is
     * classified afresh once it leaves the 20 px slop.
     */
    public SwipeDirection swipeDirection;
    /**
     * Down position of the current gesture in this view's coordinates. When it is null,
     * onTouchEvent returns false and dispatchTouchEvent skips its release handling.
     */
    public PointF touchDownPoint;
    /**
     * When false, gestures are not tracked or dragged and releases are not decided. The
     * programmatic swipeTopCard and dislikeTopCard still animate.
     */
    public boolean votingEnabled;

    /**
     * Connects the pool's click handlers to this view's methods, so clicks inside a card become
     * events. Child and padding clipping are turned off so that a translated or rotated card can
     * draw beyond this view's bounds during a drag.
     */
    public ZappingCardsView(Context context, ZappingAdRenderer adRenderer, ZappingGestureConfig gestureConfig) {
        super(context);
        this.animating = false;
        this.interactionBlocked = false;
        this.votingEnabled = true;
        this.swipeOffset = 0;
        this.adRenderer = adRenderer;
        this.gestureConfig = gestureConfig;
        this.cardPool = new CardPool(LayoutInflater.from(context));
        this.events = PublishSubject.create();
        this.likeBackgroundColor = context.getColor(R.color.light_s2);
        this.likeBackgroundLabel = "";
        this.cardPool.onCardClicked = this::onCardClicked;
        this.cardPool.onActionSelected = this::onActionSelected;
        this.cardPool.onDialogOptionSelected = this::onDialogOptionSelected;
        this.cardPool.onMessageSelected = this::selectMessage;
        this.cardPool.onPhotoClicked = this::onPhotoClicked;
        setClipToPadding(false);
        setClipChildren(false);
        setTag(R.id.is_pooling_container_tag, Boolean.TRUE);
        this.swipeDirection = SwipeDirection.NotDetectedYet;
        this.swipeAngle = gestureConfig.getSwipeAngle();
    }

    /**
     * The child second from the top, which holds the next card; null when there are fewer than two
     * children. The cast assumes every child is a pooled FrameLayout.
     */
    private final FrameLayout getBackView() {
        if (getChildCount() > 1) {
            View childAt = getChildAt(getChildCount() - 2);
            return (FrameLayout) childAt;
        }
        return null;
    }

    /**
     * Half the view width. The crossfade reaches full strength at this distance, and card rotation
     * is scaled by it. It is zero before layout.
     */
    private final float getMaxX() {
        return ((float) getWidth()) / 2.0f;
    }

    /**
     * The last child is drawn above all others, so it is the card the user sees and drags; null
     * when the view is empty.
     */
    private final FrameLayout getTopView() {
        if (getChildCount() > 0) {
            View childAt = getChildAt(getChildCount() - 1);
            return (FrameLayout) childAt;
        }
        return null;
    }

    /**
     * Sets the overlay strength from the top card's current translation. Example with width 1000,
     * so maxX is 500: translationX 250 gives absolutePercentage 0.5 and alpha 0.5, and
     * translationX -600 gives -0.2, clamped to 0, so alpha is 1 with the dislike pieces shown.
     * swipeDecision is called with positionOnly false, which makes its threshold zero, so any
     * nonzero offset picks a side and an offset of exactly 0 hides every piece.
     */
    public final void updateCrossFade() {
        FrameLayout topView = getTopView();
        if (topView != null) {
            float translationX = topView.getTranslationX();
            float maxX = getMaxX();
            Boolean swiped = swipeDecision(translationX, false);
            float absolutePercentage = (maxX - Math.abs(translationX)) / maxX;
            // A zero width makes maxX zero and the ratio NaN or infinite; the value then falls
            // back to 1, which gives alpha 0.
            if (Float.isNaN(absolutePercentage) || Float.isInfinite(absolutePercentage)) {
                Timber.Forest.w(LogMessages.build("Skipping crossFade for weird values! absolutePercentage = ", absolutePercentage, ", maxX = ", maxX, ", deltaX = ").append(translationX).toString());
                absolutePercentage = 1.0f;
            } else if (absolutePercentage < 0.0f) {
                absolutePercentage = 0.0f;
            } else if (absolutePercentage > 1.0f) {
                absolutePercentage = 1.0f;
            }
            float alpha = 1.0f - absolutePercentage;
            View crossfadeContainer = topView.findViewById(R.id.crossfadeContainer);
            // Unlike hideOverlays, this assumes every overlay view exists in the card layout.
            crossfadeContainer.setVisibility(View.VISIBLE);
            View likeBackground = topView.findViewById(R.id.imageViewCrossfadeBackgroundLike);
            likeBackground.setAlpha(alpha);
            ViewUtils.setVisible(likeBackground, swiped != null && swiped.booleanValue());
            View likeIndicator = topView.findViewById(R.id.imageViewSwipeIndicatorLike);
            likeIndicator.setAlpha(alpha);
            // The indicator grows from nothing to full size along with its fade, reaching scale 1
            // once the card is half the width away.
            likeIndicator.setScaleX(alpha);
            likeIndicator.setScaleY(alpha);
            ViewUtils.setVisible(likeIndicator, swiped != null && swiped.booleanValue());
            View likeLabel = topView.findViewById(R.id.imageViewCrossfadeLikeLabel);
            likeLabel.setAlpha(alpha);
            ViewUtils.setVisible(likeLabel, swiped != null && swiped.booleanValue());
            View dislikeBackground = topView.findViewById(R.id.imageViewCrossfadeBackgroundDislike);
            dislikeBackground.setAlpha(alpha);
            ViewUtils.setVisible(dislikeBackground, swiped != null && !swiped.booleanValue());
            View dislikeIndicator = topView.findViewById(R.id.imageViewSwipeIndicatorDislike);
            dislikeIndicator.setAlpha(alpha);
            dislikeIndicator.setScaleX(alpha);
            dislikeIndicator.setScaleY(alpha);
            ViewUtils.setVisible(dislikeIndicator, swiped != null && !swiped.booleanValue());
        }
    }

    /**
     * Binds a top card and a back card into the stack in one of three ways: building it from two
     * pool views on first use, raising the back view in front so the top card comes back in, or
     * rebinding the existing views. Afterwards it renders an ad into the top view when the top
     * card is an ad card, then styles the top view's like overlay. pair.getTop() becomes oldCard
     * and pair.getBack() becomes newCard.
     */
    public final void bindCards(ZappingCardsPair pair, boolean placeInFront, boolean isBlocked) {
        ZappingCard newCard = pair.getBack();
        ZappingCard oldCard = pair.getTop();
        int childCount = getChildCount();
        boolean closeButtonVisible = true;
        int closeTimeout = 0;
        CardPool cardPool = this.cardPool;
        // On first use, two consecutive pool views are taken, wrapping around the pool. Example
        // with a pool of three and nextIndex 2: cardA is view 2, cardB is view 0, and nextIndex
        // ends at 1. Each view is added at index 0, so cardA ends on top with the top card and
        // cardB sits beneath it with the back card.
        if (childCount == 0) {
            LinkedList cards = cardPool.cards;
            FrameLayout cardA = (FrameLayout) cards.get(cardPool.nextIndex);
            int index = cardPool.nextIndex = (cardPool.nextIndex + 1) % cards.size();
            LinkedList cards2 = cardPool.cards;
            FrameLayout cardB = (FrameLayout) cards2.get(index);
            cardPool.nextIndex = (cardPool.nextIndex + 1) % cards2.size();
            addView(cardA, 0);
            addView(cardB, 0);
            cardPool.bindCard(cardA, oldCard, true);
            cardPool.bindCard(cardB, newCard, false);
        } else if (placeInFront) {
            FrameLayout backView = getBackView();
            Objects.requireNonNull(backView);
            cardPool.bindCard(backView, oldCard, true);
            // Re-adding the back view last makes it the top child; the former top view becomes the
            // back view and keeps its current binding.
            removeView(backView);
            addView(backView);
            // The back view is rebound with the top card, raised to the front and animated in by
            // the reversed swipe, from the right.
            triggerSwipeAwayAnimation(0.0f, backView, true, true, new SimpleCallback((byte) 19));
        } else {
            FrameLayout topView = getTopView();
            if (topView == null) {
                ErrorLogger.logError("Container should not have empty children");
                return;
            }
            Long topId;
            FrameLayout backView2 = getBackView();
            Object tag = topView.getTag();
            ZappingCard card;
            if (tag instanceof ZappingCard) {
                card = (ZappingCard) tag;
            } else {
                card = null;
            }
            if (card != null) {
                topId = ZappingCardIds.idOf(card);
            } else {
                topId = null;
            }
            // Compares the id of the card already tagged on the top view with the id of the
            // incoming top card. When they match, both views are rebound where they are. A null id
            // on either side counts as a mismatch.
            if (ZappingCardIds.idOf(oldCard) != null && Intrinsics.areEqual(ZappingCardIds.idOf(oldCard), topId)) {
                cardPool.bindCard(topView, oldCard, true);
                if (backView2 != null) {
                    cardPool.bindCard(backView2, newCard, false);
                }
            } else {
                // Otherwise the stack turns over. The top view moves to the bottom and takes the
                // back card. The old back view was fetched before the move, is now on top, and
                // takes the top card.
                removeView(topView);
                addView(topView, 0);
                cardPool.bindCard(topView, newCard, false);
                if (backView2 != null) {
                    cardPool.bindCard(backView2, oldCard, true);
                }
            }
        }
        // Only a top card that is an AdCard with a zone gets an ad; any other card skips the whole
        // ad block.
        ZappingCard.AdCard adCard;
        if (oldCard instanceof ZappingCard.AdCard) {
            adCard = (ZappingCard.AdCard) oldCard;
        } else {
            adCard = null;
        }
        AdZone zone = null;
        if (adCard != null) {
            zone = adCard.getZone();
        }
        ZappingAdRenderer renderer = this.adRenderer;
        if (renderer != null && zone != null) {
            FrameLayout topView2 = getTopView();
            Objects.requireNonNull(topView2);
            FrameLayout dynamicIn = (FrameLayout) topView2.findViewById(R.id.dynamicViewContainer);
            AdCloseClickCallback onCloseClick = new AdCloseClickCallback(this, pair, (byte) 22);
            BooleanCallback onCloseStart = new BooleanCallback(this, (byte) 0);
            PublishSubject<AdRenderEvent> renderEvents = renderer.renderEvents;
            ZappingAdRenderer.AdImplementation implementation = renderer.adImplementation;
            // The renderer's implementation is used only when it has loaded exactly this zone.
            // Otherwise an AdUnloadedEvent for the zone is published and nothing is rendered.
            if (implementation != null && zone.equals(renderer.loadedZone)) {
                // An ad is rendered only into an empty container, so rebinding the same ad card
                // does not stack a second ad view; a container that already has children is logged
                // as an error instead.
                if (dynamicIn.getChildCount() == 0) {
                    ViewUtils.setVisible(dynamicIn, true);
                    Timber.Forest forest = Timber.Forest;
                    forest.d("renderIn called for " + zone + " in " + dynamicIn);
                    View adView = implementation.render(dynamicIn, zone);
                    // A null view from render is logged and reported as unloaded, which leaves the
                    // container visible but empty.
                    if (adView == null) {
                        ZappingAdRenderer.AdImplementation currentImplementation = renderer.adImplementation;
                        String message = "Got null view for " + zone + " from " + currentImplementation;
                        forest.e(new IllegalStateException(message));
                        renderEvents.onNext(new AdRenderEvent.AdUnloadedEvent(zone));
                    } else {
                        // Adding a view that already has a parent throws, so the ad view is
                        // detached from any earlier parent first.
                        if (adView.getParent() != null) {
                            ViewParent parent = adView.getParent();
                            ((ViewGroup) parent).removeView(adView);
                        }
                        // The ad view fills the width, wraps its height and is centred by gravity
                        // 17, which is Gravity.CENTER.
                        dynamicIn.addView(adView, new FrameLayout.LayoutParams(-1, -2, 17));
                        // Transparent overlay swallows touches until the click delay has passed
                        View touchBlocker = new View(dynamicIn.getContext());
                        // The blocker is added after the ad view, so it lies above it at full
                        // size. The CTA is disabled as well. The delayed AdInteractionRunnable is
                        // given the container, the blocker and the CTA.
                        touchBlocker.setOnTouchListener(new TouchConsumer((byte) 1));
                        View ctaView = adView.findViewById(R.id.native_cta);
                        if (ctaView != null) {
                            ctaView.setEnabled(false);
                        }
                        dynamicIn.addView(touchBlocker, new FrameLayout.LayoutParams(-1, -1));
                        Integer clickDelayMilliseconds = zone.getClickDelayMilliseconds();
                        // A zone with no click delay posts the runnable with a 0 ms delay, so it
                        // still runs on a later pass of the main loop rather than at once.
                        long clickDelay = clickDelayMilliseconds != null ? clickDelayMilliseconds.intValue() : 0;
                        dynamicIn.postDelayed(new AdInteractionRunnable(dynamicIn, touchBlocker, ctaView, (byte) 0), clickDelay);
                        // Every close mechanism other than Button counts as closing without the
                        // button, and only Swipe hides the button itself. For Button, onCloseStart
                        // receives false straight away.
                        boolean closesWithoutButton = zone.getCloseMechanism() != AdZone.CloseMechanism.Button;
                        if (zone.getCloseMechanism() == AdZone.CloseMechanism.Swipe) {
                            closeButtonVisible = false;
                        }
                        if (!closesWithoutButton) {
                            onCloseStart.invoke(Boolean.FALSE);
                        }
                        ViewGroup outerView = (ConstraintLayout) adView.findViewById(R.id.native_outer_view);
                        AdCloseLayout adCloseLayout = new AdCloseLayout(adView.getContext(), null, 0);
                        // -2 is WRAP_CONTENT for both sides. endToEnd 0 is ConstraintLayout's
                        // parent id, and tying top and bottom to the info area centres the close
                        // layout on that area at the parent's end edge.
                        ConstraintParams constraintParams = new ConstraintParams(-2, -2);
                        constraintParams.endToEnd = 0;
                        constraintParams.bottomToBottom = constraintParams.topToTop = R.id.native_ad_info_area;
                        outerView.addView(adCloseLayout, constraintParams);
                        ViewUtils.setVisible((CloseButton) adCloseLayout.binding.closeAdButton, closeButtonVisible);
                        adCloseLayout.setOnCloseButtonClick(onCloseClick);
                        // A missing close timeout counts as 0, which starts no countdown. With a
                        // positive timeout, non-button mechanisms signal false to onCloseStart and
                        // give the countdown a callback bound to it; the Button mechanism starts
                        // the countdown with no callback.
                        Integer closeTimeoutValue = zone.getCloseTimeout();
                        if (closeTimeoutValue != null) {
                            closeTimeout = closeTimeoutValue;
                        }
                        if (closeTimeout > 0) {
                            if (closesWithoutButton) {
                                onCloseStart.invoke(Boolean.FALSE);
                                adCloseLayout.startCloseTimeout(closeTimeout, new BoundCallback(onCloseStart, (byte) 7));
                            } else {
                                adCloseLayout.startCloseTimeout(closeTimeout, null);
                            }
                        }
                    }
                } else {
                    Timber.Forest forest = Timber.Forest;
                    String message = "Could not render ad " + zone + " in " + dynamicIn;
                    forest.e(new IllegalStateException(message));
                }
            } else {
                renderEvents.onNext(new AdRenderEvent.AdUnloadedEvent(zone));
            }
        }
        // Only the top view is styled here, with the colour and label current at this call. The
        // back view gets them when a later bindCards call finds it on top.
        FrameLayout topView3 = getTopView();
        if (topView3 == null) {
            return;
        }
        ((CardView) topView3.findViewById(R.id.imageViewCrossfadeBackgroundLike)).setCardBackgroundColor(this.likeBackgroundColor);
        ((ShapeableImageView) topView3.findViewById(R.id.imageViewSwipeIndicatorLikeBackground)).setBackgroundColor(this.likeBackgroundColor);
        ((TextView) topView3.findViewById(R.id.imageViewCrossfadeLikeLabel)).setText(this.likeBackgroundLabel);
    }

    /**
     * Dislikes the top card without a gesture: it hides the card's user info, then flies the card
     * off to the left with no vertical drift. The callback receives the card and the like method.
     * Nothing happens when there is no top view or it carries no card.
     */
    public final void dislikeTopCard(@NotNull LikeMethod likeMethod) {
        FrameLayout topView = getTopView();
        if (topView != null) {
            Object tag = topView.getTag();
            ZappingCard card;
            if (tag instanceof ZappingCard) {
                card = (ZappingCard) tag;
            } else {
                card = null;
            }
            if (card != null) {
                View userInfo = topView.findViewById(R.id.userInfo);
                if (userInfo != null) {
                    userInfo.setVisibility(View.GONE);
                }
                triggerSwipeAwayAnimation(0.0f, topView, false, false, new DislikeCardCallback(this, card, likeMethod, (byte) 27));
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Masking with 0xff strips the pointer index, so 1 and 3 are ACTION_UP and ACTION_CANCEL.
        // This runs before the event goes on to super, so a release is decided here whether or not
        // the gesture was intercepted.
        int action = event.getAction() & 0xff;
        if (action == 1 || action == 3) {
            PointF touchDownPoint = this.touchDownPoint;
            if (touchDownPoint != null) {
                FrameLayout topView = getTopView();
                ZappingCard card = null;
                Object tag;
                if (topView != null) {
                    tag = topView.getTag();
                } else {
                    tag = null;
                }
                if (tag instanceof ZappingCard) {
                    card = (ZappingCard) tag;
                }
                event.getRawY();
                float deltaX = event.getX() - touchDownPoint.x;
                float deltaY = event.getY() - touchDownPoint.y;
                if (topView != null && card != null) {
                    // A release while blocked or with voting off is only logged and leaves
                    // swipeDirection and swipeOffset unchanged.
                    if (!this.interactionBlocked && this.votingEnabled) {
                        long elapsed;
                        Date lastTouchTime = this.lastTouchTime;
                        // With no recorded down time, elapsed is 0, so a release with no movement
                        // counts as a tap.
                        if (lastTouchTime == null) {
                            elapsed = 0L;
                        } else {
                            elapsed = new Date().getTime() - lastTouchTime.getTime();
                        }
                        // A short touch without movement counts as a tap
                        if (Math.abs(deltaX) < 20.0f && Math.abs(deltaY) < 20.0f && elapsed < 300L) {
                            resetCard(topView, true, new SimpleCallback((byte) 20));
                        } else if (this.swipeDirection == SwipeDirection.Horizontal) {
                            // deltaX here is raw, without the 20 px swipeOffset that the drag
                            // subtracted. Example: width 1000 and a threshold value of 4 give 250
                            // px, so deltaX 300 flies the card right, -300 flies it left, and 100
                            // animates it back to rest.
                            Boolean swiped = swipeDecision(deltaX, true);
                            if (Intrinsics.areEqual(swiped, Boolean.TRUE)) {
                                triggerSwipeAwayAnimation(deltaY, topView, true, false, new SwipeResultCallback(this, card, (byte) 0));
                            } else if (Intrinsics.areEqual(swiped, Boolean.FALSE)) {
                                triggerSwipeAwayAnimation(deltaY, topView, false, false, new SwipeResultCallback(this, card, (byte) 1));
                            } else {
                                resetCard(topView, false, new BoundCallback(this, (byte) 9));
                            }
                        }
                        this.swipeDirection = SwipeDirection.NotDetectedYet;
                        this.swipeOffset = 0;
                    } else {
                        Timber.Forest.d("Interaction blocked: swipe");
                    }
                    // The top view is disabled by onCardDrag while it is displaced. It is
                    // re-enabled on every release over a card, even a blocked one.
                    FrameLayout topView1 = getTopView();
                    if (topView1 != null) {
                        topView1.setEnabled(true);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @NotNull
    public final Observable<ZappingCardEvent> getEvents() {
        return this.events;
    }

    public final int getLikeBackgroundColor() {
        return this.likeBackgroundColor;
    }

    @NotNull
    public final String getLikeBackgroundLabel() {
        return this.likeBackgroundLabel;
    }

    public final boolean getShowUserCardScrollAnimation() {
        return this.cardPool.showUserCardScrollAnimation;
    }

    public final boolean getVotingEnabled() {
        return this.votingEnabled;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ComposeStateCollector.unregister(this);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Interception is considered only while idle and with voting on. Otherwise the touch state
        // is cleared, so neither onTouchEvent nor dispatchTouchEvent acts on this gesture.
        if (!this.animating && this.votingEnabled) {
            int action = event.getAction();
            // 0 is ACTION_DOWN and 2 is ACTION_MOVE.
            if (action != 0) {
                if (action == 2) {
                    PointF touchDownPoint = this.touchDownPoint;
                    if (touchDownPoint != null) {
                        float deltaX = event.getX() - touchDownPoint.x;
                        float deltaY = event.getY() - touchDownPoint.y;
                        // Inside a 20 px slop on both axes, the gesture stays with the children.
                        if (Math.abs(deltaX) < 20.0f && Math.abs(deltaY) < 20.0f) {
                            return super.onInterceptTouchEvent(event);
                        }
                        // The first move past the slop fixes the sign: +20 for a move to the
                        // right, -20 for a move to the left. A later reversal of direction keeps
                        // that first sign until the release resets it.
                        if (this.swipeOffset == 0) {
                            if (deltaX >= 0.0f) {
                                this.swipeOffset = 20;
                            } else {
                                this.swipeOffset = -20;
                            }
                        }
                        // Angle from the horizontal in degrees. Example with swipeAngle 30: deltaX
                        // 40 and deltaY 10 give about 14 degrees, which is horizontal, while
                        // deltaX 10 and deltaY 40 give about 76, which is vertical. A deltaX of 0
                        // makes the ratio infinite and the angle 90.
                        boolean horizontal = Math.toDegrees(Math.abs(Math.atan((double) deltaY / deltaX))) <= this.swipeAngle;
                        SwipeDirection swipeDirection = this.swipeDirection;
                        switch (swipeDirection) {
                            // The move that classifies the gesture is not intercepted itself. A
                            // Horizontal gesture is intercepted on the next move, and later moves
                            // arrive in onTouchEvent.
                            case NotDetectedYet:
                                this.swipeDirection = horizontal ? SwipeDirection.Horizontal
                                        : SwipeDirection.Vertical;
                                break;
                            case Horizontal:
                                onCardDrag(deltaX - this.swipeOffset, deltaY);
                                return true;
                            // Vertical gestures are never intercepted, so the children keep the
                            // whole gesture.
                            case Vertical:
                                return super.onInterceptTouchEvent(event);
                            default:
                                ErrorLogger.noWhenBranchMatched();
                                return false;
                        }
                    }
                }
            } else {
                // The down records the start point and time of the gesture; both move
                // classification and the release decision measure from this point.
                this.touchDownPoint = new PointF(event.getX(), event.getY());
                this.lastTouchTime = new Date();
            }
            return super.onInterceptTouchEvent(event);
        }
        this.touchDownPoint = null;
        this.lastTouchTime = null;
        this.swipeDirection = SwipeDirection.NotDetectedYet;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returns true even when voting is off or a card is animating, so this view keeps
        // receiving the rest of the gesture; it returns false only when no gesture is tracked.
        if (this.votingEnabled && !this.animating) {
            PointF touchDownPoint = this.touchDownPoint;
            if (touchDownPoint == null) {
                return false;
            }
            float deltaX = event.getX() - touchDownPoint.x;
            float deltaY = event.getY() - touchDownPoint.y;
            if ((event.getAction() & 0xff) == 2) {
                // Example: a down at x 100 and a move to x 150 give deltaX 50, and with
                // swipeOffset 20 the card is translated 30 px.
                onCardDrag(deltaX - this.swipeOffset, deltaY);
            }
        }
        return true;
    }

    /**
     * Called by the card pool. Like the other pool handlers below, it publishes only while the
     * stack has a top view.
     */
    public final void onActionSelected(PrinoZa.PrinoZaOption option, String fromPage) {
        if (getTopView() != null) {
            this.events.onNext(new ZappingCardEvent.ActionCardActionSelected(fromPage, option));
        }
    }

    /**
     * A click blocks interaction at once and snaps the top card back without animation. It then
     * publishes CardSelected with the top view. The same ResetRunnable that follows a swipe is
     * scheduled 100 ms later on the main thread.
     */
    public final void onCardClicked(ZappingCard card) {
        if (this.interactionBlocked) {
            Timber.Forest.d("Interaction blocked: click");
            return;
        }
        FrameLayout topView = getTopView();
        if (topView != null) {
            this.interactionBlocked = true;
            resetCard(topView, true, new SimpleCallback((byte) 18));
            this.events.onNext(new ZappingCardEvent.CardSelected(topView, card));
            Schedulers.mainThread().schedule(new ResetRunnable(this, (byte) 7), 100L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Rotation grows linearly with the drag. Example with width 1000: maxX 500 divided by 2.5 is
     * 200, so deltaX 100 tilts the card 2 degrees and deltaX 500 tilts it 10.
     */
    public final void onCardDrag(float deltaX, float deltaY) {
        if (this.votingEnabled && !this.animating) {
            FrameLayout topView = getTopView();
            if (topView != null && (ZappingCard) topView.getTag() != null) {
                float rotationStrength = deltaX / (getMaxX() / 2.5f) * 4.0f;
                topView.setTranslationX(deltaX);
                topView.setTranslationY(deltaY);
                topView.setRotation(rotationStrength);
                updateCrossFade();
                // Near rest, meaning under 2 px on both axes and under 0.5 degrees, the card stays
                // enabled; any larger displacement disables it for the drag.
                if (Math.abs(topView.getTranslationX()) < 2.0f && Math.abs(topView.getTranslationY()) < 2.0f && Math.abs(rotationStrength) < 0.5f) {
                    FrameLayout topView3 = getTopView();
                    if (topView3 != null) {
                        topView3.setEnabled(true);
                    }
                } else {
                    FrameLayout topView2 = getTopView();
                    if (topView2 != null) {
                        topView2.setEnabled(false);
                    }
                }
                Object tag = topView.getTag();
                ZappingCard zappingCard;
                if (tag instanceof ZappingCard) {
                    zappingCard = (ZappingCard) tag;
                } else {
                    zappingCard = null;
                }
                // A direction event is published on every drag step. Subscribers see SwipingRight
                // or SwipingLeft once the threshold is passed, and Swiping while the card is
                // within it.
                if (zappingCard != null) {
                    Boolean swiped = swipeDecision(deltaX, true);
                    if (Intrinsics.areEqual(swiped, Boolean.TRUE)) {
                        this.events.onNext(new ZappingCardEvent.SwipingRight(zappingCard));
                    } else if (Intrinsics.areEqual(swiped, Boolean.FALSE)) {
                        this.events.onNext(new ZappingCardEvent.SwipingLeft(zappingCard));
                    } else {
                        this.events.onNext(ZappingCardEvent.Swiping.INSTANCE);
                    }
                }
            }
        }
    }

    /**
     * Unlike the action event, this event carries the top view itself together with the dialog,
     * the option and the dialog id.
     */
    public final void onDialogOptionSelected(PrinoZa.PrinoZaOption option, PrinoZa dialog, UUID dialogId) {
        FrameLayout topView = getTopView();
        if (topView != null) {
            this.events.onNext(new ZappingCardEvent.DialogOptionSelected(topView, dialog, option, dialogId));
        }
    }

    /**
     * Passes the user id, photo index, photo list and dialog through unchanged, and only while a
     * top view exists.
     */
    public final void onPhotoClicked(long userId, int photoIndex, List photos, PrinoZa dialog) {
        if (getTopView() != null) {
            this.events.onNext(new ZappingCardEvent.PhotoClicked(userId, photoIndex, photos, dialog));
        }
    }

    public final void selectMessage(ZappingCard.UserCard userCard) {
        if (getTopView() != null) {
            this.events.onNext(new ZappingCardEvent.MessageSelected(userCard));
        }
    }

    /**
     * selectMessage receives a UserCard from the pool; this method instead uses whatever card is
     * tagged on the top view, of any ZappingCard kind.
     */
    public final void selectTopCardMessage() {
        FrameLayout topView = getTopView();
        if (topView != null) {
            Object object = topView.getTag();
            ZappingCard card;
            if (object instanceof ZappingCard) {
                card = (ZappingCard) object;
            } else {
                card = null;
            }
            if (card != null) {
                this.events.onNext(new ZappingCardEvent.MessageSelected(card));
            }
        }
    }

    /**
     * Takes effect at the next bindCards call; the card on screen keeps its colour until then.
     */
    public final void setLikeBackgroundColor(int color) {
        this.likeBackgroundColor = color;
    }

    public final void setLikeBackgroundLabel(@NotNull String label) {
        this.likeBackgroundLabel = label;
    }

    /**
     * Stored on the pool rather than on this view, and read back from there by the getter.
     */
    public final void setShowUserCardScrollAnimation(boolean show) {
        this.cardPool.showUserCardScrollAnimation = show;
    }

    /**
     * Checked on touch events only; swipeTopCard and dislikeTopCard do not consult it.
     */
    public final void setVotingEnabled(boolean enabled) {
        this.votingEnabled = enabled;
    }

    /**
     * Works like dislikeTopCard, but likeCard picks the side: true flies the card right and false
     * flies it left. The callback receives the card, the choice and the like method.
     */
    public final void swipeTopCard(boolean likeCard, @NotNull LikeMethod likeMethod) {
        FrameLayout topView = getTopView();
        if (topView != null) {
            Object tag = topView.getTag();
            ZappingCard card;
            if (tag instanceof ZappingCard) {
                card = (ZappingCard) tag;
            } else {
                card = null;
            }
            if (card != null) {
                View userInfo = topView.findViewById(R.id.userInfo);
                if (userInfo != null) {
                    userInfo.setVisibility(View.GONE);
                }
                triggerSwipeAwayAnimation(0.0f, topView, likeCard, false, new LikeCardCallback(this, card, likeCard, likeMethod));
            }
        }
    }

    // Returns true for right, false for left, null if the threshold is not exceeded
    public final Boolean swipeDecision(float deltaX, boolean positionOnly) {
        // The threshold is a fraction of the width only when positionOnly is set and the
        // configured value is positive; otherwise it is 0 and any nonzero deltaX picks a side.
        // Example: width 1000 and a value of 4 give 250, so deltaX 300 returns true, -300 returns
        // false and 100 returns null. A deltaX of exactly 0 always returns null.
        float swipeTranslationThreshold = this.gestureConfig.getSwipeTranslationThreshold();
        float swipeThreshold = (positionOnly && swipeTranslationThreshold > 0.0f) ? ((float) getWidth()) / swipeTranslationThreshold : 0.0f;
        Boolean valueOf;
        if (Math.abs(deltaX) > swipeThreshold) {
            valueOf = Boolean.valueOf(deltaX > 0.0f);
        } else {
            valueOf = null;
        }
        return valueOf;
    }

    /**
     * Flies a card off screen to one side; with placeInForeground it plays that flight backwards.
     * Example with width 1000: releaseX is 1300 to the right, the rotation is 1300 / 200 * 4 = 26
     * degrees, and deltaY 40 ends 80 px lower. interactionBlocked is set for the whole animation.
     */
    public final void triggerSwipeAwayAnimation(float deltaY, FrameLayout topView, boolean toRight, boolean placeInForeground, CardCallback onEnd) {
        this.interactionBlocked = true;
        float releaseX = (toRight ? getWidth() : -getWidth()) * 1.3f;
        float releaseY = deltaY * 2.0f;
        float releaseRotate = releaseX / (getMaxX() / 2.5f) * 4.0f;
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, new float[]{releaseX});
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, new float[]{releaseY});
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat(View.ROTATION, new float[]{releaseRotate});
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(topView, new PropertyValuesHolder[]{translateX, translateY, rotate});
        animator.setInterpolator(SWIPE_INTERPOLATOR);
        animator.addUpdateListener(new CardUpdateListener(this, (byte) 0));
        float distance = releaseX - topView.getTranslationX();
        // The swipe-away duration scales with the distance left to travel, with a minimum of 20
        // ms. Example: from translationX 300, 1000 of 1300 px remain, a ratio of 0.77, so about 76
        // ms; from rest it takes 100 ms. The reversed entrance always takes 300 ms.
        animator.setDuration(!placeInForeground ? (long) (Math.max(distance / releaseX, 0.2f) * 100.0f) : 300L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // A swiped-away card goes back to the centre, hidden under the next one, for
                // the pool to bind again.
                if (!placeInForeground) {
                    hideOverlays(topView);
                    topView.setTranslationX(0.0f);
                    topView.setTranslationY(0.0f);
                    topView.setRotation(0.0f);
                    removeView(topView);
                    addView(topView, 0);
                }
                // onEnd runs after a swiped card has moved to the bottom, so getTopView then
                // returns the next card.
                onEnd.invoke();
            }
        });
        // animating is raised after the listener is attached and before the animator runs, so
        // input is gated from the first frame.
        this.animating = true;
        // Placing a card in the foreground plays the swipe-away animation backwards
        if (!placeInForeground) {
            animator.start();
        } else {
            animator.reverse();
        }
        // Scheduled 100 ms later whichever way the animation runs, independent of its duration.
        Schedulers.mainThread().schedule(new ResetRunnable(this, (byte) 7), 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * With follow set, the card snaps to rest at once, updateCrossFade hides the overlay pieces,
     * and onEnd runs synchronously without touching animating. Otherwise a 100 ms animation
     * returns the card to rest while animating is set, and onEnd runs in the end listener.
     */
    public final void resetCard(FrameLayout view, boolean follow, CardCallback onEnd) {
        if (follow) {
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            view.setRotation(0.0f);
            updateCrossFade();
            onEnd.invoke();
            return;
        }
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, new float[]{0.0f});
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, new float[]{0.0f});
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat(View.ROTATION, new float[]{0.0f});
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{translateX, translateY, rotate});
        animator.setDuration(100L);
        animator.addUpdateListener(new CardUpdateListener(this, (byte) 1));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                onEnd.invoke();
            }
        });
        this.animating = true;
        animator.start();
    }

    /**
     * Tolerates card layouts that lack some overlays.
     */
    public static void hideOverlays(View topView) {
        // Called when a swiped card moves to the bottom, so a rebound card does not show its old
        // overlays. Alpha and scale are left as they were, and updateCrossFade sets them again on
        // the next drag.
        View crossfadeContainer = topView.findViewById(R.id.crossfadeContainer);
        if (crossfadeContainer != null) {
            crossfadeContainer.setVisibility(View.GONE);
        }
        View likeBackground = topView.findViewById(R.id.imageViewCrossfadeBackgroundLike);
        if (likeBackground != null) {
            likeBackground.setVisibility(View.GONE);
        }
        View likeIndicator = topView.findViewById(R.id.imageViewSwipeIndicatorLike);
        if (likeIndicator != null) {
            likeIndicator.setVisibility(View.GONE);
        }
        View dislikeBackground = topView.findViewById(R.id.imageViewCrossfadeBackgroundDislike);
        if (dislikeBackground != null) {
            dislikeBackground.setVisibility(View.GONE);
        }
        View dislikeIndicator = topView.findViewById(R.id.imageViewSwipeIndicatorDislike);
        if (dislikeIndicator != null) {
            dislikeIndicator.setVisibility(View.GONE);
        }
        View likeLabel = topView.findViewById(R.id.imageViewCrossfadeLikeLabel);
        if (likeLabel != null) {
            likeLabel.setVisibility(View.GONE);
        }
    }

    /** Whether the gesture under way moves the card sideways or scrolls it. */
    public enum SwipeDirection { NotDetectedYet, Horizontal, Vertical }
}
