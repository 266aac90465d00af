package com.melvelor.pushmessages.inapp

import android.app.Activity
import com.melvelor.data.User
import com.melvelor.sessionstate.SessionListener
import com.melvelor.sessionstate.SessionStateHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The in-app notification on show, if any; its session listener shows it on the screen in front. */
object NotificationSnackbarRepository {
    private val state = MutableStateFlow<NotificationSnackbarModel?>(null)

    val model: StateFlow<NotificationSnackbarModel?> = state.asStateFlow()

    @JvmStatic
    fun set(model: NotificationSnackbarModel?) {
        state.value = model
    }

    /** A new listener on each call, to be registered once. */
    @JvmStatic
    fun sessionListener(): SessionListener = object : SessionStateHandler() {
        override fun onLogout(user: User?) = set(null)
    }
}
