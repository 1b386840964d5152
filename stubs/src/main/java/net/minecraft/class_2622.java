// Stand-in for Minecraft 1.21.1's BlockEntityUpdateS2CPacket (class_2622): a block entity's position, type and update NBT, for the client.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2591<?> type;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) {
        this.pos = pos;
        this.type = type;
        this.nbt = nbt;
    }

    /** create: takes the block entity's initial chunk data NBT (toInitialChunkDataNbt), made with its server's registries. */
    public static class_2622 method_38585(class_2586 blockEntity) {
        // Needs a world with a server. The game takes the registries from the world.
        class_2487 nbt = blockEntity.method_16887(blockEntity.method_10997().method_8503().method_30611());
        return new class_2622(blockEntity.method_11016(), blockEntity.method_11017(), nbt);
    }
}
