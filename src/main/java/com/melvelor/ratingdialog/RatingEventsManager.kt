/*
 * Acts as a hot event bus: publish pushes into a PublishSubject that events exposes. Only
 * subscribers present at that moment receive an event, so one published while no screen subscribes
 * is lost.
 */
package com.melvelor.ratingdialog

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Carries the backend's requests to ask the user for a rating to the screen in front. */
class RatingEventsManager {
    /** One request; [title] and [message] are the backend's words for the dialog. */
    data class RatingEvent(val title: String?, val message: String?)

    private val subject = PublishSubject.create<RatingEvent>()

    @JvmField
    val events: Observable<RatingEvent> = subject

    fun publish(event: RatingEvent) = subject.onNext(event)
}
