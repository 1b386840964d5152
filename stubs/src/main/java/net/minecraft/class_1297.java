// Stand-in for Minecraft 1.21.1's Entity (class_1297): position, id, uuid, tracked data and the tick loop.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private boolean removed;
    public boolean field_5960;
    protected final class_2945 field_6011;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56914();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    /**
     * This tick does nothing, while the game's entity tick runs its base tick on every call.
     */
    public void method_5773() {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public int method_5628() {
        return id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43471(type.method_5882());
    }

    public class_2561 method_5476() {
        return method_5477();
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_243 method_19538() {
        return pos;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(pos);
    }

    public void method_33574(class_243 pos) {
        this.pos = pos;
    }

    public void method_5814(double x, double y, double z) {
        method_33574(new class_243(x, y, z));
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** The horizontal direction the entity faces, from its yaw (0 = south). */
    public class_2350 method_5735() {
        return class_2350.method_10139(class_3532.method_15357(yaw / 90.0 + 0.5) & 3);
    }

    /**
     * tickDelta is ignored here and the current position is returned. The game blends the last and
     * current positions by it.
     */
    public class_243 method_30950(float tickDelta) {
        return pos;
    }

    /**
     * tickDelta is ignored here too, so the eye point sits on the current position rather than on
     * the game's interpolated one.
     */
    public class_243 method_5836(float tickDelta) {
        return pos.method_1031(0, method_5751(), 0);
    }

    public float method_5751() {
        return type.height() * 0.85F;
    }

    public class_243 method_30951(float tickDelta) {
        return pos.method_1031(0, method_5751(), 0);
    }

    public class_238 method_5829() {
        double w = type.width() / 2.0;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w, pos.field_1352 + w, pos.field_1351 + type.height(), pos.field_1350 + w);
    }

    public class_238 method_5830() {
        return method_5829();
    }

    public double method_5858(class_1297 other) {
        return pos.method_1025(other.pos);
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_31746() {
        return true;
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5715() {
        return false;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }
}
