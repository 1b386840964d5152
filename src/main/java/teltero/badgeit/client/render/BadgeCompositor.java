package teltero.badgeit.client.render;

import java.util.List;

import teltero.badgeit.badge.ColourSpec;
import teltero.badgeit.badge.MainPick;
import teltero.badgeit.badge.registry.BadgeLayerResolver;
import teltero.badgeit.badge.registry.BadgeRegistry;
import teltero.badgeit.badge.registry.MaterialDefinition;

import net.minecraft.class_1011;
import net.minecraft.class_2960;
import net.minecraft.class_5253;

/**
 * Merges 16x16 badge layer textures into one image on the CPU, recolouring each
 * layer from its palette or dye.
 *
 * <p><b>Regions.</b> The output is {@code REGIONS * SIZE} wide: the front in
 * region {@link #REGION_FRONT}, the back plate in region {@link #REGION_BACK}
 * (a plain colour fill shaped by the front's alpha) and the clasp in region
 * {@link #REGION_CLASP}.
 *
 * <p>Callers own the returned image.
 */
public final class BadgeCompositor {

	/** Edge length of one region, and of each source layer. */
	public static final int SIZE = 16;
	/** Regions per composite: front, back plate and clasp. */
	public static final int REGIONS = 3;

	public static final int REGION_FRONT = 0;
	public static final int REGION_BACK = 1;
	public static final int REGION_CLASP = 2;

	/** Grey back plate used when no better tone is known. */
	private static final int FALLBACK_BACK_RGB = 0x6E6E6E;
	/** Palette slot the back plate tone is taken from. */
	private static final int BACK_TONE_INDEX = 3;

	private static final int LUMA_R = 299;
	private static final int LUMA_G = 587;
	private static final int LUMA_B = 114;
	private static final int LUMA_SCALE = 1000;

	/** The clasp texture drawn into the clasp region. */
	private static final class_2960 PIN_BACK = class_2960.method_60655("badgeit", "textures/badgeit/pinback.png");

	private BadgeCompositor() {
	}

	/**
	 * One composed image plus how many of the requested layers actually made it
	 * onto it.
	 */
	public record Composite(class_1011 image, int layersDrawn) {
	}

	/** Composes the layers, taking the main colour from the first main-part layer. */
	public static Composite compose(List<BadgeLayerResolver.ResolvedLayer> layers, int backRgb,
									BadgeRegistry registry, BadgeTextureProvider textures) {
		ColourSpec mainColour = layers.stream()
				.filter(BadgeLayerResolver.ResolvedLayer::mainPart)
				.map(BadgeLayerResolver.ResolvedLayer::colour)
				.findFirst()
				.orElse(ColourSpec.none());
		return compose(layers, mainColour, backRgb, registry, textures);
	}

	/**
	 * Composes the layers in order. Main-part layers are keyed against the main
	 * palette key, other layers against the sub key; non-16x16 textures are
	 * skipped with a warning.
	 */
	public static Composite compose(List<BadgeLayerResolver.ResolvedLayer> layers, ColourSpec mainColour,
									int backRgb, BadgeRegistry registry, BadgeTextureProvider textures) {
		// Always 48x16, with three 16x16 regions side by side; the caller must close this image.
		class_1011 image = new class_1011(SIZE * REGIONS, SIZE, true);
		int[] mainKey = keyFor(true, registry);
		int[] mainPalette = paletteFor(mainColour, true, registry);
		int drawn = 0;
		for (BadgeLayerResolver.ResolvedLayer layer : layers) {
			class_1011 source = textures.get(layer.texture());
			// A layer with no texture is skipped and not counted in layersDrawn.
			if (source == null) {
				continue;
			}
			if (source.method_4307() != SIZE || source.method_4323() != SIZE) {
				BadgeLayerResolver.warnOnce(layer.texture(), "non-16x16 texture");
				continue;
			}
			int[] from = keyFor(layer.mainPart(), registry);
			int[] to = paletteFor(layer.colour(), layer.mainPart(), registry);
			for (int y = 0; y < SIZE; y++) {
				for (int x = 0; x < SIZE; x++) {
					int abgr = source.method_4315(x, y);
					int alpha = class_5253.class_8045.method_48342(abgr);
					if (alpha == 0) {
						continue;
					}
					// Pixels of a non-main layer that match the main key take the
					// main part's colouring.
					int pixel;
					// Main-key colours in a non-main layer are matched before the layer's own key,
					// so they follow the main colour even when the layer has its own tint.
					if (!layer.mainPart() && keyIndex(abgr, mainKey) >= 0) {
						pixel = recolour(abgr, mainColour, true, mainKey, mainPalette);
					} else {
						pixel = recolour(abgr, layer.colour(), layer.mainPart(), from, to);
					}
					image.method_4305(x, y, blendOver(pixel, image.method_4315(x, y)));
				}
			}
			drawn++;
		}
		// Runs after every layer has been drawn, because the plate copies the alpha of the
		// finished front.
		drawBack(image, backRgb, textures);
		return new Composite(image, drawn);
	}

