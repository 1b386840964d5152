// Stand-in for Exposure's ExposureClient: the client's one photograph renderer.
package io.github.mortuusars.exposure;

import io.github.mortuusars.exposure.client.render.photograph.PhotographRenderer;

public final class ExposureClient {

    private static final PhotographRenderer PHOTOGRAPH_RENDERER = new PhotographRenderer();

    private ExposureClient() {
    }

    public static PhotographRenderer photographRenderer() {
        return PHOTOGRAPH_RENDERER;
    }
}
