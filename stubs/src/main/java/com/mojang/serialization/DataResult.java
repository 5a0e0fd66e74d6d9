// Stand-in for DataFixerUpper: the outcome of encoding or decoding.
package com.mojang.serialization;

import java.util.Optional;

/** A value, or an error message. */
public record DataResult<R>(Optional<R> result, String error) {
    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(Optional.of(value), null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(Optional.empty(), message);
    }
}
