/*
 * Factory methods that wrap a Reactive Streams Publisher in RxJava's ParallelFromPublisher. The
 * two shorter overloads delegate to the three-argument one. The first fills in the number of
 * available processors as parallelism and Flowable.bufferSize() as prefetch. The second fills in
 * only the buffer size.
 */
package app.parallel;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.parallel.ParallelFromPublisher;

import org.reactivestreams.Publisher;

public abstract class ParallelFlowable {

    public static ParallelFlowable fromPublisher(Publisher source) {
        return fromPublisherWithParallelismAndPrefetch(source, Runtime.getRuntime().availableProcessors(), Flowable.bufferSize());
    }

    public static ParallelFlowable fromPublisherWithParallelism(Publisher source, int parallelism) {
        return fromPublisherWithParallelismAndPrefetch(source, parallelism, Flowable.bufferSize());
    }

    public static ParallelFlowable fromPublisherWithParallelismAndPrefetch(Publisher source,
                                                                           int parallelism,
                                                                           int prefetch) {
        // Each argument passes through an ObjectHelper call before construction, in the order
        // source, parallelism, prefetch.
        ObjectHelper.e(source, "source");
        ObjectHelper.f(parallelism, "parallelism");
        ObjectHelper.f(prefetch, "prefetch");
        // The new operator is returned through AssemblyHooks.onAssembly rather than directly.
        return app.hooks.AssemblyHooks.onAssembly(new ParallelFromPublisher(source, parallelism, prefetch));
    }
}
