/*
 * Stream helpers: a close that logs instead of throwing IOException, and a buffered copy from an
 * input stream into a file.
 */
package com.galreria.utils.file;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Only IOException is caught; it is logged at debug level and not rethrown.
                Log.d("StreamUtils", "close failed", e);
            }
        }
    }

    /** Copies the stream into the file at path, making its folder; the stream is closed. */
    public static void copyToFile(InputStream in, String path, String tag) throws IOException {
        OutputStream out = null;
        try {
            File file = new File(path);
            // The path must name a parent folder. For a bare file name, getParentFile returns null
            // here.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream. Only the bytes actually read are written, up to
            // 8192 at a time.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            Log.d(tag, "copied to " + path);
        } finally {
            // Both streams are closed even when the copy throws, and the exception still reaches
            // the caller.
            closeQuietly(in);
            closeQuietly(out);
        }
    }
}
