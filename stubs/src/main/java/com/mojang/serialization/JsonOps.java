// Stand-in for DataFixerUpper's JsonOps: the codecs' view of a gson JsonElement tree.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class JsonOps implements DynamicOps<JsonElement> {

    public static final JsonOps INSTANCE = new JsonOps();

    /**
     * DataFixerUpper's JsonOps takes a compressed flag and also offers a COMPRESSED instance; this
     * stub has only the uncompressed form.
     */
    protected JsonOps() {
    }

    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    /**
     * DataFixerUpper's JsonOps reads a boolean primitive as 1 or 0, whereas this stub fails on it.
     */
    public DataResult<Number> getNumberValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber())
                : DataResult.error(() -> "Not a number: " + input);
    }

    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean())
                : DataResult.error(() -> "Not a boolean: " + input);
    }

    public JsonElement createList(Stream<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        return input instanceof JsonArray array ? DataResult.success(StreamSupport.stream(array.spliterator(), false))
                : DataResult.error(() -> "Not a json array: " + input);
    }

    public JsonElement createMap(Map<String, JsonElement> entries) {
        JsonObject object = new JsonObject();
        entries.forEach(object::add);
        return object;
    }

    /** A null member counts as absent. */
    public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
        if (!(input instanceof JsonObject object)) {
            return DataResult.error(() -> "Not a JSON object: " + input);
        }
        Map<String, JsonElement> map = new LinkedHashMap<>();
        object.entrySet().stream().filter(e -> !(e.getValue() instanceof JsonNull)).forEach(e -> map.put(e.getKey(), e.getValue()));
        return DataResult.success(map);
    }

    @Override
    public String toString() {
        return "JSON";
    }
}
