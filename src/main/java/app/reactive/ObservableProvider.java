/*
 * Contract for types that supply an RxJava Observable through toObservable.
 */
package app.reactive;

import io.reactivex.Observable;

public interface ObservableProvider {

    Observable toObservable();

}
