/*
 * Keeps the current in-app notification in a state flow and draws it on whichever MelvelorActivity
 * is resumed. set publishes a model, and the listener from sessionListener collects the flow on
 * each resume. For every value it tears down the old view and, unless the value is null, attaches
 * a new one at the top of the activity's content view. Pause cancels the collection and removes
 * the view. A StateFlow hands its current value to each new collector, so a model that is still
 * set is shown again on the next resume. Logout sets null.
 */
package com.melvelor.pushmessages.inapp

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.melvelor.App
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.User
import com.melvelor.sessionstate.SessionListener
import com.melvelor.sessionstate.SessionStateHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The in-app notification on show, if any. Its session listener shows it at the top of the app's
 * screen in front; a tap opens its link, a swipe dismisses it.
 */
object NotificationSnackbarRepository {
    /**
     * Starts at null, so nothing is shown until set receives a model.
     */
    private val state = MutableStateFlow<NotificationSnackbarModel?>(null)

    val model: StateFlow<NotificationSnackbarModel?> = state.asStateFlow()

    @JvmStatic
    fun set(model: NotificationSnackbarModel?) {
        state.value = model
    }

    /** A new listener on each call, to be registered once. */
    @JvmStatic
    fun sessionListener(): SessionListener = object : SessionStateHandler() {
        // Both belong to this one listener object, so registering the same object twice would make
        // them shared.
        private var job: Job? = null
        private var snackbar: NotificationSnackbar? = null

        override fun onApplicationResume(user: User?, activity: Activity) {
            val host = activity as? MelvelorActivity ?: return
            // Cancels the collection bound to the previous activity, so only the latest resumed
            // activity draws the notification.
            job?.cancel()
            job = host.lifecycleScope.launch { model.collect { show(host, it) } }
        }

        override fun onApplicationPause(user: User?, activity: Activity) {
            job?.cancel()
            snackbar?.removeSnackbar(clearRepository = false)
            snackbar = null
        }

        override fun onLogout(user: User?) = set(null)

        private fun show(activity: MelvelorActivity, model: NotificationSnackbarModel?) {
            // A null model hides the current view with animation; any other value removes it, and
            // the new view is built below.
            snackbar?.let { if (model == null) it.hide(animate = true, clearRepository = false) else it.removeSnackbar(false) }
            snackbar = null
            // Stops after the old view is gone, which is how set(null) and logout make the
            // notification disappear.
            model ?: return
            // Without a content view nothing is added, and snackbar stays null.
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            snackbar = NotificationSnackbar(activity).apply {
                placement = NotificationSnackbar.Placement.TOP
                binding.contents.setContent { NotificationSnackbarContentsComposable(model) }
                // Only a tap passes clearRepository = true. Pause and replacement pass false.
                onClickAction = {
                    model.url?.let { App.component.openUrlAction(it) }
                    hide(animate = true, clearRepository = true)
                }
                content.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
                // getRootWindowInsets returns null while the view has no window; show receives
                // that value as it is.
                show(ViewCompat.getRootWindowInsets(content), animate = true)
            }
        }
    }
}
