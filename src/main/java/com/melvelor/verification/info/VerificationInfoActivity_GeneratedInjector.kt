/*
 * Declares the single method through which a VerificationInfoActivity receives its injected
 * dependencies.
 */
package com.melvelor.verification.info

/** The component that [Hilt_VerificationInfoActivity] injects through. */
interface VerificationInfoActivity_GeneratedInjector {
    fun injectVerificationInfoActivity(verificationInfoActivity: VerificationInfoActivity)
}
