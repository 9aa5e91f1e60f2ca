package com.meltelix.business.school.harness;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * The host's part under Robolectric: there is no dex, so ARouter's scan of the APK for its route tables
 * (DexFile.entries()) finds nothing. This shadow lists the classes on the JVM's class path instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classesOnClassPath());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized List<String> classesOnClassPath() {
        if (classNames == null) {
            List<String> names = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                File file = new File(entry);
                if (file.isDirectory()) {
                    collect(file, "", names);
                } else if (file.getName().endsWith(".jar") && file.isFile()) {
                    try (JarFile jar = new JarFile(file)) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            addClass(e.nextElement().getName(), names);
                        }
                    } catch (IOException ignored) {
                        // not a readable jar: nothing of it is listed
                    }
                }
            }
            classNames = names;
        }
        return classNames;
    }

    private static void collect(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, prefix + file.getName() + "/", names);
            } else {
                addClass(prefix + file.getName(), names);
            }
        }
    }

    private static void addClass(String path, List<String> names) {
        if (path.endsWith(".class")) {
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
