/*
 * Single-method contract taking one Disposable; what removing it means is left to implementers.
 */
package app.disposables;

public interface DisposableRemover {

    void remove(io.reactivex.disposables.Disposable disposable);

}