	/**
	 * The back plate's tone: a material's palette tone, a dye scaled by the
	 * luminance of the main key's tone, or for an untinted part the darkest
	 * pixel of its texture.
	 */
	public static int backColour(MainPick main, BadgeRegistry registry, BadgeTextureProvider textures) {
		ColourSpec tint = main.tint();
		return switch (tint.method()) {
			// Throws if a metal or gem tint has no material id; an unknown material falls back to
			// the grey plate.
			case METAL, GEM -> registry.material(tint.material().orElseThrow())
					.map(material -> material.palette().get(BACK_TONE_INDEX))
					.orElse(FALLBACK_BACK_RGB);
			case DYE -> {
				// Worked example: a key tone with luma 128 and dye 0xFF8000 give r=128, g=64, b=0.
				int grey = luma(registry.paletteKey().main().get(BACK_TONE_INDEX));
				int rgb = tint.rgb().orElseThrow();
				int r = grey * class_5253.class_5254.method_27765(rgb) / 255;
				int g = grey * class_5253.class_5254.method_27766(rgb) / 255;
				int b = grey * class_5253.class_5254.method_27767(rgb) / 255;
				yield class_5253.class_5254.method_27764(0, r, g, b) & 0xFFFFFF;
			}
			case NONE -> registry.mainPart(main.part())
					.map(part -> darkestPixel(textures.get(part.texture(main.variant()))))
					.orElse(FALLBACK_BACK_RGB);
		};
	}

	/**
	 * The darkest visible pixel of an image, by luminance. {@link #FALLBACK_BACK_RGB}
	 * when there is nothing visible, so a missing texture still leaves a plate.
	 */
	private static int darkestPixel(class_1011 source) {
		if (source == null) {
			return FALLBACK_BACK_RGB;
		}
		// Starts from the grey fallback, so an image with no visible pixel keeps a plate colour.
		int darkest = FALLBACK_BACK_RGB;
		int darkestLuma = Integer.MAX_VALUE;
		for (int y = 0; y < source.method_4323(); y++) {
			for (int x = 0; x < source.method_4307(); x++) {
				int abgr = source.method_4315(x, y);
				if (class_5253.class_8045.method_48342(abgr) == 0) {
					continue;
				}
				int rgb = class_5253.class_5254.method_27764(0,
						class_5253.class_8045.method_48345(abgr),
						class_5253.class_8045.method_48346(abgr),
						class_5253.class_8045.method_48347(abgr)) & 0xFFFFFF;
				int luma = luma(rgb);
				if (luma < darkestLuma) {
					darkestLuma = luma;
					darkest = rgb;
				}
			}
		}
		return darkest;
	}

	private static int luma(int rgb) {
		// Integer weights 299/587/114 over 1000 give luma in 0..255, since the weights sum to
		// 1000; white gives 255.
		return (class_5253.class_5254.method_27765(rgb) * LUMA_R
				+ class_5253.class_5254.method_27766(rgb) * LUMA_G
				+ class_5253.class_5254.method_27767(rgb) * LUMA_B) / LUMA_SCALE;
	}

