package com.melvelor.events

import com.melvelor.screenshot.AppSection

/** Something that happened in the app which other parts of it may react to. */
sealed class Event {
    data class ScreenshotTaken(val appSection: AppSection) : Event()

    /** The account was hidden from others or shown again. */
    data object ProfileHidden : Event()
}
