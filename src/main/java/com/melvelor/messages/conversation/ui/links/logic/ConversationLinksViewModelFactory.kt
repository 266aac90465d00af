/*
 * Creates the links-tab view model from two inputs: a conversation provider looked up by the tab's
 * URL and the referrer, and the current user loaded from MeLoader.
 */
package com.melvelor.messages.conversation.ui.links.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.di.GlobalInjector
import com.melvelor.me.MeLoader
import com.melvelor.messages.conversation.ui.main.ConversationState
import javax.inject.Inject
import app.messages.conversation.ConversationProviderCache

class ConversationLinksViewModelFactory(
    private val referrer: Referrer,
    private val linksTab: ConversationState.ConversationTab.LinksTab,
) : ViewModelProvider.Factory {

    @Inject
    lateinit var conversationProviderFactory: ConversationProviderCache

    @Inject
    lateinit var meLoader: MeLoader

    /**
     * Injection in init fills both lateinit fields before create can run; without it, create would
     * throw UninitializedPropertyAccessException.
     */
    init {
        GlobalInjector.get().inject(this)
    }

    /**
     * The cast is unchecked, and this factory returns a ConversationLinksViewModel whatever
     * modelClass requests.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ConversationLinksViewModel(
            conversationProviderFactory.getProvider(linksTab.url, referrer),
            meLoader.getMe(),
        ) as T
}
