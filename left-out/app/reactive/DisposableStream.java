package app.reactive;

import io.reactivex.disposables.Disposable;

/**
 * A ReactiveStream that is also an RxJava Disposable, so it can be disposed directly.
 */
public interface DisposableStream extends ReactiveStream, Disposable {
}
