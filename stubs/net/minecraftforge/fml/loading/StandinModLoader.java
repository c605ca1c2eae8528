// Stand-in for Forge's mod loading (FML's scan, construction and config tracker): plain, just enough for the mod to run.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Loads the mods on the classpath as FML does: finds each root holding {@code META-INF/mods.toml},
 * reads its classes' annotations with ASM (loading a class to read them would load mixin classes),
 * constructs each {@code @Mod} class, registers each {@code @Mod.EventBusSubscriber} class, then
 * loads the registered configs from {@code <game dir>/config}.
 */
public final class StandinModLoader {

    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private record ModClass(String className, String modId) { }

    private record SubscriberClass(String className, String modId, String bus) { }

    private static final Map<String, FMLJavaModLoadingContext> MODS = new LinkedHashMap<>();
    private static boolean loaded;

    private StandinModLoader() {
    }

    /**
     * Loads every mod once per JVM; later calls do nothing.
     */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            ClassLoader loader = StandinModLoader.class.getClassLoader();
            for (Path root : modRoots(loader)) {
                loadRoot(root, loader);
            }
            for (FMLJavaModLoadingContext context : MODS.values()) {
                for (ModConfig config : context.getConfigs()) {
                    readConfig(config);
                    context.getModEventBus().post(new ModConfigEvent.Loading(config));
                }
            }
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads every config file again and posts {@link ModConfigEvent.Reloading}, as Forge does when
     * a config file changes.
     */
    public static synchronized void reloadConfigs() {
        load();
        for (FMLJavaModLoadingContext context : MODS.values()) {
            for (ModConfig config : context.getConfigs()) {
                readConfig(config);
                context.getModEventBus().post(new ModConfigEvent.Reloading(config));
            }
        }
    }

    /**
     * The bus of a loaded mod, or {@code null} when no such mod was loaded.
     */
    public static synchronized IEventBus modEventBus(String modId) {
        FMLJavaModLoadingContext context = MODS.get(modId);
        return context == null ? null : context.getModEventBus();
    }

    /**
     * {@code <game dir>/config}: the game directory is the system property {@code standin.gameDir}
     * if set, else the working directory.
     */
    public static Path configDir() {
        return Path.of(System.getProperty("standin.gameDir", "")).toAbsolutePath().resolve("config");
    }

    private static Set<Path> modRoots(ClassLoader loader) throws IOException {
        Set<Path> roots = new LinkedHashSet<>();
        Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
        try {
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                if (toml.openConnection() instanceof JarURLConnection jar) {
                    roots.add(Path.of(jar.getJarFileURL().toURI()));
                }
                else {
                    roots.add(Path.of(toml.toURI()).getParent().getParent());
                }
            }
        }
        catch (URISyntaxException e) {
            throw new IOException(e);
        }
        return roots;
    }

    private static void loadRoot(Path root, ClassLoader loader) throws IOException {
        List<ModClass> mods = new ArrayList<>();
        List<SubscriberClass> subscribers = new ArrayList<>();
        if (Files.isDirectory(root)) {
            scan(root, mods, subscribers);
        }
        else {
            try (FileSystem jar = FileSystems.newFileSystem(root)) {
                scan(jar.getPath("/"), mods, subscribers);
            }
        }
        for (ModClass mod : mods) {
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(mod.modId());
            MODS.put(mod.modId(), context);
            construct(load(mod.className(), loader), context);
        }
        for (SubscriberClass subscriber : subscribers) {
            // Without a mod id, a subscriber belongs to the mod of its own root.
            String modId = subscriber.modId().isEmpty() && mods.size() == 1 ? mods.get(0).modId() : subscriber.modId();
            FMLJavaModLoadingContext context = MODS.get(modId);
            if (context == null) {
                continue;
            }
            IEventBus bus = "MOD".equals(subscriber.bus()) ? context.getModEventBus() : MinecraftForge.EVENT_BUS;
            bus.register(load(subscriber.className(), loader));
        }
    }

    private static void scan(Path root, List<ModClass> mods, List<SubscriberClass> subscribers) throws IOException {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(file -> file.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : classes) {
            ClassNode node = new ClassNode();
            try (InputStream in = Files.newInputStream(file)) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
            if (node.visibleAnnotations == null) {
                continue;
            }
            String className = node.name.replace('/', '.');
            for (AnnotationNode annotation : node.visibleAnnotations) {
                if (MOD.equals(annotation.desc)) {
                    mods.add(new ModClass(className, (String) value(annotation, "value", "")));
                }
                else if (SUBSCRIBER.equals(annotation.desc)) {
                    // ASM gives an enum constant as {descriptor, name}.
                    Object bus = value(annotation, "bus", null);
                    subscribers.add(new SubscriberClass(className, (String) value(annotation, "modid", ""),
                            bus instanceof String[] constant ? constant[1] : "FORGE"));
                }
            }
        }
    }

    // ASM lists an annotation's explicit values as name, value, name, value...
    private static Object value(AnnotationNode annotation, String name, Object absent) {
        List<Object> values = annotation.values == null ? List.of() : annotation.values;
        for (int i = 0; i + 1 < values.size(); i += 2) {
            if (name.equals(values.get(i))) {
                return values.get(i + 1);
            }
        }
        return absent;
    }

    private static Class<?> load(String className, ClassLoader loader) {
        try {
            return Class.forName(className, true, loader);
        }
        catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void construct(Class<?> modClass, FMLJavaModLoadingContext context) {
        try {
            Constructor<?> constructor;
            Object[] arguments;
            try {
                constructor = modClass.getDeclaredConstructor(FMLJavaModLoadingContext.class);
                arguments = new Object[] {context};
            }
            catch (NoSuchMethodException e) {
                constructor = modClass.getDeclaredConstructor();
                arguments = new Object[0];
            }
            constructor.setAccessible(true);
            constructor.newInstance(arguments);
        }
        catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + context.getModId(), e.getCause());
        }
        catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + context.getModId(), e);
        }
    }

    /**
     * Reads the config's file if there is one, writes back what it lacks (values at their
     * defaults, and comments), and hands the result to the spec.
     */
    private static void readConfig(ModConfig config) {
        Path file = configDir().resolve(config.getFileName());
        try {
            Files.createDirectories(file.getParent());
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Synchronous, so that the file is written when save returns; without autosave or
        // autoreload it holds no open handle between calls.
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        data.load();
        if (config.getSpec().correct(data)) {
            data.save();
        }
        config.getSpec().setConfig(data);
    }
}
