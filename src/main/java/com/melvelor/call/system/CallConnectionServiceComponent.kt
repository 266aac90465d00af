/*
 * Declares the hook that fills the lateinit fields of CallConnectionService.
 */
package com.melvelor.call.system

/** Injects [CallConnectionService]; the app's component implements it. */
interface CallConnectionServiceComponent {
    fun injectCallConnectionService(service: CallConnectionService)
}
