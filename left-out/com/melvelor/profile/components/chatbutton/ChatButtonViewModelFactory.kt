/*
 * Builds a ChatButtonViewModel for one User, taking the events manager and feature-flag store from
 * the global injector during construction. Both lateinit fields are therefore set before
 * ViewModelProvider calls create.
 */
package com.melvelor.profile.components.chatbutton

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melvelor.data.User
import com.melvelor.di.GlobalInjector
import com.melvelor.events.EventsManager
import com.melvelor.featureflags.data.FeatureFlagStore
import javax.inject.Inject

class ChatButtonViewModelFactory(
    private val user: User
) : ViewModelProvider.NewInstanceFactory() {
    @Inject
    lateinit var eventsManager: EventsManager

    @Inject
    lateinit var featureFlagsRepository: FeatureFlagStore

    /**
     * This must run before create, because reading either lateinit field while it is unset throws.
     */
    init {
        GlobalInjector.get().inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChatButtonViewModel(
            user = user,
            eventsManager = eventsManager,
            featureFlagsRepository = featureFlagsRepository
        ) as T
}
