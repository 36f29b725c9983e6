/*
 * Builds AlertDialogs and returns them already shown. Buttons are created with null listeners, and
 * their click listeners are replaced after show(), because getButton returns a button only once
 * the dialog is shown. A replaced listener also stops the automatic dismiss, so the dialog stays
 * open unless the code closes it. The PIN dialog checks the input against the saved parental
 * password. The player chooser hands the picked entry to the PlaybackOptions listener. The folder
 * chooser keeps its browsing in a DirectoryState, which refills the list and retitles the dialog
 * on each move.
 */
package helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StorageAdapter;
import app.common.FileBrowser;

import com.ixsalin.iptv.android.MyApplication;
import com.tvonhdbrpurple.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import playback.PlaybackOptions;

/**
 * The app's small dialogs: the parental PIN, yes/no questions, the player chooser and the
 * folder chooser for recordings.
 */
public class ParentalControlDialog {

    /**
     * Asks for the parental PIN. The right PIN (the one saved in the parental settings) closes
     * the dialog and calls onConfirm; a wrong one clears the field and keeps the dialog open;
     * Cancel or Back calls onCancel.
     */
    public static AlertDialog show(Context context, DialogCallbacks.DialogCallback callback) {
        // Inflated with a null parent because the AlertDialog provides the container through
        // setView.
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_parental_pin, null);
        EditText pinView = content.findViewById(R.id.et_parental_pin);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.pcd_parental_title)
                .setView(content)
                .setPositiveButton(R.string.pcd_ok, null)
                .setNegativeButton(R.string.pcd_cancel, null)
                .create();
        // Runs both for the Cancel button, which calls cancel below, and for Back, so onCancel is
        // reported from one place.
        dialog.setOnCancelListener(d -> {
            if (callback != null) {
                callback.onCancel(dialog);
            }
        });
        dialog.show();
        // Set after show() so the button exists; replacing its listener stops the automatic
        // dismiss, which lets a wrong PIN keep the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String saved = MyApplication.getInstance().getPrefManager().getParentalPassword();
            // An exact string match against the saved value; if the saved value is null, no input
            // matches.
            if (pinView.getText().toString().equals(saved)) {
                // dismiss, unlike cancel, does not run the cancel listener, so only onConfirm is
                // reported.
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm(dialog);
                }
            } else {
                // Clears the wrong entry and shows the error on the field, and the dialog stays
                // open for another try.
                pinView.setText("");
                pinView.setError(context.getString(R.string.pcd_parental_wrong));
            }
        });
        // Sends Cancel through cancel() so that the cancel listener above reports it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> dialog.cancel());
        return dialog;
    }

    /** Yes/no question; the listener decides when the dialog closes. */
    public static AlertDialog show(Context context, String message, DialogCallbacks.Listener listener) {
        // Neither button dismisses here; each only forwards the dialog to the listener.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.pcd_yes, null)
                .setNegativeButton(R.string.pcd_no, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> listener.onPositive(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onNegative(dialog));
        return dialog;
    }

    /** Yes/no question that only reports the "yes"; either button closes it. */
    public static AlertDialog showConfirm(Context context, String message, DialogCallbacks.ConfirmCallback callback) {
        // The negative button keeps its builder default of closing the dialog without a callback,
        // since only the positive listener is replaced.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.pcd_yes, null)
                .setNegativeButton(R.string.pcd_no, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onConfirm(dialog);
        });
        return dialog;
    }

    /**
     * Lists the players of the options; the picked one goes to the options' listener with the url.
     */
    public static AlertDialog showPlayerChooser(Context context, String title, String url, PlaybackOptions options) {
        // The index that setItems passes back points into this same list, so the entries are
        // reported in the order they were shown.
        List<String> players = options.getPlayers();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(players.toArray(new String[0]), (d, which) -> {
                    // With a null listener, a pick only closes the dialog, as an item click does
                    // by default.
                    if (options.getListener() != null) {
                        options.getListener().onPlayerChosen(players.get(which), url);
                    }
                })
                .setNegativeButton(R.string.pcd_cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Folder chooser: starts at the storage volumes; a folder opens on click, Up goes back one
     * level, Select hands the open folder to the listener.
     */
    public static AlertDialog showDirectoryChooser(Context context, String title, DialogCallbacks.PathListener listener) {
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_directory_chooser, null);
        RecyclerView list = content.findViewById(R.id.rv_storage);
        list.setLayoutManager(new LinearLayoutManager(context));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(R.string.pcd_select, null)
                .setNeutralButton(R.string.pcd_up, null)
                .setNegativeButton(R.string.pcd_cancel, null)
                .create();
        // The list is filled before show(), starting at the storage volumes through open(null).
        DirectoryState state = new DirectoryState(context, title, dialog, list);
        state.open(null);
        dialog.show();
        // Select does nothing while the volume list is shown, since there is no folder to hand
        // over; otherwise it closes the dialog and passes the absolute path.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (state.current != null) {
                dialog.dismiss();
                listener.onPathSelected(state.current.getAbsolutePath());
            }
        });
        // Replacing the neutral button's listener keeps the dialog open while moving up.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> state.up());
        return dialog;
    }

    /** The folder open in a directory chooser (null: the list of storage volumes). */
    private static class DirectoryState implements StorageAdapter.OnStorageItemClickListener {
        final Context context;
        final String title;
        final AlertDialog dialog;
        final RecyclerView list;
        /**
         * The files of the storage volumes last listed; up() checks against them to decide when to
         * go back to the volume list instead of the parent folder.
         */
        final List<File> roots = new ArrayList<>();
        /**
         * null means the list of storage volumes is showing.
         */
        File current;
        /**
         * The entries now in the adapter; onItemClick looks them up by position.
         */
        ArrayList<FileBrowser.FileItem> items;

        DirectoryState(Context context, String title, AlertDialog dialog, RecyclerView list) {
            this.context = context;
            this.title = title;
            this.dialog = dialog;
            this.list = list;
        }

        void open(File dir) {
            current = dir;
            // At the top level, the roots are rebuilt from a fresh storage list, so up() compares
            // against the current volumes.
            if (dir == null) {
                items = FileBrowser.getStorageRoots(context);
                roots.clear();
                for (FileBrowser.FileItem item : items) {
                    roots.add(item.getFile());
                }
            } else {
                items = FileBrowser.list(dir);
            }
            // The title follows the navigation: the chooser's own title at the top level,
            // otherwise the open folder's full path.
            dialog.setTitle(dir == null ? title : dir.getAbsolutePath());
            // A new adapter for each folder, with this state as its click listener.
            list.setAdapter(new StorageAdapter(context, items, this));
        }

        void up() {
            // Up at the top level does nothing.
            if (current != null) {
                // From a volume root, Up returns to the volume list instead of the filesystem
                // parent; from anywhere else it opens the parent, and a null parent also leads to
                // the list. For example, /storage/emulated/0/Music goes to /storage/emulated/0,
                // and from there, being a root, to the list.
                open(roots.contains(current) ? null : current.getParentFile());
            }
        }

        @Override
        public void onItemClick(StorageAdapter.StorageViewHolder holder, int position) {
            FileBrowser.FileItem item = items.get(position);
            // Clicks on files are ignored; only folders open.
            if (item.isDirectory()) {
                open(item.getFile());
            }
        }
    }
}
