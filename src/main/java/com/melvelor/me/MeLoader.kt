package com.melvelor.me

import com.melvelor.data.User
import io.reactivex.Single

/** Gives the signed-in user. */
interface MeLoader {
    fun getMe(): Single<User>

    fun refreshMe(): Single<User>

    fun currentUser(): User?
}
