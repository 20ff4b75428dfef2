/*
 * Checks three FileUtils helpers: range writes and existence checks against real temporary files,
 * and the outside-app-storage test against the roots that StoragePaths and PathProvider report
 * once the application has started.
 */
package com.galreria.utils.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.galreria.AppTest;
import com.galreria.utils.PathProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class FileUtilsTest extends AppTest {
    @Test
    public void writesTheRangeOverTheFile() throws Exception {
        File file = File.createTempFile("range", ".bin");
        Files.write(file.toPath(), new byte[] {9, 9, 9, 9, 9, 9});
        // Writes 3 bytes from offset 1, so the file ends as {2, 3, 4}; the six old bytes do not
        // survive past the range, so the file is replaced, not patched.
        assertTrue(FileUtils.writeFileRange(file, new byte[] {1, 2, 3, 4, 5}, 1, 3));
        assertArrayEquals(new byte[] {2, 3, 4}, Files.readAllBytes(file.toPath()));
        // A parent path that is a plain file makes the write fail; the helper reports it as false
        // rather than throwing.
        assertFalse(FileUtils.writeFileRange(new File(file, "not-a-folder/x"), new byte[] {1}, 0, 1));
    }

    @Test
    public void fileExistsOnlyForAnExistingPath() throws Exception {
        // Empty and null paths give false rather than an exception.
        assertFalse(FileUtils.fileExists(""));
        assertFalse(FileUtils.fileExists(null));
        assertFalse(FileUtils.fileExists("/no/such/file"));
        assertTrue(FileUtils.fileExists(File.createTempFile("exists", ".bin").getPath()));
    }

    @Test
    public void outsideAppStorageIsAnyPathOutsideTheStorageRoots() {
        // the application's onCreate ran StoragePaths.init
        String root = StoragePaths.getExternalRoot();
        assertTrue(root.endsWith("/"));
        assertTrue(root.endsWith("/" + StoragePaths.getRelativeRoot()));
        assertTrue(root.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()));
        // Paths under the external root, the relative root by itself, PathProvider's app dir, a
        // content URI and the empty string all count as inside; only the internal files directory,
        // under none of them, counts as outside.
        assertFalse(FileUtils.isOutsideAppStorage(root + "pictures/a.png"));
        assertFalse(FileUtils.isOutsideAppStorage(StoragePaths.getRelativeRoot() + "a.png"));
        assertFalse(FileUtils.isOutsideAppStorage(PathProvider.getInstance().getAppDir() + "a.png"));
        assertFalse(FileUtils.isOutsideAppStorage("content://media/1"));
        assertFalse(FileUtils.isOutsideAppStorage(""));
        assertTrue(FileUtils.isOutsideAppStorage(RuntimeEnvironment.getApplication().getFilesDir() + "/a.png"));
    }
}
