// Stand-in for Minecraft 1.21.1's AbstractNbtNumber (class_2514): an immutable number tag.
package net.minecraft;

public abstract class class_2514 implements class_2520 {

    /** numberValue */
    public abstract Number method_10702();

    /**
     * Conversions truncate toward zero, so a double tag of -1.5 gives -1; Minecraft's float and
     * double tags floor instead, giving -2.
     */
    public int method_10701() {
        return method_10702().intValue();
    }

    public long method_10699() {
        return method_10702().longValue();
    }

    public short method_10696() {
        return method_10702().shortValue();
    }

    public byte method_10698() {
        return method_10702().byteValue();
    }

    public float method_10700() {
        return method_10702().floatValue();
    }

    public double method_10697() {
        return method_10702().doubleValue();
    }

    @Override
    public class_2514 method_10707() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2514 other && other.method_10711() == method_10711() && other.method_10702().equals(method_10702());
    }

    @Override
    public int hashCode() {
        return method_10702().hashCode();
    }

    @Override
    public String toString() {
        return method_10702() + switch (method_10711()) {
            case field_33251 -> "b";
            case field_33252 -> "s";
            case field_33254 -> "L";
            case field_33255 -> "f";
            case field_33256 -> "d";
            default -> "";
        };
    }
}
