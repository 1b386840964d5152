// Stand-in for Minecraft 1.21.1's ItemGroup (class_1761).
package net.minecraft;

public class class_1761 {

    // ItemGroup.Builder
    public static class class_7913 {
    }

    // ItemGroup.EntryCollector
    public interface class_7914 {
    }

    // ItemGroup.Row
    public enum class_7915 {
    }

    // ItemGroup.Entries
    public interface class_7704 {
    }

    // ItemGroup.DisplayContext
    public record class_8128(boolean comp_1252) {
    }
}
