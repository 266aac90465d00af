package app.reactive;

import org.reactivestreams.p_2;

/**
 * A ReactiveStream that also takes on the org.reactivestreams p_2 type.
 */
public interface SubscriberStream extends ReactiveStream, p_2 {
}
