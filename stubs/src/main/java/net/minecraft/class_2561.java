// Stand-in for Minecraft 1.21.1's Text (class_2561): chat text, literal or translatable, resolved through class_2477.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface class_2561 extends Message, class_5348 {

    /** The text's own part followed by its siblings, translations resolved with their arguments. */
    @Override
    String getString();

    /** Texts appended after this one. */
    List<class_2561> method_10855();

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null, null, new Object[0]);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, null, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, null, args);
    }

    /** Translatable with a fallback used when the key has no translation; a null fallback means the key itself. */
    static class_5250 method_48321(String key, @Nullable String fallback) {
        return new class_5250(null, key, fallback, new Object[0]);
    }

    // Text.Serialization: the JSON chat form ({"text"}/{"translate","with","fallback"}, colour and modifier flags, "extra").
    public static class class_2562 {

        public static String method_10867(class_2561 text, class_7225.class_7874 registries) {
            return toJson(text).toString();
        }

        /** Null for a JSON null; throws on text it cannot read. */
        @Nullable
        public static class_5250 method_10877(String json, class_7225.class_7874 registries) {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonNull() ? null : fromJson(element);
        }

        private static JsonElement toJson(class_2561 text) {
            class_5250 mutable = (class_5250) text;
            JsonObject json = new JsonObject();
            if (mutable.literal() != null) {
                json.addProperty("text", mutable.literal());
            } else {
                json.addProperty("translate", mutable.key());
                if (mutable.fallback() != null) {
                    json.addProperty("fallback", mutable.fallback());
                }
                if (mutable.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : mutable.args()) {
                        with.add(arg instanceof class_2561 t ? toJson(t)
                                : arg instanceof Number n ? new JsonPrimitive(n)
                                : arg instanceof Boolean b ? new JsonPrimitive(b)
                                : new JsonPrimitive(String.valueOf(arg)));
                    }
                    json.add("with", with);
                }
            }
            if (mutable.color() != null) {
                json.addProperty("color", mutable.color().method_537());
            }
            mutable.modifiers().forEach(f -> json.addProperty(f.jsonKey(), true));
            if (!mutable.method_10855().isEmpty()) {
                JsonArray extra = new JsonArray();
                mutable.method_10855().forEach(sibling -> extra.add(toJson(sibling)));
                json.add("extra", extra);
            }
            return json;
        }

        private static class_5250 fromJson(JsonElement element) {
            if (element.isJsonPrimitive()) {
                return method_43470(element.getAsString());
            }
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                if (array.isEmpty()) {
                    throw new IllegalArgumentException("Empty text array");
                }
                class_5250 first = fromJson(array.get(0));
                for (int i = 1; i < array.size(); i++) {
                    first.method_10852(fromJson(array.get(i)));
                }
                return first;
            }
            JsonObject json = element.getAsJsonObject();
            class_5250 text;
            if (json.has("text")) {
                text = method_43470(json.get("text").getAsString());
            } else if (json.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (json.has("with")) {
                    for (JsonElement arg : json.getAsJsonArray("with")) {
                        args.add(arg.isJsonPrimitive() ? primitive(arg.getAsJsonPrimitive()) : fromJson(arg));
                    }
                }
                String fallback = json.has("fallback") ? json.get("fallback").getAsString() : null;
                text = new class_5250(null, json.get("translate").getAsString(), fallback, args.toArray());
            } else {
                // Minecraft also reads other content types here, such as score, selector, keybind
                // and nbt; this stub throws on them.
                throw new IllegalArgumentException("Text needs \"text\" or \"translate\": " + json);
            }
            // Only colour and the formatting flags are read as style; Minecraft also reads keys
            // such as clickEvent, hoverEvent, font and insertion, which are ignored here.
            if (json.has("color")) {
                class_124 color = class_124.method_533(json.get("color").getAsString());
                // Only named colours are accepted; Minecraft also reads hex colours such as
                // "#FF0000", which this stub rejects.
                if (color == null || !color.method_543()) {
                    throw new IllegalArgumentException("Unknown colour " + json.get("color"));
                }
                text.method_27692(color);
            }
            for (class_124 f : class_124.values()) {
                // A flag set to false is dropped here, while Minecraft keeps it in the style as an
                // explicit false that overrides a parent's true.
                if (!f.method_543() && json.has(f.jsonKey()) && json.get(f.jsonKey()).getAsBoolean()) {
                    text.method_27692(f);
                }
            }
            if (json.has("extra")) {
                json.getAsJsonArray("extra").forEach(sibling -> text.method_10852(fromJson(sibling)));
            }
            return text;
        }

        private static Object primitive(JsonPrimitive value) {
            if (value.isBoolean()) {
                return value.getAsBoolean();
            }
            if (!value.isNumber()) {
                return value.getAsString();
            }
            double d = value.getAsDouble();
            if (d != Math.rint(d)) {
                return d;
            }
            long l = value.getAsLong();
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
    }
}
