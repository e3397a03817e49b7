/*
 * Rewrites, in place, every .class file under the folder given as the first argument, so that type
 * names starting with an old support-library prefix point to their new package. For each file, an
 * ASM ClassReader feeds a ClassRemapper. The remapper passes every internal name through the
 * anonymous Remapper, which consults NAMES, and the ClassWriter's bytes then replace the original
 * file.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/** Rewrites the old support-library names in the given class folder to their AndroidX names. */
public class Jetify {
    /**
     * Insertion order matters because map returns on the first matching prefix, so a specific
     * entry must come before a broader one. Example: android/support/v4/view/ViewPager$1 becomes
     * androidx/viewpager/widget/ViewPager$1 through the earlier entry, while
     * android/support/v4/view/ViewCompat falls through to androidx/core/view/ViewCompat.
     */
    static final Map<String, String> NAMES = new LinkedHashMap<>();
    static {
        NAMES.put("android/support/annotation/", "androidx/annotation/");
        NAMES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        NAMES.put("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        NAMES.put("android/support/v4/view/", "androidx/core/view/");
        NAMES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        NAMES.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        NAMES.put("android/support/v4/graphics/", "androidx/core/graphics/");
        NAMES.put("android/support/v4/app/", "androidx/fragment/app/");
        NAMES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        NAMES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        NAMES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : NAMES.entrySet()) {
                    // Only the matched prefix is replaced; the rest of the name, including any
                    // nested-class suffix, is kept, and a name that matches no key comes back
                    // unchanged.
                    if (name.startsWith(e.getKey())) return e.getValue() + name.substring(e.getKey().length());
                }
                return name;
            }
        };
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                // With flags 0 the writer computes no frames or stack sizes and writes those the
                // reader passes through.
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, remapper), 0);
                // Rerunning is harmless because rewritten names no longer start with any key.
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
