package teltero.badgeit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import standin.Host;

/** Boots the host once per test run on a fresh world and config folder, keeping what is logged. */
final class TestHost {

    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static Host host;

    private TestHost() {
    }

    static synchronized Host host() {
        if (host == null) {
            delete(Path.of("world"));
            delete(Path.of("config"));
            PrintStream err = System.err;
            System.setErr(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    err.write(b);
                    LOG.write(b);
                }
            }, true, StandardCharsets.UTF_8));
            host = Host.boot();
        }
        return host;
    }

    static String log() {
        return LOG.toString(StandardCharsets.UTF_8);
    }

    static void delete(Path dir) {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
