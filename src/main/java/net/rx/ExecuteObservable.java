/*
 * Emits the Response of a Retrofit Call executed synchronously on the subscribing thread, once per
 * subscriber. Each subscription clones the call, gives the downstream a SyncCallDisposable that
 * can cancel it, and runs execute. It delivers the response and completion only while not
 * disposed.
 */
package net.rx;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.plugins.RxJavaPlugins;

final class ExecuteObservable<T> extends Observable<Response<T>> {
    private final Call<T> call;

    ExecuteObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        Call<T> call = this.call.clone();
        // Marks that onComplete was reached, so a throw from it goes to the global handler rather
        // than becoming a second terminal event.
        boolean terminated = false;
        ExecuteObservable.SyncCallDisposable disposable = new SyncCallDisposable(call);
        observer.onSubscribe(disposable);
        // Disposing during onSubscribe skips the request entirely.
        if (!disposable.isDisposed()) {
            try {
                Response<T> response = call.execute();
                if (!disposable.isDisposed()) {
                    observer.onNext(response);
                }

                if (!disposable.isDisposed()) {
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                if (terminated) {
                    RxJavaPlugins.onError(t);
                } else if (!disposable.isDisposed()) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }

        }

    }

    private static final class SyncCallDisposable implements Disposable {
        private final Call<?> call;
        private volatile boolean disposed;

        SyncCallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            // Cancelling makes a running execute fail; the resulting exception is then dropped
            // because the disposable reports disposed.
            this.disposed = true;
            this.call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }
}
