/*
 * Defines the contract every missing-data form follows: the dialog draws Content, sets a listener,
 * calls submitData when the user confirms, and later shows the backend's Result. Subclasses reach
 * the listener only through listener(), which needs setListener to have been called first.
 */
package com.melvelor.missingdata.handler

import android.content.Intent
import androidx.compose.runtime.Composable
import com.melvelor.data.ErrorResponseMissingData

/**
 * Asks for one kind of missing data inside the missing-data dialog: draws its form, and hands the
 * answer to its listener when the user submits it.
 */
abstract class MissingDataHandler {

    /** What the backend said once the answer was taken. */
    data class Result(val message: String?)

    fun interface Listener {
        fun onDataResolved(value: String)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Throws IllegalStateException with "No listener set" if this runs before setListener; a later
     * setListener replaces the earlier listener.
     */
    protected fun listener(): Listener = checkNotNull(listener) { "No listener set" }

    /** [primaryButtonEnabled] is false while an answer is being sent. */
    @Composable
    abstract fun Content(
        missingData: ErrorResponseMissingData,
        primaryButtonEnabled: Boolean,
        onPrimaryButtonClicked: () -> Unit,
        onSecondaryButtonClicked: () -> Unit,
    )

    abstract fun showResult(result: Result?, resultHandledListener: () -> Unit)

    protected open fun hasValidEmail(): Boolean = false

    abstract fun submitData()

    /** The result of an activity the form started, such as the photo picker. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
