// Stand-in for Minecraft 1.21.1's NbtIo (class_2507): writes and reads a compound as gzip-compressed binary NBT in a file.
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {

    private class_2507() {
    }

    /** writeCompressed */
    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))) {
            out.writeByte(nbt.method_10711());
            out.writeUTF("");
            write(nbt, out);
        }
    }

    /** readCompressed (no size limit here) */
    public static class_2487 method_30613(Path path) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
            byte type = in.readByte();
            in.readUTF();
            if (read(type, in) instanceof class_2487 compound) {
                return compound;
            }
            throw new IOException("Root tag must be a compound in " + path);
        }
    }

    private static void write(class_2520 element, DataOutput out) throws IOException {
        switch (element) {
            case class_2481 b -> out.writeByte(b.method_10698());
            case class_2516 s -> out.writeShort(s.method_10696());
            case class_2497 i -> out.writeInt(i.method_10701());
            case class_2503 l -> out.writeLong(l.method_10699());
            case class_2494 f -> out.writeFloat(f.method_10700());
            case class_2489 d -> out.writeDouble(d.method_10697());
            case class_2519 s -> out.writeUTF(s.method_10714());
            case class_2495 array -> {
                out.writeInt(array.method_10588().length);
                for (int value : array.method_10588()) {
                    out.writeInt(value);
                }
            }
            case class_2499 list -> {
                out.writeByte(list.method_10601());
                out.writeInt(list.size());
                for (class_2520 value : list) {
                    write(value, out);
                }
            }
            case class_2487 compound -> {
                for (String key : compound.method_10541()) {
                    class_2520 value = compound.method_10580(key);
                    out.writeByte(value.method_10711());
                    out.writeUTF(key);
                    write(value, out);
                }
                out.writeByte(0);
            }
            // Byte array and long array tags, which Minecraft writes, end up here and throw in
            // this stub.
            default -> throw new IOException("Cannot write tag " + element);
        }
    }

    private static class_2520 read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case class_2520.field_33251 -> class_2481.method_23233(in.readByte());
            case class_2520.field_33252 -> class_2516.method_23254(in.readShort());
            case class_2520.field_33253 -> class_2497.method_23247(in.readInt());
            case class_2520.field_33254 -> class_2503.method_23251(in.readLong());
            case class_2520.field_33255 -> class_2494.method_23244(in.readFloat());
            case class_2520.field_33256 -> class_2489.method_23241(in.readDouble());
            case class_2520.field_33258 -> class_2519.method_23256(in.readUTF());
            case class_2520.field_33261 -> {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readInt();
                }
                yield new class_2495(values);
            }
            case class_2520.field_33259 -> {
                byte elementType = in.readByte();
                class_2499 list = new class_2499();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add(read(elementType, in));
                }
                yield list;
            }
            case class_2520.field_33260 -> {
                class_2487 compound = new class_2487();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.method_10566(key, read(t, in));
                }
                yield compound;
            }
            // A byte array or long array type byte likewise throws here, where Minecraft would
            // read the tag.
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }
}
