// Stand-in for DataFixerUpper: the format a codec reads and writes.
package com.mojang.serialization;

/** A serialization format of values of type T. */
public interface DynamicOps<T> {
}
