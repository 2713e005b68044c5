/*
 * Adapts a Retrofit Call into the RxJava type a service method declares, driven by flags fixed at
 * construction. adapt picks an asynchronous or a blocking source and optionally wraps it so items
 * are Result2 values or bare bodies. It can then move subscription onto a scheduler, and finally
 * converts the Observable into a Flowable, Single, Maybe, Completable or plain Observable.
 */
package net.rx;

import io.reactivex.BackpressureStrategy;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import io.reactivex.plugins.RxJavaPlugins;

final class CallAdapter<R> implements retrofit2.CallAdapter<R, Object> {
    private final Type responseType;
    @Nullable
    private final Scheduler scheduler;
    private final boolean isAsync;
    private final boolean isResult;
    private final boolean isBody;
    private final boolean isFlowable;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;

    CallAdapter(Type responseType, @Nullable Scheduler scheduler, boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable, boolean isSingle, boolean isMaybe, boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }

    @Override
    public Object adapt(Call<R> call) {
        Object responseObservable = this.isAsync ? new CallObservable<>(call) : new ExecuteObservable<>(call);
        // isResult is checked first, so it wins if both it and isBody are set; with neither set,
        // raw Responses are emitted.
        if (this.isResult) {
            responseObservable = new ResultObservable<>((Observable<Response<R>>) responseObservable);
        } else if (this.isBody) {
            responseObservable = new BodyObservable<>((Observable<Response<R>>) responseObservable);
        }

        Scheduler scheduler = this.scheduler;
        // A null scheduler leaves subscription on the thread that subscribes.
        if (scheduler != null) {
            responseObservable = ((Observable)responseObservable).subscribeOn(scheduler);
        }

        // Only the first true flag counts, in the order Flowable, Single, Maybe, Completable.
        // Flowable keeps the latest item under backpressure, and Single errors unless exactly one
        // item arrives.
        if (this.isFlowable) {
            return ((Observable)responseObservable).toFlowable(BackpressureStrategy.LATEST);
        } else if (this.isSingle) {
            return ((Observable)responseObservable).singleOrError();
        } else if (this.isMaybe) {
            return ((Observable)responseObservable).singleElement();
        } else {
            return this.isCompletable ? ((Observable)responseObservable).ignoreElements() : RxJavaPlugins.onAssembly((Observable)responseObservable);
        }
    }
}
