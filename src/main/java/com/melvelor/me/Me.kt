/*
 * Caches the user in a volatile field that refreshMe writes on success. getMe answers from that
 * cache and goes to the network only while it is still empty.
 */
package com.melvelor.me

import com.melvelor.classes.ClassesRequest
import com.melvelor.data.User
import io.reactivex.Single

/** The signed-in user, loaded once from `me` and kept until the next refresh. */
class Me(private val networkHelper: ClassesRequest) : MeLoader {

    @Volatile
    private var user: User? = null

    override fun currentUser(): User? = user

    override fun getMe(): Single<User> = user?.let { Single.just(it) } ?: refreshMe()

    override fun refreshMe(): Single<User> =
        networkHelper.get(ME_PATH, User::class).doOnSuccess { user = it }

    private companion object {
        const val ME_PATH = "me"
    }
}
