// Stand-in for Minecraft 1.21.1's RegistryOps (class_6903): wraps another DynamicOps together with the registry lookup; the format work is the wrapped ops'.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

public class class_6903<T> implements DynamicOps<T> {

    private final DynamicOps<T> delegate;

    private class_6903(DynamicOps<T> delegate) {
        this.delegate = delegate instanceof class_6903<T> wrapped ? wrapped.delegate : delegate;
    }

    /** of: registries are global in this host, so the lookup adds nothing to what the codecs can reach. */
    public static <T> class_6903<T> method_46632(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        return new class_6903<>(delegate);
    }

    public T createNumeric(Number value) {
        return delegate.createNumeric(value);
    }

    public DataResult<Number> getNumberValue(T input) {
        return delegate.getNumberValue(input);
    }

    public T createString(String value) {
        return delegate.createString(value);
    }

    public DataResult<String> getStringValue(T input) {
        return delegate.getStringValue(input);
    }

    public T createBoolean(boolean value) {
        return delegate.createBoolean(value);
    }

    public DataResult<Boolean> getBooleanValue(T input) {
        return delegate.getBooleanValue(input);
    }

    public T createList(Stream<T> values) {
        return delegate.createList(values);
    }

    public DataResult<Stream<T>> getStream(T input) {
        return delegate.getStream(input);
    }

    public T createMap(Map<String, T> entries) {
        return delegate.createMap(entries);
    }

    public DataResult<Map<String, T>> getMap(T input) {
        return delegate.getMap(input);
    }

    @Override
    public String toString() {
        return "RegistryOps[" + delegate + "]";
    }
}
