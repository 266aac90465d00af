/*
 * Wraps an Android KeyEvent in an inline value class labelled in toString.
 */
package app.input.key

import android.view.KeyEvent

import kotlin.jvm.JvmInline

@JvmInline
value class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
