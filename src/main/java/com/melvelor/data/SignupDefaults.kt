/*
 * Gives the age bounds for the birthday picker through a listener.
 */
package com.melvelor.data

/** The age bounds a birthday is picked within: sign-up's age gate, 18 to 99 unless given. */
class SignupDefaults(val minAge: Int = 18, val maxAge: Int = 99) {

    fun interface OnRetrievedListener {
        fun onDefaultsRetrieved(defaults: SignupDefaults)
    }

    /**
     * get calls the listener at once, on the calling thread, with 18 and 99, and loads nothing.
     */
    companion object {
        @JvmStatic
        fun get(listener: OnRetrievedListener) = listener.onDefaultsRetrieved(SignupDefaults())
    }
}
