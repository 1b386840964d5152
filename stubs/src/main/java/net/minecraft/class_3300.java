// Stand-in for Minecraft 1.21.1's ResourceManager (class_3300): the files of a stack of packs (folders or
// jars); a later pack overrides an earlier one.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Only finding one file and listing files under a path are given here; Minecraft's ResourceManager
 * can also list namespaces and packs, and return every stacked copy of one file.
 */
public interface class_3300 {

    Optional<class_3298> method_14486(class_2960 id);

    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);

    /** Packs from the given roots (folders or jars), each holding "assets/" or "data/" as type says. */
    static class_3300 of(class_3264 type, List<Path> roots) {
        List<Path> packs = roots.stream().map(root -> packRoot(root).resolve(type.method_14413())).filter(Files::isDirectory).toList();
        return new class_3300() {
            @Override
            public Optional<class_3298> method_14486(class_2960 id) {
                for (Path pack : packs.reversed()) {
                    Path file = pack.resolve(id.method_12836()).resolve(id.method_12832());
                    if (Files.isRegularFile(file)) {
                        return Optional.of(new class_3298(pack.toString(), file));
                    }
                }
                return Optional.empty();
            }

            @Override
            public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowed) {
                Map<class_2960, class_3298> found = new TreeMap<>();
                for (Path pack : packs) {
                    try (Stream<Path> namespaces = Files.list(pack)) {
                        for (Path namespace : namespaces.filter(Files::isDirectory).toList()) {
                            Path start = namespace.resolve(startingPath);
                            if (!Files.isDirectory(start)) {
                                continue;
                            }
                            try (Stream<Path> files = Files.walk(start)) {
                                files.filter(Files::isRegularFile).forEach(file -> {
                                    String path = namespace.relativize(file).toString().replace('\\', '/');
                                    class_2960 id = class_2960.method_12829(namespace.getFileName().toString().replace("/", "") + ":" + path);
                                    if (id != null && allowed.test(id)) {
                                        found.put(id, new class_3298(pack.toString(), file));
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
                return found;
            }
        };
    }

    private static Path packRoot(Path root) {
        if (Files.isDirectory(root)) {
            return root;
        }
        try {
            URI uri = URI.create("jar:" + root.toUri());
            FileSystem fs;
            try {
                fs = FileSystems.getFileSystem(uri);
            } catch (FileSystemNotFoundException e) {
                fs = FileSystems.newFileSystem(uri, Map.of());
            }
            return fs.getPath("/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
