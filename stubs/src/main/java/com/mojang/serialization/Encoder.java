// Stand-in for DataFixerUpper's Encoder: turns a value into the format of the given ops.
package com.mojang.serialization;

/**
 * Only encodeStart exists here; DataFixerUpper's Encoder implements encode onto a prefix and
 * builds encodeStart on it.
 */
public interface Encoder<A> {

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
}
