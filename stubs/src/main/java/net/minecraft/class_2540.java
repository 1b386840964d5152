// Stand-in for Minecraft 1.21.1's PacketByteBuf (class_2540): a netty ByteBuf that hands every call to the buffer it wraps.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.util.ByteProcessor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;

/**
 * Only netty's ByteBuf methods are here, each passed to the wrapped buffer; Minecraft's class also
 * adds its own readers and writers for var-ints, strings, NBT and other game types, which this
 * stub lacks.
 */
public class class_2540 extends ByteBuf {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    /** Calls that answer the wrapped buffer itself (chaining) answer this wrapper instead. */
    private ByteBuf self(ByteBuf result) {
        return result == parent ? this : result;
    }

    // Generated once from ByteBuf's abstract methods: each one delegates to the wrapped buffer.
    @Override public ByteBufAllocator alloc() { return parent.alloc(); }
    @Override public byte[] array() { return parent.array(); }
    @Override public int arrayOffset() { return parent.arrayOffset(); }
    @Override public ByteBuf asReadOnly() { return self(parent.asReadOnly()); }
    @Override public int bytesBefore(byte a) { return parent.bytesBefore(a); }
    @Override public int bytesBefore(int a, byte b) { return parent.bytesBefore(a, b); }
    @Override public int bytesBefore(int a, int b, byte c) { return parent.bytesBefore(a, b, c); }
    @Override public int capacity() { return parent.capacity(); }
    @Override public ByteBuf capacity(int a) { return self(parent.capacity(a)); }
    @Override public ByteBuf clear() { return self(parent.clear()); }
    @Override public int compareTo(ByteBuf a) { return parent.compareTo(a); }
    @Override public ByteBuf copy() { return self(parent.copy()); }
    @Override public ByteBuf copy(int a, int b) { return self(parent.copy(a, b)); }
    @Override public ByteBuf discardReadBytes() { return self(parent.discardReadBytes()); }
    @Override public ByteBuf discardSomeReadBytes() { return self(parent.discardSomeReadBytes()); }
    @Override public ByteBuf duplicate() { return self(parent.duplicate()); }
    @Override public ByteBuf ensureWritable(int a) { return self(parent.ensureWritable(a)); }
    @Override public int ensureWritable(int a, boolean b) { return parent.ensureWritable(a, b); }
    @Override public boolean equals(Object a) { return parent.equals(a); }
    @Override public int forEachByte(ByteProcessor a) { return parent.forEachByte(a); }
    @Override public int forEachByte(int a, int b, ByteProcessor c) { return parent.forEachByte(a, b, c); }
    @Override public int forEachByteDesc(ByteProcessor a) { return parent.forEachByteDesc(a); }
    @Override public int forEachByteDesc(int a, int b, ByteProcessor c) { return parent.forEachByteDesc(a, b, c); }
    @Override public boolean getBoolean(int a) { return parent.getBoolean(a); }
    @Override public byte getByte(int a) { return parent.getByte(a); }
    @Override public ByteBuf getBytes(int a, byte[] b) { return self(parent.getBytes(a, b)); }
    @Override public ByteBuf getBytes(int a, ByteBuf b) { return self(parent.getBytes(a, b)); }
    @Override public ByteBuf getBytes(int a, ByteBuffer b) { return self(parent.getBytes(a, b)); }
    @Override public ByteBuf getBytes(int a, ByteBuf b, int c) { return self(parent.getBytes(a, b, c)); }
    @Override public ByteBuf getBytes(int a, OutputStream b, int c) throws IOException { return self(parent.getBytes(a, b, c)); }
    @Override public int getBytes(int a, GatheringByteChannel b, int c) throws IOException { return parent.getBytes(a, b, c); }
    @Override public ByteBuf getBytes(int a, byte[] b, int c, int d) { return self(parent.getBytes(a, b, c, d)); }
    @Override public ByteBuf getBytes(int a, ByteBuf b, int c, int d) { return self(parent.getBytes(a, b, c, d)); }
    @Override public int getBytes(int a, FileChannel b, long c, int d) throws IOException { return parent.getBytes(a, b, c, d); }
    @Override public char getChar(int a) { return parent.getChar(a); }
    @Override public CharSequence getCharSequence(int a, int b, Charset c) { return parent.getCharSequence(a, b, c); }
    @Override public double getDouble(int a) { return parent.getDouble(a); }
    @Override public float getFloat(int a) { return parent.getFloat(a); }
    @Override public int getInt(int a) { return parent.getInt(a); }
    @Override public int getIntLE(int a) { return parent.getIntLE(a); }
    @Override public long getLong(int a) { return parent.getLong(a); }
    @Override public long getLongLE(int a) { return parent.getLongLE(a); }
    @Override public int getMedium(int a) { return parent.getMedium(a); }
    @Override public int getMediumLE(int a) { return parent.getMediumLE(a); }
    @Override public short getShort(int a) { return parent.getShort(a); }
    @Override public short getShortLE(int a) { return parent.getShortLE(a); }
    @Override public short getUnsignedByte(int a) { return parent.getUnsignedByte(a); }
    @Override public long getUnsignedInt(int a) { return parent.getUnsignedInt(a); }
    @Override public long getUnsignedIntLE(int a) { return parent.getUnsignedIntLE(a); }
    @Override public int getUnsignedMedium(int a) { return parent.getUnsignedMedium(a); }
    @Override public int getUnsignedMediumLE(int a) { return parent.getUnsignedMediumLE(a); }
    @Override public int getUnsignedShort(int a) { return parent.getUnsignedShort(a); }
    @Override public int getUnsignedShortLE(int a) { return parent.getUnsignedShortLE(a); }
    @Override public boolean hasArray() { return parent.hasArray(); }
    @Override public boolean hasMemoryAddress() { return parent.hasMemoryAddress(); }
    @Override public int hashCode() { return parent.hashCode(); }
    @Override public int indexOf(int a, int b, byte c) { return parent.indexOf(a, b, c); }
    @Override public ByteBuffer internalNioBuffer(int a, int b) { return parent.internalNioBuffer(a, b); }
    @Override public boolean isDirect() { return parent.isDirect(); }
    @Override public boolean isReadOnly() { return parent.isReadOnly(); }
    @Override public boolean isReadable() { return parent.isReadable(); }
    @Override public boolean isReadable(int a) { return parent.isReadable(a); }
    @Override public boolean isWritable() { return parent.isWritable(); }
    @Override public boolean isWritable(int a) { return parent.isWritable(a); }
    @Override public ByteBuf markReaderIndex() { return self(parent.markReaderIndex()); }
    @Override public ByteBuf markWriterIndex() { return self(parent.markWriterIndex()); }
    @Override public int maxCapacity() { return parent.maxCapacity(); }
    @Override public int maxWritableBytes() { return parent.maxWritableBytes(); }
    @Override public long memoryAddress() { return parent.memoryAddress(); }
    @Override public ByteBuffer nioBuffer() { return parent.nioBuffer(); }
    @Override public ByteBuffer nioBuffer(int a, int b) { return parent.nioBuffer(a, b); }
    @Override public int nioBufferCount() { return parent.nioBufferCount(); }
    @Override public ByteBuffer[] nioBuffers() { return parent.nioBuffers(); }
    @Override public ByteBuffer[] nioBuffers(int a, int b) { return parent.nioBuffers(a, b); }
    @Override public ByteOrder order() { return parent.order(); }
    @Override public ByteBuf order(ByteOrder a) { return self(parent.order(a)); }
    @Override public boolean readBoolean() { return parent.readBoolean(); }
    @Override public byte readByte() { return parent.readByte(); }
    @Override public ByteBuf readBytes(byte[] a) { return self(parent.readBytes(a)); }
    @Override public ByteBuf readBytes(ByteBuf a) { return self(parent.readBytes(a)); }
    @Override public ByteBuf readBytes(ByteBuffer a) { return self(parent.readBytes(a)); }
    @Override public ByteBuf readBytes(int a) { return self(parent.readBytes(a)); }
    @Override public ByteBuf readBytes(ByteBuf a, int b) { return self(parent.readBytes(a, b)); }
    @Override public ByteBuf readBytes(OutputStream a, int b) throws IOException { return self(parent.readBytes(a, b)); }
    @Override public int readBytes(GatheringByteChannel a, int b) throws IOException { return parent.readBytes(a, b); }
    @Override public ByteBuf readBytes(byte[] a, int b, int c) { return self(parent.readBytes(a, b, c)); }
    @Override public ByteBuf readBytes(ByteBuf a, int b, int c) { return self(parent.readBytes(a, b, c)); }
    @Override public int readBytes(FileChannel a, long b, int c) throws IOException { return parent.readBytes(a, b, c); }
    @Override public char readChar() { return parent.readChar(); }
    @Override public CharSequence readCharSequence(int a, Charset b) { return parent.readCharSequence(a, b); }
    @Override public double readDouble() { return parent.readDouble(); }
    @Override public float readFloat() { return parent.readFloat(); }
    @Override public int readInt() { return parent.readInt(); }
    @Override public int readIntLE() { return parent.readIntLE(); }
    @Override public long readLong() { return parent.readLong(); }
    @Override public long readLongLE() { return parent.readLongLE(); }
    @Override public int readMedium() { return parent.readMedium(); }
    @Override public int readMediumLE() { return parent.readMediumLE(); }
    @Override public ByteBuf readRetainedSlice(int a) { return self(parent.readRetainedSlice(a)); }
    @Override public short readShort() { return parent.readShort(); }
    @Override public short readShortLE() { return parent.readShortLE(); }
    @Override public ByteBuf readSlice(int a) { return self(parent.readSlice(a)); }
    @Override public short readUnsignedByte() { return parent.readUnsignedByte(); }
    @Override public long readUnsignedInt() { return parent.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return parent.readUnsignedIntLE(); }
    @Override public int readUnsignedMedium() { return parent.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return parent.readUnsignedMediumLE(); }
    @Override public int readUnsignedShort() { return parent.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return parent.readUnsignedShortLE(); }
    @Override public int readableBytes() { return parent.readableBytes(); }
    @Override public int readerIndex() { return parent.readerIndex(); }
    @Override public ByteBuf readerIndex(int a) { return self(parent.readerIndex(a)); }
    @Override public int refCnt() { return parent.refCnt(); }
    @Override public boolean release() { return parent.release(); }
    @Override public boolean release(int a) { return parent.release(a); }
    @Override public ByteBuf resetReaderIndex() { return self(parent.resetReaderIndex()); }
    @Override public ByteBuf resetWriterIndex() { return self(parent.resetWriterIndex()); }
    @Override public ByteBuf retain() { return self(parent.retain()); }
    @Override public ByteBuf retain(int a) { return self(parent.retain(a)); }
    @Override public ByteBuf retainedDuplicate() { return self(parent.retainedDuplicate()); }
    @Override public ByteBuf retainedSlice() { return self(parent.retainedSlice()); }
    @Override public ByteBuf retainedSlice(int a, int b) { return self(parent.retainedSlice(a, b)); }
    @Override public ByteBuf setBoolean(int a, boolean b) { return self(parent.setBoolean(a, b)); }
    @Override public ByteBuf setByte(int a, int b) { return self(parent.setByte(a, b)); }
    @Override public ByteBuf setBytes(int a, byte[] b) { return self(parent.setBytes(a, b)); }
    @Override public ByteBuf setBytes(int a, ByteBuf b) { return self(parent.setBytes(a, b)); }
    @Override public ByteBuf setBytes(int a, ByteBuffer b) { return self(parent.setBytes(a, b)); }
    @Override public ByteBuf setBytes(int a, ByteBuf b, int c) { return self(parent.setBytes(a, b, c)); }
    @Override public int setBytes(int a, InputStream b, int c) throws IOException { return parent.setBytes(a, b, c); }
    @Override public int setBytes(int a, ScatteringByteChannel b, int c) throws IOException { return parent.setBytes(a, b, c); }
    @Override public ByteBuf setBytes(int a, byte[] b, int c, int d) { return self(parent.setBytes(a, b, c, d)); }
    @Override public ByteBuf setBytes(int a, ByteBuf b, int c, int d) { return self(parent.setBytes(a, b, c, d)); }
    @Override public int setBytes(int a, FileChannel b, long c, int d) throws IOException { return parent.setBytes(a, b, c, d); }
    @Override public ByteBuf setChar(int a, int b) { return self(parent.setChar(a, b)); }
    @Override public int setCharSequence(int a, CharSequence b, Charset c) { return parent.setCharSequence(a, b, c); }
    @Override public ByteBuf setDouble(int a, double b) { return self(parent.setDouble(a, b)); }
    @Override public ByteBuf setFloat(int a, float b) { return self(parent.setFloat(a, b)); }
    @Override public ByteBuf setIndex(int a, int b) { return self(parent.setIndex(a, b)); }
    @Override public ByteBuf setInt(int a, int b) { return self(parent.setInt(a, b)); }
    @Override public ByteBuf setIntLE(int a, int b) { return self(parent.setIntLE(a, b)); }
    @Override public ByteBuf setLong(int a, long b) { return self(parent.setLong(a, b)); }
    @Override public ByteBuf setLongLE(int a, long b) { return self(parent.setLongLE(a, b)); }
    @Override public ByteBuf setMedium(int a, int b) { return self(parent.setMedium(a, b)); }
    @Override public ByteBuf setMediumLE(int a, int b) { return self(parent.setMediumLE(a, b)); }
    @Override public ByteBuf setShort(int a, int b) { return self(parent.setShort(a, b)); }
    @Override public ByteBuf setShortLE(int a, int b) { return self(parent.setShortLE(a, b)); }
    @Override public ByteBuf setZero(int a, int b) { return self(parent.setZero(a, b)); }
    @Override public ByteBuf skipBytes(int a) { return self(parent.skipBytes(a)); }
    @Override public ByteBuf slice() { return self(parent.slice()); }
    @Override public ByteBuf slice(int a, int b) { return self(parent.slice(a, b)); }
    @Override public String toString() { return parent.toString(); }
    @Override public String toString(Charset a) { return parent.toString(a); }
    @Override public String toString(int a, int b, Charset c) { return parent.toString(a, b, c); }
    @Override public ByteBuf touch() { return self(parent.touch()); }
    @Override public ByteBuf touch(Object a) { return self(parent.touch(a)); }
    @Override public ByteBuf unwrap() { return self(parent.unwrap()); }
    @Override public int writableBytes() { return parent.writableBytes(); }
    @Override public ByteBuf writeBoolean(boolean a) { return self(parent.writeBoolean(a)); }
    @Override public ByteBuf writeByte(int a) { return self(parent.writeByte(a)); }
    @Override public ByteBuf writeBytes(byte[] a) { return self(parent.writeBytes(a)); }
    @Override public ByteBuf writeBytes(ByteBuf a) { return self(parent.writeBytes(a)); }
    @Override public ByteBuf writeBytes(ByteBuffer a) { return self(parent.writeBytes(a)); }
    @Override public ByteBuf writeBytes(ByteBuf a, int b) { return self(parent.writeBytes(a, b)); }
    @Override public int writeBytes(InputStream a, int b) throws IOException { return parent.writeBytes(a, b); }
    @Override public int writeBytes(ScatteringByteChannel a, int b) throws IOException { return parent.writeBytes(a, b); }
    @Override public ByteBuf writeBytes(byte[] a, int b, int c) { return self(parent.writeBytes(a, b, c)); }
    @Override public ByteBuf writeBytes(ByteBuf a, int b, int c) { return self(parent.writeBytes(a, b, c)); }
    @Override public int writeBytes(FileChannel a, long b, int c) throws IOException { return parent.writeBytes(a, b, c); }
    @Override public ByteBuf writeChar(int a) { return self(parent.writeChar(a)); }
    @Override public int writeCharSequence(CharSequence a, Charset b) { return parent.writeCharSequence(a, b); }
    @Override public ByteBuf writeDouble(double a) { return self(parent.writeDouble(a)); }
    @Override public ByteBuf writeFloat(float a) { return self(parent.writeFloat(a)); }
    @Override public ByteBuf writeInt(int a) { return self(parent.writeInt(a)); }
    @Override public ByteBuf writeIntLE(int a) { return self(parent.writeIntLE(a)); }
    @Override public ByteBuf writeLong(long a) { return self(parent.writeLong(a)); }
    @Override public ByteBuf writeLongLE(long a) { return self(parent.writeLongLE(a)); }
    @Override public ByteBuf writeMedium(int a) { return self(parent.writeMedium(a)); }
    @Override public ByteBuf writeMediumLE(int a) { return self(parent.writeMediumLE(a)); }
    @Override public ByteBuf writeShort(int a) { return self(parent.writeShort(a)); }
    @Override public ByteBuf writeShortLE(int a) { return self(parent.writeShortLE(a)); }
    @Override public ByteBuf writeZero(int a) { return self(parent.writeZero(a)); }
    @Override public int writerIndex() { return parent.writerIndex(); }
    @Override public ByteBuf writerIndex(int a) { return self(parent.writerIndex(a)); }
}
