/*
 * Each interface has one method through which the component injects a fragment: one for the inbox
 * overview, one for the archive.
 */
package com.melvelor.messages.overview

/** Hilt's entry point of [MessagesOverviewFragment], implemented by the app's component. */
interface MessagesOverviewFragmentInjector {
    fun injectMessagesOverviewFragment(fragment: MessagesOverviewFragment)
}

/** Hilt's entry point of [MessagesArchiveFragment], implemented by the app's component. */
interface MessagesArchiveFragmentInjector {
    fun injectMessagesArchiveFragment(fragment: MessagesArchiveFragment)
}
