package teltero.badgeit.item.bag;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import teltero.badgeit.config.BadgeItConfig;

import net.minecraft.class_1799;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The badge bag's contents: a display badge and however many pages it has grown.
 * A page is a full {@link BagContents#PAGE_SIZE} slots, so the slot count follows
 * the page count — {@code size = 1 + PAGE_SIZE * pages}.
 */
public record BagContents(int pages, List<class_1799> items) {
    public static final int MIN_PAGES = 1;
    public static final int MAX_PAGES = 16;

    /** Slots per page. */
    public static final int PAGE_SIZE = 8;

    /**
     * The default has one page of empty slots.
     */
    public static final BagContents DEFAULT = of(MIN_PAGES, List.of());

    public static final Codec<BagContents> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.intRange(MIN_PAGES, MAX_PAGES).fieldOf("pages").forGetter(BagContents::pages),
            class_1799.field_49266.listOf().fieldOf("items").forGetter(BagContents::items)
    ).apply(instance, BagContents::of));

    public static final class_9139<class_9129, BagContents> STREAM_CODEC = class_9139.method_56435(
            class_9135.field_48550, BagContents::pages,
            class_1799.field_49269, BagContents::items,
            BagContents::of);

    /** Builds contents sized exactly to the clamped {@code pages}, taking as many stacks as fit. */
    public static BagContents of(int pages, List<class_1799> items) {
        // Pages are held to 1..16: 0 gives 1 and 20 gives 16, for 9 and 129 slots.
        int clamped = Math.max(MIN_PAGES, Math.min(MAX_PAGES, pages));
        int size = sizeFor(clamped);
        List<class_1799> copy = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Extra stacks past the size are dropped and missing ones filled with empty stacks;
            // each kept stack is copied.
            copy.add(i < items.size() ? items.get(i).method_7972() : class_1799.field_8037);
        }
        return new BagContents(clamped, List.copyOf(copy));
    }

    public static int sizeFor(int pages) {
        return 1 + PAGE_SIZE * pages;
    }

    public int size() {
        return sizeFor(this.pages);
    }

    public class_1799 display() {
        return this.items.get(0);
    }

    /** How many badges are tucked in the bag, not counting the one on display. */
    public int storedCount() {
        int count = 0;
        for (int i = 1; i < this.items.size(); i++) {
            if (!this.items.get(i).method_7960()) {
                count++;
            }
        }
        return count;
    }

    public boolean canUpgrade() {
        // The upgrade limit comes from config, while the codec and of() cap pages at 16.
        return this.pages < BadgeItConfig.bagMaxPages();
    }

    /** The same contents resized to {@code newPages}. */
    public BagContents withPages(int newPages) {
        // Shrinking drops every stack past the new size.
        return of(newPages, this.items);
    }
}
