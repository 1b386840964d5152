// Stand-in for Minecraft 1.21.1's CustomPayload (class_8710): a mod payload, known by its id.
package net.minecraft;

public interface class_8710 {
    /** getId */
    class_9154<? extends class_8710> method_56479();

    // CustomPayload.Id: the payload type's identifier.
    public record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
