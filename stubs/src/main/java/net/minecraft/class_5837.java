// Stand-in for Minecraft 1.21.1's FilteredMessage (class_5837): a text after the chat filter.
package net.minecraft;

public record class_5837(String comp_841) {

    public String method_45061() {
        return comp_841;
    }
}
