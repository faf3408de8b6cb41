// Stand-in for Fabric Loader's Knot: boots the real Mixin library, loads this mod and starts the game.
package net.fabricmc.loader;

import java.io.*;
import java.net.URL;
import java.util.*;

import com.google.gson.*;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class Knot extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader PARENT = Knot.class.getClassLoader();
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IMixinTransformer transformer;

    /** Defines game, mod and test classes, woven by Mixin; the rest comes from the parent. */
    public static final ClassLoader LOADER = new ClassLoader(PARENT) {
        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            boolean fromParent = findLoadedClass(name) != null || name.matches("(java|javax|jdk|sun|org|com|net\\.fabricmc)\\..*");
            InputStream in = fromParent ? null : PARENT.getResourceAsStream(name.replace('.', '/') + ".class");
            if (in == null) return super.loadClass(name, resolve);
            try (in) {
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    };

    /** Boots Mixin with the mod's configs, then calls its main entrypoints. */
    public static void launch(EnvType side) throws Exception {
        JsonObject mod = new JsonParser().parse(new InputStreamReader(PARENT.getResourceAsStream("fabric.mod.json"))).getAsJsonObject();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.valueOf(side.name()));
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = ((Knot) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        Thread.currentThread().setContextClassLoader(LOADER);
        // Only the main entrypoints run, on either side; Fabric Loader also runs client
        // entrypoints on a client and server entrypoints on a dedicated server.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) ((ModInitializer) LOADER.loadClass(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
    }

    /** Launches as the client, then runs the game's main class. */
    public static void main(String[] args) throws Exception {
        launch(EnvType.CLIENT);
        // The game's main receives an empty argument array in this stub, while Fabric Loader
        // passes the launch arguments on to the game.
        LOADER.loadClass(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }

    @Override public String getName() { return "Knot"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, LOADER); }
    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, PARENT); }

    @Override public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, runTransformers, 0); }
    /**
     * The runTransformers flag is ignored in this stub: the node is always read from the class
     * file on the parent's class path, with no mixins applied.
     */
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException { ClassNode node = new ClassNode(); new ClassReader(PARENT.getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, readerFlags); return node; }

    record Key(String name) implements IPropertyKey {}
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(PROPERTIES.get(key), defaultValue); }
}
