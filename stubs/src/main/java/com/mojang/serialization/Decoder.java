// Stand-in for DataFixerUpper's Decoder: reads a value from the format of the given ops.
package com.mojang.serialization;

/**
 * Only parse exists here; DataFixerUpper's Decoder implements decode, which also returns the rest
 * of the input, and builds parse on it.
 */
public interface Decoder<A> {

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
