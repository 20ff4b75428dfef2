/*
 * Collects storage volume paths when init is called. Static helpers derive the external storage
 * root and split it into a mount prefix and a relative part. The instance then lists every volume,
 * sorting it into removable or fixed and, when writable, into the writable list. On API 12 and
 * later the volumes come from StorageManager through reflection; otherwise only the primary
 * external directory is used, and in both cases the primary path is merged in last. FileUtils uses
 * the static roots to decide whether a path lies in app storage.
 */
package com.galreria.utils.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.galreria.utils.StringHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths
{
    private List<String> allPaths = null;
    private List<String> writablePaths = null;
    private List<String> removablePaths = null;
    private List<String> fixedPaths = null;

    private String primaryPath = null;
    private boolean mounted = false;

    private Context context;
    private static StoragePaths instance;

    /**
     * Absolute external storage path with a trailing separator, set by computeExternalRoots.
     */
    private static String externalRoot;
    private static String primaryMount;
    private static String relativeExternalRoot;

    private StoragePaths(Context context)
    {
        this.context = context;

        allPaths = new ArrayList<String>();
        writablePaths = new ArrayList<String>();
        removablePaths = new ArrayList<String>();
        fixedPaths = new ArrayList<String>();
        primaryPath = "";

        computeExternalRoots();
        scanVolumes(context);
    }

    /**
     * Replaces any previous instance and recomputes the static roots, so calling it again rescans.
     */
    public static void init(Context context)
    {
        instance = new StoragePaths(context);
    }

    private static void computeExternalRoots() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir != null) {
            StoragePaths.externalRoot = dir.getAbsolutePath();
            // The root is split only when the path did not already end with a separator; otherwise
            // primaryMount and relativeExternalRoot stay as they were.
            if (StoragePaths.externalRoot != null && !StoragePaths.externalRoot.endsWith(File.separator)) {
                StoragePaths.externalRoot += File.separator;
                if (StoragePaths.externalRoot.trim().length() >= 2) {
                    // Finds the second separator. Example: /storage/emulated/0 becomes
                    // /storage/emulated/0/, indexOf in storage/emulated/0/ is 7, so primaryMount
                    // is /storage/ and relativeExternalRoot is emulated/0/.
                    final int idx = StoragePaths.externalRoot.substring(1).indexOf(File.separator);
                    if (idx > -1 && idx < StoragePaths.externalRoot.length()) {
                        StoragePaths.primaryMount = StoragePaths.externalRoot.substring(0, idx + 2);
                        StoragePaths.relativeExternalRoot = StoragePaths.externalRoot.substring(idx + 2);
                    }
                }
            }
        }
    }

    private void scanVolumes(Context context)
    {
        // getVolumeList and StorageVolume are hidden platform API, so they are reached by
        // reflection from API 12 on; older devices use only the primary path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
        {
            loadVolumesReflectively(context);
        }
        else
        {
            fallbackVolumes();
        }
    }

    private void fallbackVolumes()
    {
        refreshPrimaryState();
        addPrimaryPath();
    }

    private void loadVolumesReflectively(Context context)
    {
        try
        {
            Object manager = context.getSystemService(Context.STORAGE_SERVICE);
            
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumes = manager.getClass().getDeclaredMethod("getVolumeList");
            getVolumes.setAccessible(true);
            
            Object[] volumes = (Object[]) getVolumes.invoke(manager);
            //StorageVolume
            Method getPath = storageVolumeClazz.getMethod("getPath");
            getPath.setAccessible(true);

            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            isRemovable.setAccessible(true);

            // Every volume goes into allPaths and exactly one of removablePaths and fixedPaths;
            // writablePaths takes those that File.canWrite accepts at scan time.
            for (int i = 0; i < volumes.length; i++)
            {
                String path = (String) getPath.invoke(volumes[i]);
                boolean isRemovableValue = (Boolean) isRemovable.invoke(volumes[i]);
                allPaths.add(path);
                if (isRemovableValue)
                {
                    removablePaths.add(path);
                }
                else
                {
                    fixedPaths.add(path);
                }

                if (new File(path).canWrite())
                {
                    writablePaths.add(path);
                }
            }

            refreshPrimaryState();
            addPrimaryPath();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any reflection failure falls back to the primary path, keeping the paths already
            // added before the failure.
            fallbackVolumes();
        }
    }

    /**
     * Inserts the primary path at the front of each list where it is missing, and into
     * writablePaths only when mounted. It is added to removablePaths, then removed again if the
     * scan listed it as fixed, so it stays removable only when no scan classified it as fixed.
     */
    private void addPrimaryPath()
    {
        if (StringHelper.isNotEmpty(primaryPath))
        {
            if (!allPaths.contains(primaryPath))
            {
                allPaths.add(0, primaryPath);
            }

            if (mounted && !writablePaths.contains(primaryPath))
            {
                writablePaths.add(0, primaryPath);
            }

            if (!removablePaths.contains(primaryPath))
            {
                removablePaths.add(0, primaryPath);
            }

            if (fixedPaths.contains(primaryPath))
            {
                removablePaths.remove(primaryPath);
            }
        }
    }

    private void refreshPrimaryState()
    {
        String state = null;
        try
        {
            state = Environment.getExternalStorageState();
        }
        catch (Exception e)
        {
        }

        // Read-only clears mounted; any other state, including null after an exception, leaves it
        // unchanged.
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state))
        {
            mounted = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state))
        {
            mounted = false;
        }

        primaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Appends a separator if it is missing; returns null when no root was computed.
     */
    public static String getExternalRoot() {
        if (StoragePaths.externalRoot != null && !StoragePaths.externalRoot.endsWith("/")) {
            StoragePaths.externalRoot += File.separator;
        }
        return StoragePaths.externalRoot;
    }
    
    /**
     * Null unless computeExternalRoots split the root.
     */
    public static String getRelativeRoot() {
        return StoragePaths.relativeExternalRoot;
    }
}
