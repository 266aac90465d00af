/*
 * Groups RxJava Disposables so they can be disposed together. add stores items in a lazily created
 * LinkedList until the container is disposed; after that, add disposes each new item at once and
 * returns false. dispose sets the volatile flag and detaches the list under the lock, then
 * disposes the members outside it and collects non-fatal errors. remove detaches and disposes one
 * item, while delete only detaches it.
 */
package app.disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    List disposables;
    volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /** Detaches the item without disposing it. */
    @Override
    public boolean delete(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        // This unlocked read of the volatile flag is a fast path. The check is repeated under the
        // lock because dispose may run in between.
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            List list = this.disposables;
            // List.remove drops only the first matching entry, so an item added twice is still
            // held once afterwards.
            if (list == null || !list.remove(disposable)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List list = this.disposables;
                    if (list == null) {
                        list = new LinkedList();
                        this.disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed. The item is disposed rather than
        // stored, so it is never left live and untracked.
        disposable.dispose();
        return false;
    }

    void disposeAll(List list) {
        if (list == null) {
            return;
        }
        List arrayList = null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            try {
                ((Disposable) it.next()).dispose();
            } catch (Throwable th) {
                // Fatal errors are rethrown immediately, stopping the loop. Other errors are
                // collected so that the remaining items still get disposed.
                Exceptions.throwIfFatal(th);
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.add(th);
            }
        }
        if (arrayList != null) {
            // A single error is rethrown through ExceptionHelper.wrapOrThrow. Two or more are
            // bundled into one CompositeException.
            if (arrayList.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) arrayList.get(0));
            }
            throw new CompositeException(arrayList);
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            list = this.disposables;
            // Nulling the field means later add and delete calls cannot touch the detached list.
            this.disposables = null;
        }
        // This runs outside the lock, so no member's dispose code runs while the monitor is held.
        disposeAll(list);
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
