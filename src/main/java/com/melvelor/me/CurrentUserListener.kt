/*
 * A single-method functional interface, so a lambda that takes the User can serve as the listener.
 */
package com.melvelor.me

import com.melvelor.data.User

/** Hears the current user once it is (re)loaded. */
fun interface CurrentUserListener {
    fun onCurrentUser(user: User)
}
