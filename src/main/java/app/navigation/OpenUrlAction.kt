/*
 * A single-method interface, so a lambda can serve as an OpenUrlAction.
 */
package app.navigation

/** Opens a url from code that holds no activity; true when something opened it. */
fun interface OpenUrlAction {
    operator fun invoke(url: String): Boolean
}
