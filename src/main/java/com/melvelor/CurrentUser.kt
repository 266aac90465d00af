package com.melvelor

import com.melvelor.data.User

/** The signed-in user as last loaded; null before the first load. */
fun currentUser(): User? = App.component.me.currentUser()