	/** Draws the back plate and clasp. */
	private static void drawBack(class_1011 image, int backRgb, BadgeTextureProvider textures) {
		// The back plate follows the front's silhouette.
		int plate = class_5253.class_8045.method_48344(255,
				class_5253.class_5254.method_27767(backRgb),
				class_5253.class_5254.method_27766(backRgb),
				class_5253.class_5254.method_27765(backRgb));
		int backX = REGION_BACK * SIZE;
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				// Any pixel the front touches, even a faint one, gets the plate colour at full
				// alpha.
				if (class_5253.class_8045.method_48342(image.method_4315(x, y)) != 0) {
					image.method_4305(backX + x, y, plate);
				}
			}
		}
		class_1011 clasp = textures.get(PIN_BACK);
		// The clasp is left empty when its texture is missing or not 16x16.
		if (clasp == null || clasp.method_4307() != SIZE || clasp.method_4323() != SIZE) {
			return;
		}
		int claspX = REGION_CLASP * SIZE;
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				// Copied straight, not blended, into its own region.
				image.method_4305(claspX + x, y, clasp.method_4315(x, y));
			}
		}
	}

	private static int[] keyFor(boolean mainKeyed, BadgeRegistry registry) {
		List<Integer> key = mainKeyed ? registry.paletteKey().main() : registry.paletteKey().sub();
		return key.stream().mapToInt(Integer::intValue).toArray();
	}

	private static int[] paletteFor(ColourSpec colour, boolean mainKeyed, BadgeRegistry registry) {
		// Returns null for dye and untinted colours; recolour only reads the palette for metal and
		// gem.
		if (!colour.method().usesMaterial()) {
			return null;
		}
		class_2960 id = colour.material().orElseThrow();
		MaterialDefinition material = registry.material(id).orElse(null);
		if (material == null) {
			BadgeLayerResolver.warnOnce(id, "material");
			return null;
		}
		List<Integer> palette = mainKeyed ? material.palette() : material.effectiveSubPalette();
		return palette.stream().mapToInt(Integer::intValue).toArray();
	}

	private static int keyIndex(int abgr, int[] key) {
		int rgb = class_5253.class_5254.method_27764(0,
				class_5253.class_8045.method_48345(abgr),
				class_5253.class_8045.method_48346(abgr),
				class_5253.class_8045.method_48347(abgr)) & 0xFFFFFF;
		for (int i = 0; i < key.length; i++) {
			// Compares only RGB, so key alpha bits and pixel alpha do not affect the match.
			if ((key[i] & 0xFFFFFF) == rgb) {
				return i;
			}
		}
		return -1;
	}

	private static int recolour(int abgr, ColourSpec colour, boolean mainKeyed, int[] key, int[] palette) {
		int a = class_5253.class_8045.method_48342(abgr);
		int r = class_5253.class_8045.method_48345(abgr);
		int g = class_5253.class_8045.method_48346(abgr);
		int b = class_5253.class_8045.method_48347(abgr);
		return switch (colour.method()) {
			case METAL, GEM -> {
				int index = keyIndex(abgr, key);
				// A pixel outside the key, or with a key index past the palette's end, keeps its
				// original colour.
				if (palette == null || index < 0 || index >= palette.length) {
					yield abgr;
				}
				int swapped = palette[index];
				yield class_5253.class_8045.method_48344(a,
						class_5253.class_5254.method_27767(swapped),
						class_5253.class_5254.method_27766(swapped),
						class_5253.class_5254.method_27765(swapped));
			}
			case DYE -> {
				// A dye without rgb uses white, which leaves channels unchanged.
				int tint = colour.rgb().orElse(0xFFFFFF);
				if (mainKeyed) {
					// Main-keyed pixels are reduced to their luminance before tinting.
					int grey = luma(class_5253.class_5254.method_27764(0, r, g, b));
					r = g = b = grey;
				}
				// Multiplying by tint/255 only darkens; a grey 200 pixel with tint red 128 gives
				// red 100.
				yield class_5253.class_8045.method_48344(a,
						b * class_5253.class_5254.method_27767(tint) / 255,
						g * class_5253.class_5254.method_27766(tint) / 255,
						r * class_5253.class_5254.method_27765(tint) / 255);
			}
			default -> abgr;
		};
	}

	/**
	 * Straight-alpha {@code src over dst} blend of two ABGR pixels.
	 */
	private static int blendOver(int srcAbgr, int dstAbgr) {
		int sa = class_5253.class_8045.method_48342(srcAbgr);
		// An opaque source or an empty destination needs no blending.
		if (sa == 255) {
			return srcAbgr;
		}
		int da = class_5253.class_8045.method_48342(dstAbgr);
		if (da == 0) {
			return srcAbgr;
		}
		float s = sa / 255f;
		// The destination is weighted by what the source lets through: s=0.5 and da=255 give d=0.5
		// and outA=1.
		float d = (da / 255f) * (1f - s);
		float outA = s + d;
		int sr = class_5253.class_8045.method_48345(srcAbgr);
		int sg = class_5253.class_8045.method_48346(srcAbgr);
		int sb = class_5253.class_8045.method_48347(srcAbgr);
		int dr = class_5253.class_8045.method_48345(dstAbgr);
		int dg = class_5253.class_8045.method_48346(dstAbgr);
		int db = class_5253.class_8045.method_48347(dstAbgr);
		int r = Math.round((sr * s + dr * d) / outA);
		int g = Math.round((sg * s + dg * d) / outA);
		int b = Math.round((sb * s + db * d) / outA);
		return class_5253.class_8045.method_48344(Math.round(outA * 255f), b, g, r);
	}

}
