package app.reactive;

import io.reactivex.q_2;

/**
 * Sibling of toFlowable and toObservable that returns the io.reactivex q_2 type.
 */
public interface SingleProvider {

    q_2 toSingle();

}
