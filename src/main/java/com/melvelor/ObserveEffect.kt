/*
 * Collects a Flow in a lifecycle owner's scope.
 */
package com.melvelor

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/** Hands each effect to [onEffect] while [owner] lives; a failure of the source goes to [onError]. */
fun <T> Flow<T>.observeEffect(owner: LifecycleOwner, onEffect: (T) -> Unit, onError: (Throwable) -> Unit) {
    // lifecycleScope cancels the collection when the owner is destroyed. catch only sees upstream
    // failures, so an exception thrown inside onEffect never reaches onError.
    owner.lifecycleScope.launch { catch { onError(it) }.collect { onEffect(it) } }
}
