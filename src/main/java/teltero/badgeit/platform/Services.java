package teltero.badgeit.platform;

import java.util.ServiceLoader;

import teltero.badgeit.BadgeIt;
import teltero.badgeit.platform.services.IPlatformHelper;

/**
 * Finds the loader-specific implementations through Java's service loader.
 */
public final class Services {

    /**
     * Loaded during class initialisation. When nothing is found, the first use of Services fails
     * with ExceptionInInitializerError, and every later use fails too.
     */
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    private Services() {
    }

    // Fails loudly at startup when the loader module did not ship an implementation.
    private static <T> T load(Class<T> type) {
        // It searches with the class loader of Services, not the thread's. With several
        // implementations, the first one the loader lists wins.
        T service = ServiceLoader.load(type, Services.class.getClassLoader())
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + type.getName() + " found"));
        BadgeIt.LOGGER.debug("Loaded {} for service {}", service, type.getName());
        return service;
    }
}
