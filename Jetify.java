// Jetify.java: rewrites the android.support names in class files to their androidx names, for the one
// library that is served only built against the support library (com.yalantis:ucrop:2.2.0).
// Run by aar-aapt.sh as `java Jetify.java <class files>`. Only the names that library uses are mapped.
import java.io.*;
import java.nio.file.*;

public class Jetify {
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v7/app/ActionBar", "androidx/appcompat/app/ActionBar"},
        {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
        {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
    };

    public static void main(String[] args) throws IOException {
        for (String f : args) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(f))));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(in.readInt());            // magic
            out.writeInt(in.readInt());            // minor, major
            int count = in.readUnsignedShort();
            out.writeShort(count);
            for (int i = 1; i < count; i++) {      // the constant pool: only Utf8 entries change
                int tag = in.readUnsignedByte();
                out.writeByte(tag);
                switch (tag) {
                    case 1: String s = in.readUTF();
                        for (String[] m : MAP) s = s.replace(m[0], m[1]);
                        out.writeUTF(s); break;
                    case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                    case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                    case 5: case 6: out.writeLong(in.readLong()); i++; break;
                    default: out.writeInt(in.readInt());   // 3, 4, 9, 10, 11, 12, 17, 18
                }
            }
            in.transferTo(out);
            out.flush();
            Files.write(Paths.get(f), bytes.toByteArray());
        }
    }
}
