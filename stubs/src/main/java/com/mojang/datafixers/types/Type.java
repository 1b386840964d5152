// Stand-in for DataFixerUpper's Type: the data-fixer type of a saved value; nothing here fixes data, so it only names the parameter.
package com.mojang.datafixers.types;

/**
 * Empty here, unlike DataFixerUpper's Type, which declares many abstract methods.
 */
public abstract class Type<A> {
}
