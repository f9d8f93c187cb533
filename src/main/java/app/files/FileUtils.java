/*
 * Wraps java.io.File deletion and renaming so that a failure surfaces as an IOException thrown
 * unchecked through sneakyThrow instead of as a boolean result. replaceFile builds on delete.
 */
package app.files;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    public static final FileUtils instance = new FileUtils();

    public void delete(File file) {
        // A false result from delete is ignored when the file no longer exists, so deleting a
        // missing file succeeds.
        if (!file.delete() && file.exists()) {
            throw sneakyThrow(new IOException("failed to delete " + file));
        }
    }

    /**
     * Empties dir depth-first but leaves dir itself in place. Each subdirectory is emptied by the
     * recursive call before its own delete.
     */
    public void deleteRecursively(File dir) {
        File[] files = dir.listFiles();
        if (files == null) throw sneakyThrow(new IOException("not a readable directory: " + dir));

        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            if (!file.delete()) {
                throw sneakyThrow(new IOException("failed to delete " + file));
            }
        }
    }

    public void replaceFile(File source, File target) {
        delete(target);
        if (!source.renameTo(target)) {
            throw sneakyThrow(new IOException("failed to rename " + source + " to " + target));
        }
    }

    // Throws a checked exception without declaring it in the method signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type only lets callers write throw sneakyThrow(...); the
        // method itself always throws.
        throw (T) thrown;
    }
}
