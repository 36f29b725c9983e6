package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ixsalin.iptv.android.MyApplication;
import com.tvonhdbrpurple.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentalControlDialogTest {

    @Test
    public void parentalDialogLetsOnlyTheSavedPinThrough() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyApplication.getInstance().getPrefManager().setParentalPassword("1234");
        int[] calls = new int[2];
        AlertDialog dialog = ParentalControlDialog.show(activity, new DialogCallbacks.DialogCallback() {
            @Override
            public void onConfirm(Dialog d) {
                calls[0]++;
            }

            @Override
            public void onCancel(Dialog d) {
                calls[1]++;
            }
        });
        EditText pin = dialog.findViewById(R.id.et_parental_pin);
        pin.setText("0000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(pin.getError());
        assertEquals(0, calls[0]);

        pin.setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, calls[0]);
        assertEquals(0, calls[1]);
    }
}
