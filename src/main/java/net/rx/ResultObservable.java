/*
 * Turns a stream of Responses into a stream of Result2 values that never signals an error for a
 * failed call. Each Response is wrapped as a success, and an upstream error is emitted as a
 * Result2 error item followed by onComplete.
 */
package net.rx;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.plugins.RxJavaPlugins;

final class ResultObservable<T> extends Observable<Result2<T>> {
    private final Observable<Response<T>> upstream;

    ResultObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super Result2<T>> observer) {
        this.upstream.subscribe(new ResultObserver<>(observer));
    }

    private static class ResultObserver<R> implements Observer<Response<R>> {
        private final Observer<? super Result2<R>> downstream;

        ResultObserver(Observer<? super Result2<R>> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(Response<R> response) {
            // Non-2xx responses count as successes here; the status stays inside the Response.
            this.downstream.onNext(Result2.success(response));
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {
            // If the downstream throws while taking the error item, that throwable is sent to
            // onError instead and completion is skipped; a second throw goes to the global handler
            // with both errors.
            try {
                this.downstream.onNext(Result2.error(throwable));
            } catch (Throwable inner1) {
                try {
                    this.downstream.onError(inner1);
                } catch (Throwable inner2) {
                    Exceptions.throwIfFatal(inner2);
                    RxJavaPlugins.onError(new CompositeException(inner1, inner2));
                }

                return;
            }

            this.downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }
    }
}
