/*
 * File system helpers: making sure a writable directory exists, measuring and deleting trees,
 * reporting free external space, and checking or deleting files given as uri strings.
 * ensureDirectory relies on createDirectory and deleteRecursively to repair bad paths. Failures
 * are logged through the class logger.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    private static final Logger LOG = AppLogger.getLogger(FileUtils.class);

    /**
     * A missing directory is created. An existing path that is not a writable directory is deleted
     * and recreated, but only when repairIfNeeded is set. Creation failure throws IOException.
     */
    public static void ensureDirectory(File directory, boolean repairIfNeeded) throws IOException {
        if(!directory.exists()) {
            try {
                createDirectory(directory);
            } catch(IOException e) {
                if(repairIfNeeded) {
                    // Repair first ensures the parent (recursively, with repair on) and then
                    // retries this directory once without repair. A second failure therefore
                    // throws instead of looping.
                    File parent = directory.getParentFile();
                    if(parent != null) {
                        //Try to repair and retry once more
                        ensureDirectory(parent, true);
                        ensureDirectory(directory, false);
                        return;
                    }
                }
                throw e;
            }
        } else if(!directory.isDirectory() || !directory.canWrite()) {
            LOG.warn("Unexpected state of directory " + directory.getAbsolutePath());
            if(repairIfNeeded) {
                LOG.trace("Deleting and recreating directory " + directory.getAbsolutePath());
                deleteRecursively(directory);
                createDirectory(directory);
            }
        }
    }

    /**
     * Sums file lengths over the whole tree. An unlistable directory counts as 0.
     */
    public static long getFolderSize(File file) {
        if(file.isFile()) {
            return file.length();
        }
        long result = 0;
        File[] files = file.listFiles();
        if(files == null) {
            return 0;
        }
        for(File child : files) {
            result += getFolderSize(child);
        }
        return result;
    }

    public static long getAvailableExternalSpaceMb() {
        final StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Block size times the blocks available to the app, so this is free space.
        long available = stats.getBlockSizeLong() * stats.getAvailableBlocksLong();
        // Bytes to whole megabytes, rounded down; for example, 1,572,864 bytes gives 1.
        return available / (1024 * 1024);
    }

    private static void createDirectory(File directory) throws IOException {
        // mkdirs returns false also when the path already exists, so callers reach this only after
        // checking existence.
        if(!directory.mkdirs()) {
            String err = "Unable to create external directory " + directory.getAbsolutePath();
            LOG.error(err);
            throw new IOException(err);
        }
    }

    public static boolean deleteRecursively(File file) {
        if(file.isDirectory()) {
            File[] children = file.listFiles();
            // A directory whose children cannot be listed is reported as deleted without being
            // removed.
            if(children == null) {
                return true;
            }
            boolean result = true;
            for(File child : children) {
                // &= does not short-circuit, so every child is attempted even after one fails, and
                // any failure makes the result false.
                result &= deleteRecursively(child);
            }
            return result & file.delete();
        } else {
            return file.delete();
        }
    }

    public static boolean deleteFileUri(String fileUri) {
        if(StringUtils.isEmpty(fileUri)) {
            return false;
        }
        Uri uri = Uri.parse(fileUri);
        // Only the uri's path part is used, so the string must name a local file path.
        return deleteRecursively(new File(uri.getPath()));
    }

    public static boolean fileUriExists(Context context, String fileUri) {
        if(StringUtils.isEmpty(fileUri)) {
            return false;
        }
        try {
            // Opening a stream through the ContentResolver works for content and file uris alike.
            // A FileNotFoundException means the target is absent.
            InputStream is = context.getContentResolver().openInputStream(Uri.parse(fileUri));
            if(is != null) {
                is.close();
                return true;
            }
        } catch(FileNotFoundException e) {
            //file not exists, will enter return false
        } catch(IOException e) {
            LOG.warn("ERROR while checking whether fileUri exist: " + fileUri, e);
        }
        return false;
    }
}
