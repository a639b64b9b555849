/*
 * A closed three-way outcome type. The private constructor lets only the nested Loading, Success
 * and Error classes extend it, so callers can branch with instanceof knowing there are no other
 * cases.
 */
package com.valtenix.meltara.entity;

/**
 * The outcome of fetching the config: still loading, the data, or the failure.
 */
public abstract class Result<T> {
    private Result() {
    }

    public static final class Loading<T> extends Result<T> {
    }

    public static final class Success<T> extends Result<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public static final class Error<T> extends Result<T> {
        public final Exception exception;

        public Error(Exception exception) {
            this.exception = exception;
        }
    }
}
