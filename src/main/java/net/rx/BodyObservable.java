/*
 * Turns a stream of Retrofit Responses into a stream of their bodies. BodyObserver forwards the
 * body of each successful (2xx) response and converts any other response into an HttpException
 * error. It then records that it has terminated, so the upstream's following onComplete or onError
 * does not reach the downstream a second time.
 */
package net.rx;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.Disposable;

import retrofit2.adapter.rxjava2.HttpException;
import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.plugins.RxJavaPlugins;

final class BodyObservable<T> extends Observable<T> {
    private final Observable<Response<T>> upstream;

    BodyObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        this.upstream.subscribe(new BodyObserver<>(observer));
    }

    private static class BodyObserver<R> implements Observer<Response<R>> {
        private final Observer<? super R> downstream;
        private boolean terminated;

        BodyObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(Response<R> response) {
            if (response.isSuccessful()) {
                this.downstream.onNext(response.body());
            } else {
                // Set before signalling so that a later upstream terminal event is swallowed and
                // the downstream sees only one terminal signal.
                this.terminated = true;
                HttpException t = new HttpException(response);

                try {
                    this.downstream.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }

            }
        }

        @Override
        public void onComplete() {
            if (!this.terminated) {
                this.downstream.onComplete();
            }

        }

        @Override
        public void onError(Throwable throwable) {
            if (!this.terminated) {
                this.downstream.onError(throwable);
            } else {
                AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                assertionError.initCause(throwable);
                RxJavaPlugins.onError(assertionError);
            }

        }

        @Override
        public void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }
    }
}
