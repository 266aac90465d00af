package com.melvelor.events

import com.melvelor.data.User
import com.melvelor.screenshot.AppSection

/** Something that happened in the app which other parts of it may react to. */
sealed class Event {
    data class ScreenshotTaken(val appSection: AppSection) : Event()

    data class MeUpdated(val user: User) : Event()

    /** The account was hidden from others or shown again. */
    data object ProfileHidden : Event()

    /** The user saved a field of their own profile. */
    data object ProfileFilled : Event()
}
