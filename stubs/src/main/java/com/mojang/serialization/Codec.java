// Stand-in for DataFixerUpper: turns values into a format and back.
package com.mojang.serialization;

/** Encodes and decodes values of type A. */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
