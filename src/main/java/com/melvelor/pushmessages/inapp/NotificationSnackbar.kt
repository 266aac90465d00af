package com.melvelor.pushmessages.inapp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.NotificationSnackbarBinding
import com.melvelor.classes.MelvelorActivity
import com.pinkapp.R
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * In-app notification view that slides in from the top or bottom edge, depending on placement. It
 * watches the activity lifecycle so it can tear itself down on destroy. Swiped away sideways, it
 * is dismissed.
 */
class NotificationSnackbar(activity: MelvelorActivity) : HorizontallySwipableLayout(activity), DefaultLifecycleObserver {

    enum class Placement(val isTop: Boolean) { TOP(true), BOTTOM(false) }

    val binding: NotificationSnackbarBinding

    var currentAnimator: ObjectAnimator? = null
    var hidePending = false
    @JvmField
    var isShown = false

    var onClickAction: (() -> Unit)? = null
    var onDismissAction: (() -> Unit)? = null

    /** A null placement is treated as bottom. */
    var placement: Placement? = null

    private val disposables = CompositeDisposable()

    init {
        inflate(activity, com.melvelor.R.layout.view_notification_snackbar, this)
        binding = NotificationSnackbarBinding.bind(this)
        // 16dp becomes pixels for the current density; at density 2.0 this is 32px of padding on
        // every side.
        val padding = dp(16F)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(com.melvelor.R.drawable.notification_background)
        layoutTransition = LayoutTransition()
        elevation = 8F
        // Registering here is what lets onDestroy run when the activity is destroyed.
        activity.lifecycle.addObserver(this)
        disposables.add(events.subscribe({
            onDismissAction?.invoke()
            hide(animate = false, clearRepository = true)
        }, Timber::w))
        setOnClickListener { onClickAction?.invoke() }
        id = android.R.id.content
        // The ComposeView inside looks up these view tree owners, so the activity is installed as
        // lifecycle, view model store and saved state owner.
        setTag(R.id.view_tree_lifecycle_owner, activity)
        setTag(R.id.view_tree_view_model_store_owner, activity)
        setTag(R.id.view_tree_saved_state_registry_owner, activity)
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

    /**
     * Sets edge margins from the insets, puts the view fully off-screen beyond its edge, then
     * slides it to translation 0 over 500 ms or jumps there.
     */
    fun show(windowInsets: WindowInsetsCompat?, animate: Boolean) {
        isShown = true
        hidePending = true
        // 8dp gap kept from the screen edge and from each side.
        val margin = dp(8F)
        val bars = windowInsets?.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        val topInset = bars?.top ?: statusBarHeight()
        // Without insets the bottom inset stays 0, while the top still falls back to the status
        // bar height.
        val bottomInset = bars?.bottom ?: 0
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            val isTop = placement?.isTop == true
            // Only the edge named by placement gets an inset-based margin and the opposite edge
            // gets 0.
            params.topMargin = if (isTop) topInset + margin else 0
            params.leftMargin = margin
            params.rightMargin = margin
            params.bottomMargin = if (isTop) 0 else bottomInset + margin
            layoutParams = params
            // Start off-screen: above the top edge when placed at the top, below the bottom edge
            // otherwise.
            translationY = if (isTop) -(params.topMargin + measuredHeight).toFloat() else (params.bottomMargin + measuredHeight).toFloat()
        }
        isVisible = true
        if (animate) {
            slideTo(0F)
        } else {
            translationY = 0F
        }
    }

    /**
     * The animate flag only matters while a hide is pending. Otherwise the view is moved
     * off-screen, removed and made gone at once.
     */
    fun hide(animate: Boolean, clearRepository: Boolean) {
        val params = layoutParams as? ViewGroup.MarginLayoutParams
        val isTop = placement?.isTop == true
        val margin = if (isTop) params?.topMargin ?: 0 else params?.bottomMargin ?: 0
        // Positive moves down past the bottom edge for bottom or null placement, negative moves up
        // past the top edge.
        val distance = (margin + measuredHeight).toFloat() * if (isTop) -1 else 1
        if (!hidePending) {
            translationY = distance
            removeSnackbar(clearRepository)
            isGone = true
            return
        }
        hidePending = false
        if (animate) {
            slideTo(distance).addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = removeSnackbar(clearRepository)
            })
            return
        }
        translationY = distance
        removeSnackbar(clearRepository)
    }

    /** Finishes any running slide first, so two animators never drive translationY at once. */
    private fun slideTo(translation: Float): ObjectAnimator {
        currentAnimator?.removeAllListeners()
        currentAnimator?.end()
        return ObjectAnimator.ofFloat(this, "translationY", translationY, translation).apply {
            duration = 500L
            interpolator = AccelerateDecelerateInterpolator()
            start()
            currentAnimator = this
        }
    }

    /**
     * Safe to call when the view is already detached: the repository is cleared if asked and
     * nothing else happens.
     */
    fun removeSnackbar(clearRepository: Boolean) {
        isShown = false
        if (clearRepository) {
            NotificationSnackbarRepository.set(null)
        }
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun statusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Disposes subscriptions, finishes the animation and detaches the view. It then drops both
     * callbacks so they are not held past the activity.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        disposables.dispose()
        currentAnimator?.end()
        (parent as? ViewGroup)?.removeView(this)
        onClickAction = null
        onDismissAction = null
    }
}
