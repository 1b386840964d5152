package teltero.badgeit.block.corkboard;

import org.jetbrains.annotations.Nullable;

/** One of the wood variants a corkboard can be built from. */
public record CorkboardWood(String name, @Nullable String modId) {

    /** A vanilla wood has no mod id. */
    public boolean isVanilla() {
        return modId == null;
    }

    public String id() {
        // For example, "fir" from biomesoplenty gives "biomesoplenty_fir". The prefix keeps it
        // from clashing with "fir" from biomeswevegone.
        return modId == null ? name : modId + "_" + name;
    }

    public @Nullable String modId() {
        return modId;
    }
}
