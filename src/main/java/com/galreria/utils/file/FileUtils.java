/*
 * Small file helpers. One writes a byte range with an optional header and optional fsync, and one
 * tests whether a path exists. A third reports whether a path lies outside the app's known storage
 * roots, taken from StoragePaths and PathProvider.
 */
package com.galreria.utils.file;

import android.util.Log;

import com.galreria.utils.PathProvider;
import com.galreria.utils.StringHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;

public class FileUtils
{
    /**
     * Creates or truncates the file, writes header then buffer from start for count bytes,
     * flushes, and forces data to the device when sync is set. Returns true only if every step
     * succeeded; any exception is logged, and the stream is always closed.
     */
    public static boolean writeFile(File file, byte[] header, byte[] buffer, int start, int count, boolean sync) {
        boolean success = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (header != null) {
                fos.write(header);
            }
            fos.write(buffer, start, count);
            fos.flush();
            if (sync) {
                final FileDescriptor fd = fos.getFD();
                if (fd != null) {
                    fd.sync();
                }
            }
            success = true;
        }
        catch (Exception e) {
            Log.d("FileUtils", "Some errors", e);
        }
        finally {
            StreamUtils.closeQuietly(fos);
        }
        return success;
    }
    
    public static boolean writeFileRange(File file, byte[] buffer, int start, int count) {
        return writeFile(file, null, buffer, start, count, false);
    }
    
    public static boolean fileExists(String path)
    {
        // False for a null or empty path and when the check throws.
        boolean exists = false;
        if(!StringHelper.isEmpty(path))
        {
            try
            {
                exists = new File(path).exists();
            }
            catch(Exception e)
            {  
                e.printStackTrace();
            }
        }

        return exists;
    }

    /**
     * 检测此文件是否是在应用安全目录内部
     */
    public static boolean isOutsideAppStorage(String path)
    {
        boolean outsideApp = false;

        // Empty paths, URIs and paths under /sdcard/ are never reported as outside. Any other path
        // is outside only if it starts with none of the external root, the relative root and the
        // app dir. The StoragePaths roots must already be computed, since startsWith throws on
        // null.
        if(!StringHelper.isEmpty(path) && !path.startsWith("file://") && !path.startsWith("content://") && !path.startsWith("/sdcard/"))
        {
            final String externRoot = StoragePaths.getExternalRoot();
            final String relativeRoot = StoragePaths.getRelativeRoot();

            outsideApp = !path.startsWith(externRoot) && !path.startsWith(relativeRoot) && !path.startsWith(PathProvider.getInstance().getAppDir());
        }

        return outsideApp;
    }
}
