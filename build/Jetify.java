import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The build's part of what Android's jetifier does: ARouter 1.5.2 (compiler and api) and observablescrollview
 * know the old support library's Fragment, ActivityCompat and RecyclerView classes only, so their class files get those
 * package names rewritten to AndroidX's, in place.
 * Usage: java build/Jetify.java JAR_OR_CLASS_FILE...
 */
public class Jetify {

    /** In this order: the v4 app classes that went to androidx.core first, then whole packages. */
    private static final String[][] PACKAGES = {
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android.support.v4.app.", "androidx.fragment.app."},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v7/widget/", "androidx/recyclerview/widget/"}};

    public static void main(String[] args) throws IOException {
        for (String arg : args) {
            Path path = Paths.get(arg);
            Path tmp = Paths.get(arg + ".tmp");
            if (arg.endsWith(".jar")) {
                try (ZipInputStream in = new ZipInputStream(Files.newInputStream(path));
                     ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                        byte[] data = in.readAllBytes();
                        out.putNextEntry(new ZipEntry(e.getName()));
                        out.write(e.getName().endsWith(".class") ? rewrite(data) : data);
                        out.closeEntry();
                    }
                }
            } else {
                Files.write(tmp, rewrite(Files.readAllBytes(path)));
            }
            Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Copies a class file, rewriting the old package names in the UTF-8 entries of its constant pool. */
    static byte[] rewrite(byte[] classFile) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(classFile));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(classFile.length);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());          // magic
        out.writeInt(in.readInt());          // minor, major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    String s = in.readUTF();
                    for (String[] e : PACKAGES) {
                        s = s.replace(e[0], e[1]);
                    }
                    out.writeUTF(s);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    copy(in, out, 4);
                    break;
                case 5: case 6:
                    copy(in, out, 8);
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    copy(in, out, 2);
                    break;
                case 15:
                    copy(in, out, 3);
                    break;
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        return bytes.toByteArray();
    }

    private static void copy(InputStream in, DataOutputStream out, int n) throws IOException {
        out.write(in.readNBytes(n));
    }
}
