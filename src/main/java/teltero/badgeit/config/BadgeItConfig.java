/*
 * Holds the mod's settings as one static instance that load() fills from a JSON file in the
 * platform config directory and that the static accessors read. load() parses the file with Gson,
 * whose underscore naming policy maps a field such as maxEditionSize to the key max_edition_size
 * used in the warnings. validate() then resets out-of-range or unresolvable values to their
 * defaults and builds the disabled-content sets, and save() writes the corrected values back. The
 * accessors read whatever instance is current, so they return the field defaults until load() has
 * run.
 */
package teltero.badgeit.config;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.badge.registry.DisabledContent;
import teltero.badgeit.item.bag.BagContents;
import teltero.badgeit.platform.Services;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class BadgeItConfig {

    /**
     * Because the class has a no-argument constructor, Gson builds instances through it, so keys
     * missing from the file keep the field initialisers below.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setPrettyPrinting()
            .create();
    private static final String FILE_NAME = "badgeit_config.json";
    private static final int DEFAULT_MAX_EDITION_SIZE = 1000;
    private static final String DEFAULT_PAPER_ITEM = "minecraft:paper";
    private static final String DEFAULT_UNCOMMON_ITEM = "minecraft:golden_carrot";
    private static final String DEFAULT_RARE_ITEM = "minecraft:golden_apple";
    private static final String DEFAULT_EPIC_ITEM = "minecraft:enchanted_golden_apple";
    private static final String DEFAULT_GLINT_ITEM = "minecraft:enchanted_book";
    private static final int DEFAULT_SAVE_HOLD_SECONDS = 3;
    private static final int MAX_SAVE_HOLD_SECONDS = 60;
    private static final int DEFAULT_STAND_PULSE_SECONDS = 3;
    private static final int MAX_STAND_PULSE_SECONDS = 60;
    private static final double DEFAULT_CORK_FRAGMENT_CHANCE = 0.25D;
    private static final int DEFAULT_BAG_MIN_PAGES = 1;
    private static final int DEFAULT_BAG_MAX_PAGES = 8;
    private static final int HARD_MAX_BAG_PAGES = BagContents.MAX_PAGES;
    private static final int DEFAULT_CORKBOARD_MAX_BADGES = 8;
    private static final int HARD_MAX_CORKBOARD_BADGES = 16;
    private static final int DEFAULT_CORKBOARD_MAX_PINS = 16;
    private static final int HARD_MAX_CORKBOARD_PINS = 64;

    /**
     * load() replaces this whole object rather than editing it; it is never null, since it starts
     * as a default instance.
     */
    private static BadgeItConfig instance = new BadgeItConfig();

    private int maxEditionSize = DEFAULT_MAX_EDITION_SIZE;
    private String blueprintPaperItem = DEFAULT_PAPER_ITEM;
    private String uncommonRarityItem = DEFAULT_UNCOMMON_ITEM;
    private String rareRarityItem = DEFAULT_RARE_ITEM;
    private String epicRarityItem = DEFAULT_EPIC_ITEM;
    private String glintItem = DEFAULT_GLINT_ITEM;
    private int saveHoldSeconds = DEFAULT_SAVE_HOLD_SECONDS;
    private int standPulseSeconds = DEFAULT_STAND_PULSE_SECONDS;
    private double corkFragmentChance = DEFAULT_CORK_FRAGMENT_CHANCE;
    private int bagMinPages = DEFAULT_BAG_MIN_PAGES;
    private int bagMaxPages = DEFAULT_BAG_MAX_PAGES;
    private int corkboardMaxBadges = DEFAULT_CORKBOARD_MAX_BADGES;
    private int corkboardMaxPins = DEFAULT_CORKBOARD_MAX_PINS;
    private boolean allowComparatorById = false;
    private boolean stringSameWallCheck = false;
    private List<String> disabledTypes = new ArrayList<>();
    private List<String> disabledMaterials = new ArrayList<>();
    private List<String> disabledParts = new ArrayList<>();

    /**
     * Transient, so Gson neither writes nor reads it; validate() derives it from the three lists,
     * and an instance that skips validate() keeps NONE.
     */
    private transient DisabledContent disabledContent = DisabledContent.NONE;

    private BadgeItConfig() {
    }

    /**
     * Three outcomes: a missing file, or one that parses to null, gets defaults, which are
     * validated and written out; an unreadable or malformed file gets defaults but returns before
     * save(), so the user's file stays as it is; a parsed file is validated and rewritten, which
     * replaces any invalid values in it with the defaults chosen in validate().
     */
    public static void load() {
        Path path = Services.PLATFORM.getConfigDir().resolve(FILE_NAME);
        BadgeItConfig loaded = null;
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                loaded = GSON.fromJson(reader, BadgeItConfig.class);
            } catch (IOException | JsonParseException e) {
                BadgeIt.LOGGER.warn("Cannot read {} ({}); using defaults, file left untouched", path, e.getMessage());
                // This fresh instance skips validate(); its empty lists already match
                // DisabledContent.NONE.
                instance = new BadgeItConfig();
                return;
            }
            // Gson returns null rather than throwing when the file holds no JSON content.
            if (loaded == null) {
                BadgeIt.LOGGER.warn("{} is empty; using defaults", path);
            }
        } else {
            BadgeIt.LOGGER.info("{} not found, creating it with defaults", path);
        }
        instance = loaded == null ? new BadgeItConfig() : loaded;
        instance.validate();
        save(path);
    }

    /**
     * Each check falls back to the field's default rather than clamping: for example
     * save_hold_seconds 90 becomes 3, not 60.
     */
    private void validate() {
        if (maxEditionSize < 1) {
            BadgeIt.LOGGER.warn("max_edition_size must be at least 1; using {}", DEFAULT_MAX_EDITION_SIZE);
            maxEditionSize = DEFAULT_MAX_EDITION_SIZE;
        }
        if (saveHoldSeconds < 0 || saveHoldSeconds > MAX_SAVE_HOLD_SECONDS) {
            BadgeIt.LOGGER.warn("save_hold_seconds must be within 0..{}; using {}",
                    MAX_SAVE_HOLD_SECONDS, DEFAULT_SAVE_HOLD_SECONDS);
            saveHoldSeconds = DEFAULT_SAVE_HOLD_SECONDS;
        }
        if (standPulseSeconds < 1 || standPulseSeconds > MAX_STAND_PULSE_SECONDS) {
            BadgeIt.LOGGER.warn("stand_pulse_seconds must be within 1..{}; using {}",
                    MAX_STAND_PULSE_SECONDS, DEFAULT_STAND_PULSE_SECONDS);
            standPulseSeconds = DEFAULT_STAND_PULSE_SECONDS;
        }
        if (corkFragmentChance < 0.0D || corkFragmentChance > 1.0D) {
            BadgeIt.LOGGER.warn("cork_fragment_chance must be within 0..1; using {}",
                    DEFAULT_CORK_FRAGMENT_CHANCE);
            corkFragmentChance = DEFAULT_CORK_FRAGMENT_CHANCE;
        }
        if (bagMinPages < 1 || bagMinPages > HARD_MAX_BAG_PAGES) {
            BadgeIt.LOGGER.warn("bag_min_pages must be within 1..{}; using {}",
                    HARD_MAX_BAG_PAGES, DEFAULT_BAG_MIN_PAGES);
            bagMinPages = DEFAULT_BAG_MIN_PAGES;
        }
        if (bagMaxPages < 1 || bagMaxPages > HARD_MAX_BAG_PAGES) {
            BadgeIt.LOGGER.warn("bag_max_pages must be within 1..{}; using {}",
                    HARD_MAX_BAG_PAGES, DEFAULT_BAG_MAX_PAGES);
            bagMaxPages = DEFAULT_BAG_MAX_PAGES;
        }
        // Runs after the single-field checks, so both bounds are already in range; min 5 with max
        // 3 resets the pair to 1 and 8 instead of swapping them.
        if (bagMinPages > bagMaxPages) {
            BadgeIt.LOGGER.warn("bag_min_pages ({}) cannot exceed bag_max_pages ({}); using {} and {}",
                    bagMinPages, bagMaxPages, DEFAULT_BAG_MIN_PAGES, DEFAULT_BAG_MAX_PAGES);
            bagMinPages = DEFAULT_BAG_MIN_PAGES;
            bagMaxPages = DEFAULT_BAG_MAX_PAGES;
        }
        if (corkboardMaxBadges < 1 || corkboardMaxBadges > HARD_MAX_CORKBOARD_BADGES) {
            BadgeIt.LOGGER.warn("corkboard_max_badges must be within 1..{}; using {}",
                    HARD_MAX_CORKBOARD_BADGES, DEFAULT_CORKBOARD_MAX_BADGES);
            corkboardMaxBadges = DEFAULT_CORKBOARD_MAX_BADGES;
        }
        if (corkboardMaxPins < 1 || corkboardMaxPins > HARD_MAX_CORKBOARD_PINS) {
            BadgeIt.LOGGER.warn("corkboard_max_pins must be within 1..{}; using {}",
                    HARD_MAX_CORKBOARD_PINS, DEFAULT_CORKBOARD_MAX_PINS);
            corkboardMaxPins = DEFAULT_CORKBOARD_MAX_PINS;
        }
        // Unlike the optional items below, a blank value gets no special case here: it must
        // resolve to an item or it is replaced.
        if (resolveItem(blueprintPaperItem) == null) {
            BadgeIt.LOGGER.warn("blueprint_paper_item {} is not a known item; using {}",
                    blueprintPaperItem, DEFAULT_PAPER_ITEM);
            blueprintPaperItem = DEFAULT_PAPER_ITEM;
        }
        uncommonRarityItem = validOptionalItem("uncommon_rarity_item", uncommonRarityItem, DEFAULT_UNCOMMON_ITEM);
        rareRarityItem = validOptionalItem("rare_rarity_item", rareRarityItem, DEFAULT_RARE_ITEM);
        epicRarityItem = validOptionalItem("epic_rarity_item", epicRarityItem, DEFAULT_EPIC_ITEM);
        glintItem = validOptionalItem("glint_item", glintItem, DEFAULT_GLINT_ITEM);

        // The lists are cleaned first and the sets are built from the cleaned lists, so toIds only
        // receives strings that already parsed.
        disabledTypes = validIds("disabled_types", disabledTypes);
        disabledMaterials = validIds("disabled_materials", disabledMaterials);
        disabledParts = validIds("disabled_parts", disabledParts);
        disabledContent = new DisabledContent(toIds(disabledTypes), toIds(disabledMaterials), toIds(disabledParts));
    }

    /**
     * Returns a new list in the input order. A null list, as from an explicit JSON null, gives an
     * empty list, and null or unparsable entries are dropped with a warning. Duplicates are kept
     * here and only collapse in toIds.
     */
    private static List<String> validIds(String key, List<String> values) {
        List<String> valid = new ArrayList<>();
        if (values == null) {
            return valid;
        }
        for (String value : values) {
            if (value == null || class_2960.method_12829(value) == null) {
                BadgeIt.LOGGER.warn("{} entry '{}' is not a valid id; ignored", key, value);
                continue;
            }
            valid.add(value);
        }
        return valid;
    }

    /**
     * Collects into a set, so an id repeated in the file counts once.
     */
    private static Set<class_2960> toIds(List<String> values) {
        return values.stream().map(class_2960::method_60654).collect(Collectors.toSet());
    }

    // A blank value disables the item; an unknown one falls back to the default
    private static String validOptionalItem(String key, String value, String fallback) {
        // The blank result is stored and saved as an empty string, and optionalItem turns it into
        // Optional.empty().
        if (value == null || value.isBlank()) {
            return "";
        }
        if (resolveItem(value) == null) {
            BadgeIt.LOGGER.warn("{} {} is not a known item; using {}", key, value, fallback);
            return fallback;
        }
        return value;
    }

    /**
     * Creates the config directory first. A write failure is only logged, so the validated values
     * stay in memory even when the file cannot be updated.
     */
    private static void save(Path path) {
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            BadgeIt.LOGGER.warn("Cannot write {}: {}", path, e.getMessage());
        }
    }

    /**
     * Returns null both when the id fails to parse and when the registry has no entry for it;
     * callers treat the two cases the same way.
     */
    private static class_1792 resolveItem(String id) {
        class_2960 location = class_2960.method_12829(id);
        return location == null ? null : class_7923.field_41178.method_17966(location).orElse(null);
    }

    public static int maxEditionSize() {
        return instance.maxEditionSize;
    }

    /**
     * Resolves the id on every call instead of caching it; validate() already made the id
     * resolvable, and the constant fallback covers a lookup that still fails.
     */
    public static class_1792 blueprintPaperItem() {
        class_1792 item = resolveItem(instance.blueprintPaperItem);
        return item == null ? class_1802.field_8407 : item;
    }

    public static int saveHoldSeconds() {
        return instance.saveHoldSeconds;
    }

    /**
     * The switch expression has no default, so it must name every constant of the rarity enum. The
     * field_8906 case always yields no item, whatever the config says.
     */
    public static Optional<class_1792> rarityItem(class_1814 rarity) {
        return switch (rarity) {
            case field_8906 -> Optional.empty();
            case field_8907 -> optionalItem(instance.uncommonRarityItem);
            case field_8903 -> optionalItem(instance.rareRarityItem);
            case field_8904 -> optionalItem(instance.epicRarityItem);
        };
    }

    public static Optional<class_1792> glintItem() {
        return optionalItem(instance.glintItem);
    }

    /**
     * A blank id means disabled, and a non-blank id that no longer resolves also gives an empty
     * result rather than an error.
     */
    private static Optional<class_1792> optionalItem(String id) {
        return id.isBlank() ? Optional.empty() : Optional.ofNullable(resolveItem(id));
    }

    /**
     * Stored in seconds but returned in ticks at 20 per second: the default of 3 gives 60, and the
     * validated range 1..60 gives 20..1200.
     */
    public static int standPulseTicks() {
        return instance.standPulseSeconds * 20;
    }

    public static double corkFragmentChance() {
        return instance.corkFragmentChance;
    }

    public static int bagMinPages() {
        return instance.bagMinPages;
    }

    public static int bagMaxPages() {
        return instance.bagMaxPages;
    }

    public static int corkboardMaxBadges() {
        return instance.corkboardMaxBadges;
    }

    public static int corkboardMaxPins() {
        return instance.corkboardMaxPins;
    }

    public static boolean allowComparatorById() {
        return instance.allowComparatorById;
    }

    public static boolean stringSameWallCheck() {
        return instance.stringSameWallCheck;
    }

    public static DisabledContent disabledContent() {
        return instance.disabledContent;
    }
}
