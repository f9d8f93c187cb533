/*
 * Reports total RAM and total internal storage in megabytes, and sums a directory tree's size, for
 * the debug dialog.
 */
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Device memory and storage for the debug information dialog.
 */
public final class StorageInfo {

    //Memoria total en MB
    public static long getTotalMemory(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Integer division truncates. For example, 3,900,000,000 bytes gives 3719 MB.
        return memoryInfo.totalMem / (1024L * 1024L);
    }

    //Almacenamiento interno total en MB
    public static long getTotalStorage() {
        // Measures the filesystem holding the data directory, where internal app storage lives.
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes() / (1024L * 1024L);
    }

    //Tamaño en bytes de un directorio y su contenido
    public static long getDirectorySize(File directory) {
        long size = 0;
        // listFiles returns null for a non-directory or an unreadable one, and that case counts as
        // 0.
        final File[] files = directory.listFiles();
        if (files != null) {
            for (final File file : files) {
                // Recursion descends into subdirectories, so the total covers the whole tree.
                size += file.isDirectory() ? getDirectorySize(file) : file.length();
            }
        }
        return size;
    }
}
