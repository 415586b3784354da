// Prepares the Android side of the Maven build: unpacks the AARs, rewrites the resource syntax that
// Debian's aapt (v1) rejects, merges assets and runs aapt to make R.java files and resources.ap_.
// Run by exec-maven-plugin as a JDK single-file program: java build/AndroidPrep.java key=value ...
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    /**
     * Given to aapt with -I so the app's resources can reference android: framework resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] a) throws Exception {
        Map<String, String> arg = new HashMap<>();
        // Splits at the first '=', so "res=a=b" gives key res and value a=b; a repeated key keeps
        // its last value, and every key read below must be present.
        for (String s : a) arg.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        Path out = Paths.get(arg.get("out"));
        Path manifest = Paths.get(arg.get("manifest"));
        Path gen = Paths.get(arg.get("gen"));
        List<Path> resDirs = paths(arg.get("res")), assetDirs = paths(arg.get("assets"));
        List<String> mainAars = aars(arg.get("mainAars")), testAars = aars(arg.get("testAars"));
        // An AAR in both lists is unpacked once, into classes.
        testAars.removeAll(mainAars);

        String stamp = stamp(manifest, resDirs, assetDirs, mainAars, testAars, arg);
        Path stampFile = out.resolve("prep.stamp");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(out.resolve("resources.ap_"))) {
            System.out.println("AndroidPrep: up to date");
            return;
        }
        // Checked after the stamp, so an up-to-date build needs no aapt.
        if (!new File(FRAMEWORK).exists() || !onPath("aapt"))
            throw new IllegalStateException("'aapt' not found or " + FRAMEWORK
                    + " missing. Install it once with: apt-get install -y aapt android-framework-res");
        // Old outputs go first because the copies below only add or overwrite; a dropped AAR or
        // resource would otherwise stay behind.
        deleteTree(out.resolve("aars"));
        deleteTree(out.resolve("app-res"));
        deleteTree(out.resolve("assets"));
        deleteTree(out.resolve("classes"));
        deleteTree(out.resolve("test-classes"));
        deleteTree(gen);
        Files.createDirectories(gen);

        // -m puts R.java under package directories in gen; --auto-add-overlay lets a later -S
        // directory add resources the earlier ones lack.
        List<String> args = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK));
        Path appRes = out.resolve("app-res");
        Files.createDirectories(appRes);
        // Merged into one copy so rewriteRes never edits the sources; on a name clash the later
        // directory's file wins.
        for (Path r : resDirs) if (Files.isDirectory(r)) copyTree(r, appRes);
        rewriteRes(appRes);
        // aapt gives the first -S match, left to right, precedence, so app resources win over the
        // AAR ones added below.
        args.addAll(List.of("-S", appRes.toString()));
        Path assets = out.resolve("assets");
        Files.createDirectories(assets);
        for (Path d : assetDirs) if (Files.isDirectory(d)) copyTree(d, assets);

        // Duplicates drop out, and first-seen order is kept for --extra-packages.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(arg.get("extraPackages").split(":")));
        for (String aar : mainAars) {
            Path dir = unpackAar(Paths.get(aar), out.resolve("aars"), out.resolve("classes"));
            Path res = dir.resolve("res");
            boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
            Path rTxt = dir.resolve("R.txt");
            if (hasRes) {
                rewriteRes(res);
                args.addAll(List.of("-S", res.toString()));
            }
            // An AAR gets its own R class under its manifest package when it has resources or a
            // non-empty R.txt.
            if (hasRes || (Files.exists(rTxt) && Files.size(rTxt) > 0)) packages.add(aarPackage(dir));
            // Copied after the app's assets, so an AAR asset at the same path replaces the app's.
            if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
        }
        for (String aar : testAars) unpackAar(Paths.get(aar), out.resolve("aars"), out.resolve("test-classes"));
        // aapt writes R for the manifest package anyway; the +1 in the final log counts it.
        packages.remove(manifestPackage(manifest));
        args.addAll(List.of("-A", assets.toString(), "-J", gen.toString(), "-F",
                out.resolve("resources.ap_").toString(), "--output-text-symbols", out.toString(),
                "--extra-packages", String.join(":", packages)));
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", args) + "\n");
        Process p = new ProcessBuilder(args).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed; command in " + out.resolve("aapt-command.txt"));
        Files.copy(manifest, out.resolve("AndroidManifest.xml"), StandardCopyOption.REPLACE_EXISTING);
        Path config = out.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric reads these keys from com/android/tools/test_config.properties on the test
        // classpath; absolute paths free them from the working directory.
        Files.writeString(config, "android_resource_apk=" + out.toAbsolutePath().resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + out.toAbsolutePath().resolve("AndroidManifest.xml") + "\n"
                + "android_custom_package=" + manifestPackage(manifest) + "\n");
        // Written last, so a run that fails at any step above runs again next time.
        Files.writeString(stampFile, stamp);
        System.out.println("AndroidPrep: " + mainAars.size() + " AARs, R for " + (packages.size() + 1) + " packages");
    }

    /**
     * "a, ,b" gives paths a and b, because entries are trimmed and blanks dropped.
     */
    static List<Path> paths(String s) {
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * Paths are joined by the platform path separator; a blank file gives an empty list, and the
     * ArrayList is mutable for main's removeAll.
     */
    static List<String> aars(String file) throws IOException {
        String s = Files.readString(Paths.get(file)).trim();
        return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(File.pathSeparator)));
    }

    static boolean onPath(String cmd) {
        for (String d : System.getenv("PATH").split(File.pathSeparator))
            if (Files.isExecutable(Paths.get(d, cmd))) return true;
        return false;
    }

    /**
     * Hashes the manifest, this script and every file under the resource and asset directories,
     * each as path then bytes, then the AAR path lists and the sorted arguments; AAR contents are
     * not hashed.
     */
    static String stamp(Path manifest, List<Path> res, List<Path> assets, List<String> mainAars,
                        List<String> testAars, Map<String, String> arg) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Relative, so the program must run from the project root.
        List<Path> files = new ArrayList<>(List.of(manifest, Paths.get("build/AndroidPrep.java")));
        for (Path d : concat(res, assets))
            if (Files.isDirectory(d)) try (Stream<Path> w = Files.walk(d)) { w.filter(Files::isRegularFile).sorted().forEach(files::add); }
        for (Path f : files) {
            // Hashing the path makes a rename change the stamp.
            md.update(f.toString().getBytes(StandardCharsets.UTF_8));
            md.update(Files.readAllBytes(f));
        }
        md.update((mainAars + "|" + testAars + "|" + new TreeMap<>(arg)).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(md.digest());
    }

    static List<Path> concat(List<Path> a, List<Path> b) {
        List<Path> l = new ArrayList<>(a);
        l.addAll(b);
        return l;
    }

    static Path unpackAar(Path aar, Path aarsDir, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarsDir.resolve(name);
        unzip(aar, dir, e -> true);
        Path classes = dir.resolve("classes.jar");
        if (Files.exists(classes)) unzip(classes, classesDir, AndroidPrep::keepClassEntry);
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> l = Files.list(libs)) {
            for (Path jar : l.filter(j -> j.toString().endsWith(".jar")).collect(Collectors.toList()))
                unzip(jar, classesDir, AndroidPrep::keepClassEntry);
        }
        return dir;
    }

    static void unzip(Path zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path f = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves to, such as ../x.class, is skipped.
                if (!f.startsWith(to)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // Kotlin finds top-level functions through META-INF/*.kotlin_module, so those are kept.
    static boolean keepClassEntry(String e) {
        // Other META-INF entries, such as MANIFEST.MF, which each jar has, are dropped rather than
        // overwrite one another.
        return !e.startsWith("META-INF/") || e.endsWith(".kotlin_module");
    }

    static String aarPackage(Path dir) throws IOException {
        return manifestPackage(dir.resolve("AndroidManifest.xml"));
    }

    static String manifestPackage(Path manifest) throws IOException {
        // The first package="..." in the text wins; no match stops the build.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    // aapt2-only syntax that aapt v1 rejects, rewritten in place (BUILD.md, pitfall 2).
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * E.g. <attr name="android:textColor" format="color"/> matches and loses its format in
     * rewriteRes.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>");

    static void rewriteRes(Path res) throws IOException {
        try (Stream<Path> w = Files.walk(res)) {
            for (Path f : w.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String s = Files.readString(f), t;
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    t = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    // quoteReplacement keeps a $ or \ in the tag from acting as a group reference.
                    t = ANDROID_ATTR.matcher(t).replaceAll(m -> Matcher.quoteReplacement(
                            m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                } else {
                    t = s.replace("\"@id/", "\"@+id/");
                }
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> w = Files.walk(from)) {
            for (Path f : w.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> w = Files.walk(p)) {
            // Reverse order puts a/b/c before a/b before a, so each directory is empty when
            // deleted.
            for (Path f : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
