/*
 * Built on an Rx PublishSubject: an event published with no subscriber is lost, late subscribers
 * get no replay, and publish emits on the caller's thread.
 */
package com.melvelor.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The app's event bus: hands each published [Event] to everyone listening at that moment. */
class EventsManager {
    private val subject = PublishSubject.create<Event>()

    val events: Observable<Event> = subject

    fun publish(event: Event) = subject.onNext(event)
}
