/*
 * Combines the fusion-capable queue contract with RxJava's Disposable in one type.
 */
package queue;

import io.reactivex.disposables.Disposable;

public interface FuseableDisposable<T> extends FusionQueue<T>, Disposable {
}
