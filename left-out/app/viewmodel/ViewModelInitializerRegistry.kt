/*
 * Collects at most one initializer per ViewModel class, keyed by KClass, and turns the collected
 * initializers into a ViewModelProvider.Factory through ViewModelProviders.a.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.internal.ViewModelProviders
import app.closeable.DayMonth
import kotlin.reflect.KClass

class ViewModelInitializerRegistry {

    private val initializers = mutableMapOf<KClass<*>, ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (extras: CreationExtras) -> T
    ) {
        // A repeated class makes require throw IllegalArgumentException, and the first initializer
        // stays registered.
        require(clazz !in initializers) {
            "A `initializer` with the same `clazz` has already been added: ${DayMonth.nameOf(clazz)}."
        }

        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    fun build(): ViewModelProvider.Factory = ViewModelProviders.a(initializers.values)
}
