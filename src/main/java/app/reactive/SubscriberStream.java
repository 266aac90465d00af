package app.reactive;

import io.reactivex.internal.fuseable.QueueFuseable;

import org.reactivestreams.Subscription;

/**
 * A QueueFuseable that also takes on the org.reactivestreams Subscription type.
 */
public interface SubscriberStream extends QueueFuseable, Subscription {
}
