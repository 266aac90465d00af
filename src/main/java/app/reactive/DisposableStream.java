package app.reactive;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.QueueFuseable;

/**
 * A QueueFuseable that is also an RxJava Disposable, so it can be disposed directly.
 */
public interface DisposableStream extends QueueFuseable, Disposable {
}
