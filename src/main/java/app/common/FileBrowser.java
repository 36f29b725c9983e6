package app.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Folder listing for the directory chooser: the storage volumes the device has mounted and the
 * entries of one folder.
 */
public class FileBrowser {

    /** One entry of a listing: a folder or a file. */
    public static class FileItem {
        private final File file;
        private final String name;

        public FileItem(File file) {
            this(file, file.getName());
        }

        public FileItem(File file, String name) {
            this.file = file;
            this.name = name;
        }

        public boolean isDirectory() {
            return file.isDirectory();
        }

        public String getName() {
            return name;
        }

        public File getFile() {
            return file;
        }
    }

    /**
     * The root of each mounted storage volume (shared storage first, then SD cards and USB
     * drives), named by its path. The app's own folder on a volume ends in "/Android/data/...";
     * the part before "/Android/" is the volume root.
     */
    public static ArrayList<FileItem> getStorageRoots(Context context) {
        ArrayList<FileItem> roots = new ArrayList<>();
        // Absolute paths already listed, so a volume reached twice appears once.
        ArrayList<String> seen = new ArrayList<>();
        File shared = Environment.getExternalStorageDirectory();
        if (shared != null && shared.isDirectory()) {
            seen.add(shared.getAbsolutePath());
            roots.add(new FileItem(shared, shared.getAbsolutePath()));
        }
        // One entry per volume; an entry is null while its volume is unavailable, and is skipped.
        for (File appDir : context.getExternalFilesDirs(null)) {
            if (appDir == null) {
                continue;
            }
            String path = appDir.getAbsolutePath();
            // For example, /storage/emulated/0/Android/data/<pkg>/files gives /storage/emulated/0;
            // with no "/Android/" after the start, the folder itself is used.
            int cut = path.indexOf("/Android/");
            File root = cut > 0 ? new File(path.substring(0, cut)) : appDir;
            if (root.isDirectory() && !seen.contains(root.getAbsolutePath())) {
                seen.add(root.getAbsolutePath());
                roots.add(new FileItem(root, root.getAbsolutePath()));
            }
        }
        return roots;
    }

    /** The entries of a folder, folders first, each group by name; empty when it can't be read. */
    public static ArrayList<FileItem> list(File dir) {
        ArrayList<FileItem> items = new ArrayList<>();
        File[] files = dir.listFiles();
        // Null when dir is not a folder or cannot be read.
        if (files == null) {
            return items;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File f : files) {
            items.add(new FileItem(f));
        }
        return items;
    }
}
