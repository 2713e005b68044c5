/*
 * Emits the Response of a Retrofit Call made asynchronously, once per subscriber. Each
 * subscription clones the call and hands the downstream an AsyncCallDisposable before enqueueing.
 * That object also serves as the Retrofit callback: it forwards the response followed by
 * completion, or the failure, and cancels the call when disposed.
 */
package net.rx;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.plugins.RxJavaPlugins;

final class CallObservable<T> extends Observable<Response<T>> {
    private final Call<T> call;

    CallObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        // Cloning gives each subscriber its own request, since a Retrofit Call can run only once.
        Call<T> call = this.call.clone();
        AsyncCallDisposable<T> disposable = new AsyncCallDisposable<>(call, observer);
        observer.onSubscribe(disposable);
        // Disposing inside onSubscribe prevents the request from being sent at all.
        if (!disposable.isDisposed()) {
            call.enqueue(disposable);
        }

    }

    private static final class AsyncCallDisposable<T> implements Disposable, Callback<T> {
        private final Call<?> call;
        private final Observer<? super Response<T>> observer;
        private volatile boolean disposed;
        boolean completed = false;


        AsyncCallDisposable(Call<?> call, Observer<? super Response<T>> observer1) {
            this.call = call;
            this.observer = observer1;
        }

        @Override
        public void onFailure(Call<T> call, Throwable throwable1) {
            // A failure caused by dispose cancelling the call is not reported downstream.
            if (!call.isCanceled()) {
                try {
                    observer.onError(throwable1);
                } catch (Throwable t2) {
                    Exceptions.throwIfFatal(t2);
                    RxJavaPlugins.onError(new CompositeException(throwable1, t2));
                }
            }

        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (!this.disposed) {
                try {
                    this.observer.onNext(response);
                    if (!this.disposed) {
                        this.completed = true;
                        this.observer.onComplete();
                    }

                } catch (Throwable t1) {
                    Exceptions.throwIfFatal(t1);
                    // completed tells whether the throw came from onComplete, which cannot be
                    // followed by onError, so that throw goes to the global handler; a throw from
                    // onNext becomes onError unless the subscriber has disposed.
                    if (this.completed) {
                        RxJavaPlugins.onError(t1);
                    } else if (!this.disposed) {
                        try {
                            this.observer.onError(t1);
                        } catch (Throwable t2) {
                            Exceptions.throwIfFatal(t2);
                            RxJavaPlugins.onError(new CompositeException(t1, t2));
                        }
                    }
                }
            }
        }

        @Override
        public void dispose() {
            // The flag is set before cancelling so that a response racing with dispose is dropped
            // by onResponse.
            this.disposed = true;
            this.call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }
    }

}
