/*
 * A sealed result type; a successful login carries the signed-in User.
 */
package com.melvelor.login

import com.melvelor.data.User

/** How a login attempt ended. */
sealed class LoginResult

data class LoginSucceeded(val user: User) : LoginResult()
