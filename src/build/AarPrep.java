/*
 * Runs one of three build commands, chosen by the first argument, as a single pass with no state
 * kept between runs. The packages and jetify commands list the subdirectories of the given
 * directory and read files inside each one. utf8names edits one zip archive in place: it finds the
 * end record, walks the central directory and patches flag bytes in both the central and local
 * headers. Jetify first scans a jar's class bytes and rewrites only the jars that mention the
 * support packages.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build helper for the unpacked AARs under target/aar/NAME:
 * "jetify DIR" rewrites support-library references in each non-AndroidX classes.jar to AndroidX;
 * "packages DIR" prints the AARs' manifest packages joined by ':' for aapt's --extra-packages;
 * "utf8names APK" marks the zip entries whose names are not ASCII as UTF-8 (general purpose bit 11), which
 * aapt add leaves unset, so that readers decode those asset names the same way when listing and opening.
 */
public class AarPrep {
    public static void main(String[] args) throws Exception {
        // utf8names takes an archive rather than a directory, so it returns before any directory
        // listing.
        if (args[0].equals("utf8names")) {
            markUtf8Names(new File(args[1]));
            return;
        }
        File[] libs = new File(args[1]).listFiles(File::isDirectory);
        // listFiles gives null when the path is missing or is not a directory. With an empty
        // array, packages prints "" and jetify does nothing.
        if (libs == null) libs = new File[0];
        if (args[0].equals("packages")) {
            StringBuilder out = new StringBuilder();
            Pattern p = Pattern.compile("package=\"([^\"]+)\"");
            for (File lib : libs) {
                File manifest = new File(lib, "AndroidManifest.xml");
                if (!manifest.exists()) continue;
                Matcher m = p.matcher(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
                // Only the first package attribute in each manifest is taken. A package already
                // appended with its ':' is not added again.
                if (m.find() && out.indexOf(m.group(1) + ":") < 0) out.append(m.group(1)).append(':');
            }
            // Drops the trailing separator, e.g. "a.b:c.d:" prints as "a.b:c.d".
            System.out.print(out.length() > 0 ? out.substring(0, out.length() - 1) : "");
            return;
        }
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null);
        for (File lib : libs) {
            File jar = new File(lib, "classes.jar");
            // Skips directories named as AndroidX libraries, libraries without a classes.jar, and
            // jars that hold no support-library reference.
            if (lib.getName().startsWith("androidx.") || !jar.exists() || !usesSupportLibrary(jar)) continue;
            File out = new File(lib, "classes-jetified.jar");
            processor.transform(Collections.singleton(new FileMapping(jar, out)), false);
            // The processor writes to a separate file, which then replaces the original jar, so
            // later steps keep reading classes.jar.
            Files.move(out.toPath(), jar.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + lib.getName());
        }
    }

    private static void markUtf8Names(File apk) throws Exception {
        // Zip header fields are little-endian, so every getShort and getInt below reads them in
        // the archive's byte order.
        ByteBuffer zip = ByteBuffer.wrap(Files.readAllBytes(apk.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The end-of-central-directory record is at least 22 bytes long. The scan starts at the
        // last offset where it could begin and steps back past any archive comment until it meets
        // the signature.
        int end = zip.limit() - 22;
        while (zip.getInt(end) != 0x06054b50) end--;
        // Offset 16 of the end record holds where the central directory starts. Offset 10 holds
        // the total entry count, read unsigned.
        int pos = zip.getInt(end + 16);
        for (int i = zip.getShort(end + 10) & 0xffff; i > 0; i--) {
            // In a central header the name length sits at offset 28 and the name itself starts at
            // offset 46.
            int nameLength = zip.getShort(pos + 28) & 0xffff;
            boolean ascii = true;
            // A byte with its high bit set reads as negative, so any byte of 0x80 or above marks
            // the name as not ASCII.
            for (int b = 0; b < nameLength; b++) ascii &= zip.get(pos + 46 + b) >= 0;
            if (!ascii) {
                // Offset 42 of the central header gives where that entry's local header begins.
                int local = zip.getInt(pos + 42);
                // Bit 0x800 is ORed into the flags of both the central header (offset 8) and the
                // local header (offset 6), so the two copies agree and the other flag bits are
                // kept.
                zip.putShort(pos + 8, (short) (zip.getShort(pos + 8) | 0x800));
                zip.putShort(local + 6, (short) (zip.getShort(local + 6) | 0x800));
            }
            // Moves to the next central header: the fixed 46 bytes, plus the name, the extra field
            // (length at 30) and the comment (length at 32).
            pos += 46 + nameLength + (zip.getShort(pos + 30) & 0xffff) + (zip.getShort(pos + 32) & 0xffff);
        }
        // Only flag bits changed and no sizes or offsets moved, so the same bytes are written back
        // over the file.
        Files.write(apk.toPath(), zip.array());
    }

    private static boolean usesSupportLibrary(File jar) throws Exception {
        try (ZipFile zip = new ZipFile(jar)) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (!e.getName().endsWith(".class")) continue;
                byte[] b = zip.getInputStream(e).readAllBytes();
                // ISO-8859-1 maps each byte to exactly one char, so this search finds the raw byte
                // sequence in the class's constant pool. The scan stops at the first class that
                // matches.
                if (new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) return true;
            }
        }
        return false;
    }
}
