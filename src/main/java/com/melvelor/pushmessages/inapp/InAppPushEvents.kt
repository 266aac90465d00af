/*
 * A process-wide event bus; subscribers receive only the events emitted after they subscribe.
 */
package com.melvelor.pushmessages.inapp

import io.reactivex.subjects.PublishSubject

object InAppPushEvents {
    val subject: PublishSubject<Any> = PublishSubject.create()
}
