/*
 * Declares the hook that fills the lateinit fields of CallService.
 */
package com.melvelor.call

/** Injects [CallService]; the app's component implements it. */
interface CallServiceComponent {
    fun injectCallService(service: CallService)
}
