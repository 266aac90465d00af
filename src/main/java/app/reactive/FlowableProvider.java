/*
 * Contract for types that supply an RxJava Flowable through toFlowable.
 */
package app.reactive;

import io.reactivex.Flowable;

public interface FlowableProvider {

    Flowable toFlowable();

}
