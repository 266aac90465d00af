/*
 * Defines fetching and reading the user. load reuses refreshMe and drops the value, keeping only
 * completion or the error.
 */
package com.melvelor.me

import com.melvelor.data.User
import io.reactivex.Completable
import io.reactivex.Single

/** Gives the signed-in user. */
interface MeLoader {
    fun getMe(): Single<User>

    fun refreshMe(): Single<User>

    fun currentUser(): User?

    /** Loads the user again, telling only when it is done. */
    fun load(): Completable = refreshMe().ignoreElement()
}
