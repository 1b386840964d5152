// The host's plain mixin application: each @Inject(at = @At("HEAD")) handler of the mixin configs the
// mods name runs at the head of its target stand-in method, with the target as `this`.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.fabricmc.loader.api.FabricLoader;

public final class Mixins {

    private static Map<String, List<MethodHandle>> handlers;

    private Mixins() {
    }

    /** Runs the handlers injected at the head of target's method; true when one cancelled it. */
    public static boolean head(Object target, String method) {
        for (MethodHandle handler : handlers().getOrDefault(target.getClass().getName() + "." + method, List.of())) {
            CallbackInfo ci = new CallbackInfo(method, true);
            try {
                handler.invoke(target, ci);
            } catch (Throwable e) {
                throw new IllegalStateException("Mixin handler failed in " + method, e);
            }
            if (ci.isCancelled()) {
                return true;
            }
        }
        return false;
    }

    private static synchronized Map<String, List<MethodHandle>> handlers() {
        if (handlers == null) {
            handlers = new HashMap<>();
            for (String config : FabricLoader.getInstance().mixinConfigs()) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(resource(config), StandardCharsets.UTF_8)).getAsJsonObject();
                // The client and server lists are applied alongside the common one whatever the
                // side, whereas Mixin applies client and server entries only in the matching
                // environment.
                for (String side : List.of("mixins", "client", "server")) {
                    if (json.has(side)) {
                        json.getAsJsonArray(side).forEach(name -> apply(json.get("package").getAsString() + "." + name.getAsString()));
                    }
                }
            }
        }
        return handlers;
    }

    /** Copies each HEAD handler of the mixin class into a static method whose first parameter is the target. */
    private static void apply(String mixinClass) {
        ClassNode mixin = new ClassNode();
        try (InputStream in = resource(mixinClass.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(mixin, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String target = ((Type) ((List<?>) value(annotation(mixin.invisibleAnnotations, "Mixin"), "value")).get(0)).getClassName();
        ClassNode applied = new ClassNode();
        applied.visit(Opcodes.V21, Opcodes.ACC_PUBLIC, "standin/" + mixin.name.replace('/', '_') + "$Applied", null, "java/lang/Object", null);
        List<String[]> injected = new ArrayList<>();
        for (MethodNode method : mixin.methods) {
            AnnotationNode inject = annotation(method.visibleAnnotations, "Inject");
            inject = inject != null ? inject : annotation(method.invisibleAnnotations, "Inject");
            // Only @Inject handlers at HEAD are copied here. Handlers at other injection points,
            // and other mixin members such as @Shadow fields or @Overwrite methods, are skipped,
            // unlike Mixin, which applies them.
            if (inject == null || !"HEAD".equals(value((AnnotationNode) ((List<?>) value(inject, "at")).get(0), "value"))) {
                continue;
            }
            method.access = Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC;
            method.desc = "(Ljava/lang/Object;" + method.desc.substring(1);
            method.visibleAnnotations = null;
            method.invisibleAnnotations = null;
            applied.methods.add(method);
            for (Object name : (List<?>) value(inject, "method")) {
                injected.add(new String[]{(String) name, method.name});
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        applied.accept(writer);
        try {
            Class<?> defined = MethodHandles.lookup().defineHiddenClass(writer.toByteArray(), true).lookupClass();
            for (String[] pair : injected) {
                MethodHandle handle = MethodHandles.lookup().in(defined).findStatic(defined, pair[1],
                        MethodType.methodType(void.class, Object.class, CallbackInfo.class));
                handlers.computeIfAbsent(target + "." + pair[0], k -> new ArrayList<>()).add(handle);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot apply mixin " + mixinClass, e);
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String simpleName) {
        return annotations == null ? null : annotations.stream()
                .filter(a -> a.desc.endsWith("/" + simpleName + ";")).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (name.equals(annotation.values.get(i))) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }

    private static InputStream resource(String name) {
        InputStream in = Mixins.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("Missing " + name);
        }
        return in;
    }
}
