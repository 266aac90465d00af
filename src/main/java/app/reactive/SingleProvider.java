package app.reactive;

import io.reactivex.Observable;

/**
 * Sibling of toFlowable and toObservable that returns an io.reactivex Observable.
 */
public interface SingleProvider {

    Observable toSingle();

}
