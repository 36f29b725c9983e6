package helpers;

import android.app.Dialog;

/**
 * The listeners of the dialogs shown by {@link ParentalControlDialog}.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /** Parental PIN dialog: the right PIN was entered, or the dialog was cancelled. */
    public interface DialogCallback {
        /**
         * Called after the dialog was dismissed.
         */
        void onConfirm(Dialog dialog);

        /**
         * Called for both the Cancel button and Back.
         */
        void onCancel(Dialog dialog);
    }

    /** Yes/no question; the listener dismisses the dialog itself. */
    public interface Listener {
        /**
         * Neither button closes the dialog by itself; the listener has to dismiss it.
         */
        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    /** Confirmation that only reports the "yes". */
    public interface ConfirmCallback {
        /**
         * Called after the dialog was dismissed; "no" closes it without any call.
         */
        void onConfirm(Dialog dialog);
    }

    /** Told whether a setting that depends on the chosen folder stays on. */
    public interface ToggleListener {
        void onToggle(boolean enabled);
    }

    /** Receives the folder picked in the directory chooser. */
    public interface PathListener {
        void onPathSelected(String path);
    }
}
