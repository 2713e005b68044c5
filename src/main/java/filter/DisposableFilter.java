/*
 * Declares three boolean checks on an RxJava Disposable: accept, reject and retained.
 */
package filter;

import io.reactivex.disposables.Disposable;

public interface DisposableFilter {
    boolean acceptDisposable(Disposable disposable);

    boolean rejectDisposable(Disposable disposable);

    boolean isRetained(Disposable disposable);
}
