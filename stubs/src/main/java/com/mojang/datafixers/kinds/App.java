// Stand-in for DataFixerUpper's App: a value of kind F holding A (here: a RecordCodecBuilder step).
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
