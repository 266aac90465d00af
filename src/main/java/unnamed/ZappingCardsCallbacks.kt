/*
 * Small callback objects handed to the card deck view. Those run at the end of a card animation
 * turn the outcome into a Liked or Disliked event on the view's events stream. Others switch
 * voting, lift the touch blocker over an ad, keep the overlays in step during an animation, or
 * clear the interaction block. The Byte action fields tag each callback, but only BoundCallback
 * and SwipeResultCallback read theirs. Static helpers cover error logging, log text, releasing
 * pooled Compose views and posting to the main thread after a delay.
 */
package unnamed

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.poolingcontainer.callPoolingContainerOnRelease
import com.melvelor.data.tracking.LikeMethod
import com.melvelor.zapping.ZappingCard
import com.melvelor.zapping.view.ZappingCardEvent
import com.melvelor.zapping.view.ZappingCardsView
import java.util.concurrent.TimeUnit
import timber.log.Timber
import zapping.ZappingCardsPair

/** Runs when a card's animation ends. */
fun interface CardCallback {
    fun invoke()
}

/** Nothing more to do once the card is in place. */
class SimpleCallback(@Suppress("unused") private val action: Byte) : CardCallback {
    override fun invoke() = Unit
}

/** A card sent away by [ZappingCardsView.swipeTopCard]: liked, or passed when [like] is false. */
class LikeCardCallback(
    private val view: ZappingCardsView,
    private val card: ZappingCard,
    private val like: Boolean,
    private val likeMethod: LikeMethod,
) : CardCallback {
    /**
     * Emits one event per run, with the like method passed through unchanged.
     */
    override fun invoke() = view.events.onNext(
        if (like) ZappingCardEvent.Liked(card, likeMethod) else ZappingCardEvent.Disliked(card, likeMethod),
    )
}

/**
 * Always emits a pass, whatever its action holds.
 */
class DislikeCardCallback(
    private val view: ZappingCardsView,
    private val card: ZappingCard,
    private val likeMethod: LikeMethod,
    @Suppress("unused") private val action: Byte,
) : CardCallback {
    override fun invoke() = view.events.onNext(ZappingCardEvent.Disliked(card, likeMethod))
}

/** A card swiped off by hand: to the right (0) is a like, to the left (1) a pass. */
class SwipeResultCallback(private val view: ZappingCardsView, private val card: ZappingCard, private val action: Byte) : CardCallback {
    /**
     * Any action other than 0 counts as a pass, not only 1.
     */
    override fun invoke() = view.events.onNext(
        if (action == 0.toByte()) ZappingCardEvent.Liked(card, LikeMethod.Swipe) else ZappingCardEvent.Disliked(card, LikeMethod.Swipe),
    )
}

/** Bound to [target]: an ad card's close timeout (action 7) ends, giving voting back. */
class BoundCallback(private val target: Any, private val action: Byte) : CardCallback {
    override fun invoke() {
        // Any other action does nothing; with action 7, target must be a BooleanCallback, or the
        // cast throws ClassCastException.
        if (action == 7.toByte()) (target as BooleanCallback).invoke(true)
    }
}

/** An ad card's close start: voting stays off until the ad may be closed. */
class BooleanCallback(private val view: ZappingCardsView, @Suppress("unused") private val action: Byte) {
    fun invoke(enabled: Boolean) = view.setVotingEnabled(enabled)
}

/** The close button of an ad card: voting comes back and the ad card is passed. */
class AdCloseClickCallback(
    private val view: ZappingCardsView,
    @Suppress("unused") private val pair: ZappingCardsPair,
    @Suppress("unused") private val action: Byte,
) : () -> Unit {
    override fun invoke() {
        // Voting is switched back on first, and only then is the top card passed.
        view.setVotingEnabled(true)
        view.dislikeTopCard(LikeMethod.Button)
    }
}

/** The click delay of an ad is over: the blocker goes and the ad's button takes taps. */
class AdInteractionRunnable(
    private val container: FrameLayout,
    private val touchBlocker: View,
    private val ctaView: View?,
    @Suppress("unused") private val action: Byte,
) : Runnable {
    override fun run() {
        // With the blocker gone, touches reach the ad again; when there is no CTA view, only the
        // blocker is removed.
        container.removeView(touchBlocker)
        ctaView?.isEnabled = true
    }
}

/** Swallows every touch. */
class TouchConsumer(@Suppress("unused") private val action: Byte) : View.OnTouchListener {
    /**
     * Returning true marks every event as handled, so nothing under the view receives it.
     */
    override fun onTouch(v: View, event: MotionEvent) = true
}

/** Keeps the like and pass overlays in step with a moving card. */
class CardUpdateListener(private val view: ZappingCardsView, @Suppress("unused") private val action: Byte) :
    ValueAnimator.AnimatorUpdateListener {
    /**
     * Called on every frame of the card animation.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) = view.updateCrossFade()
}

/** Ends the interaction block once the tap or swipe has been handled. */
class ResetRunnable(private val view: ZappingCardsView, @Suppress("unused") private val action: Byte) : Runnable {
    override fun run() {
        // Clearing the flag lets the deck accept the next tap or swipe.
        view.interactionBlocked = false
    }
}

/**
 * Lets callers build ConstraintLayout params from a width and a height alone.
 */
class ConstraintParams(width: Int, height: Int) : ConstraintLayout.LayoutParams(width, height)

object ErrorLogger {
    /**
     * Wraps the message in an IllegalStateException so that Timber logs it with a stack trace.
     */
    @JvmStatic
    fun logError(message: String) = Timber.e(IllegalStateException(message))

    /**
     * Its return type is Nothing, so a call can end a when branch that is used as an expression.
     */
    @JvmStatic
    fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}

object LogMessages {
    /**
     * Joins the five parts in order, with floats in their default string form; e.g. ("x=", 1.5f,
     * ", y=", 2f, "") gives "x=1.5, y=2.0".
     */
    @JvmStatic
    fun build(a: String, b: Float, c: String, d: Float, e: String): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)
}

/** The deck's pooled cards hold compositions: they are released with the deck. */
object ComposeStateCollector {
    @JvmStatic
    fun unregister(view: View) = view.callPoolingContainerOnRelease()
}

/** Runs work on the main thread after a delay. */
object Schedulers {
    /**
     * One handler on the main looper, created when Schedulers is first used and shared by every
     * caller.
     */
    private val main = MainThread(Handler(Looper.getMainLooper()))

    @JvmStatic
    fun mainThread(): MainThread = main

    class MainThread(private val handler: Handler) {
        /**
         * The delay is converted to milliseconds first, e.g. 2 seconds posts after 2000 ms; the
         * result is the Boolean from postDelayed.
         */
        fun schedule(runnable: Runnable, delay: Long, unit: TimeUnit) = handler.postDelayed(runnable, unit.toMillis(delay))
    }
}
