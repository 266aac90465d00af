/*
 * Lets objects built outside the graph ask it to fill their injected fields. Each overload takes
 * one such type, and get returns App.component, which therefore implements every overload.
 */
package com.melvelor.di

import com.melvelor.App
import com.melvelor.ads.core.cache.BaseAdController
import com.melvelor.network.ApiRequest
import com.melvelor.sessionstate.SessionStateListener
import com.melvelor.handlers.nps.NpsViewModelFactory
import com.melvelor.ratingdialog.RatingDialogController

/** Fills the injected fields of objects the graph does not create itself. */
interface GlobalInjector {
    fun inject(apiRequest: ApiRequest)

    fun inject(sessionStateListener: SessionStateListener)

    fun inject(ratingDialogController: RatingDialogController)

    fun inject(npsViewModelFactory: NpsViewModelFactory)

    fun inject(baseAdController: BaseAdController)

    fun inject(conversationLinksViewModelFactory: com.melvelor.messages.conversation.ui.links.logic.ConversationLinksViewModelFactory)

    companion object {
        // JvmStatic lets Java callers write GlobalInjector.get() without going through Companion.
        @JvmStatic
        fun get(): GlobalInjector = App.component
    }
}
