/*
 * Holds the outcome of one call as either a Response or an error. The two factories reject null,
 * so exactly one of the fields is set; ResultObservable builds one for each response or upstream
 * error.
 */
package net.rx;

import javax.annotation.Nullable;

import retrofit2.Response;

public final class Result2<T> {
    @Nullable
    private final Response<T> response;
    @Nullable
    private final Throwable error;

    private Result2(@Nullable Response<T> response, @Nullable Throwable error) {
        this.response = response;
        this.error = error;
    }

    public static <T> Result2<T> error(Throwable error) {
        if (error == null) {
            throw new NullPointerException("error == null");
        } else {
            return new Result2<>(null, error);
        }
    }

    public static <T> Result2<T> success(Response<T> response) {
        if (response == null) {
            throw new NullPointerException("response == null");
        } else {
            return new Result2<>(response, null);
        }
    }

}
