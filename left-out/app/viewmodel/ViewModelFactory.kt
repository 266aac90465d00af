package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.ViewModelProviders

/**
 * Factory for `ViewModel`.
 *
 * @param initializers `ViewModel` initializers with which this factory is created.
 */
class ViewModelFactory(
    vararg private val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    /**
     * {@inheritDoc}
     * Creates a new instance of the given `Class`.
     *
     * @param modelClass a `Class` whose instance is requested
     * @param extras     an additional information for this creation request
     * @return a newly created ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The spread forwards the vararg array as separate arguments, together with the requested
        // class and the creation extras.
        return ViewModelProviders.c(
            modelClass.kotlin,
            extras,
            *initializers
        )
    }
}
