// Stand-in for Minecraft 1.21.1's NbtElement (class_2520): a node of the in-memory NBT tree, with its type id.
package net.minecraft;

public interface class_2520 {

    byte field_33251 = 1; // BYTE_TYPE
    byte field_33252 = 2; // SHORT_TYPE
    byte field_33253 = 3; // INT_TYPE
    byte field_33254 = 4; // LONG_TYPE
    byte field_33255 = 5; // FLOAT_TYPE
    byte field_33256 = 6; // DOUBLE_TYPE
    byte field_33258 = 8; // STRING_TYPE
    byte field_33259 = 9; // LIST_TYPE
    byte field_33260 = 10; // COMPOUND_TYPE
    byte field_33261 = 11; // INT_ARRAY_TYPE
    int field_33263 = 99; // NUMBER_TYPE, matches any number in NbtCompound.contains(key, type)

    /** getType */
    byte method_10711();

    /** copy (deep for lists and compounds) */
    class_2520 method_10707();

    /** asString */
    default String method_10714() {
        return toString();
    }
}
