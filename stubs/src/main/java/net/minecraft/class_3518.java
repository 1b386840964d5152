// Stand-in for Minecraft 1.21.1's JsonHelper (class_3518): strict JSON reading through gson.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class class_3518 {

    private static final Gson GSON = new Gson();

    private class_3518() {
    }

    /** deserialize: one strict JSON object, nothing after it; bad JSON is a JsonSyntaxException */
    public static JsonObject method_15255(Reader reader) {
        try {
            JsonReader json = new JsonReader(reader);
            JsonElement element = GSON.getAdapter(JsonElement.class).read(json);
            if (json.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Unexpected data after the JSON value");
            }
            if (!element.isJsonObject()) {
                throw new JsonSyntaxException("Expected a JSON object, got " + element);
            }
            return element.getAsJsonObject();
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
