/*
 * Carries the details of a failed login as a LoginResult; toString is overridden so logs show it
 * as Failed(...) with all five fields.
 */
package com.melvelor.login

import com.melvelor.data.PrinoZa

data class LoginFailed(
    val errorMessage: String,
    val errorType: LoginErrorType,
    val authName: String?,
    val authCodeAvailable: Boolean,
    val dialog: PrinoZa?,
) : LoginResult() {

    override fun toString(): String =
        "Failed(errorMessage=$errorMessage, errorType=$errorType, authName=$authName, " +
            "authCodeAvailable=$authCodeAvailable, dialog=$dialog)"
}
