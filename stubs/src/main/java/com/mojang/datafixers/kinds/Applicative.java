// Stand-in for DataFixerUpper's Applicative: combines the parts of a Products group into one App.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

/**
 * DataFixerUpper's Applicative offers point and ap instead of combine.
 */
public interface Applicative<F> {

    /** Combines the parts; {@code function} gets their values in order. */
    <R> App<F, R> combine(List<App<F, ?>> parts, Function<Object[], R> function);
}
