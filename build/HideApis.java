// Copies android.content.Context and ContextWrapper from android-all without the hidden
// getUser(): the app's own getUser() returning its User model (MainActivity, ShareOrderActivity)
// compiles against the public SDK, where that method is not visible.
// Arguments: android-all jar, output folder.
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

public class HideApis {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : new String[] {"android/content/Context.class", "android/content/ContextWrapper.class"}) {
                ClassWriter writer = new ClassWriter(0);
                try (InputStream in = jar.getInputStream(jar.getEntry(name))) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                        @Override
                        public MethodVisitor visitMethod(int access, String method, String descriptor, String signature, String[] exceptions) {
                            if (method.equals("getUser") && descriptor.equals("()Landroid/os/UserHandle;")) {
                                return null;
                            }
                            return super.visitMethod(access, method, descriptor, signature, exceptions);
                        }
                    }, 0);
                }
                Path out = Path.of(args[1], name);
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
