/*
 * Three kinds of login failure as a plain enum, with no data attached.
 */
package com.melvelor.login

/** Why a login failed: the credentials, the connection, or the server. */
enum class LoginErrorType {
    CREDENTIALS,
    NETWORK,
    SERVER,
}
