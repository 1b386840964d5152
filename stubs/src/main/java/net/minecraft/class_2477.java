// Stand-in for Minecraft 1.21.1's Language (class_2477): the en_us translations of every assets/*/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import org.jetbrains.annotations.Nullable;

public class class_2477 {

    private static volatile class_2477 instance;

    private final Map<String, String> translations;

    private class_2477(Map<String, String> translations) {
        this.translations = translations;
    }

    /** Loads on first use; files found later on the class path replace earlier keys. */
    public static class_2477 method_10517() {
        // The instance here is built once, lazily, from the class path and is never replaced,
        // whereas Minecraft keeps a settable instance that the client swaps out when it loads a
        // language.
        if (instance == null) {
            synchronized (class_2477.class) {
                if (instance == null) {
                    instance = new class_2477(load());
                }
            }
        }
        return instance;
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try {
            // Class loaders only list one folder name at a time, so each namespace is found through its assets folder.
            ClassLoader loader = Thread.currentThread().getContextClassLoader() != null
                    ? Thread.currentThread().getContextClassLoader() : class_2477.class.getClassLoader();
            Set<String> namespaces = new LinkedHashSet<>();
            for (URL assets : Collections.list(loader.getResources("assets"))) {
                namespaces.addAll(namespaces(assets));
            }
            for (String namespace : namespaces) {
                for (URL file : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            map.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the language files", e);
        }
        return map;
    }

    // The namespace folders under one class path entry's assets folder (a directory or a jar).
    private static List<String> namespaces(URL assets) throws IOException {
        if (assets.openConnection() instanceof JarURLConnection connection) {
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                return jar.stream().map(ZipEntry::getName)
                        .filter(n -> n.startsWith("assets/") && n.endsWith("/lang/en_us.json"))
                        .map(n -> n.substring("assets/".length(), n.indexOf('/', "assets/".length())))
                        .distinct().toList();
            }
        }
        try (Stream<Path> dirs = Files.list(Path.of(URI.create(assets.toString())))) {
            return dirs.filter(Files::isDirectory).map(p -> p.getFileName().toString()).toList();
        }
    }

    public String method_4679(String key, @Nullable String fallback) {
        return translations.getOrDefault(key, fallback);
    }
}
