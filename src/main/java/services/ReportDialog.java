package services;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

import app.databinding.DialogChannelReportingBinding;

/**
 * The "Report" form: the user describes an issue, and OK sends it with the playlist and the
 * screen it came from to the app's analytics (AppCenter); Cancel only closes the form.
 */
public class ReportDialog {

    public ReportDialog() {
    }

    public void show(Activity activity, ConnectionInfoModel connection, String source) {
        final Dialog dialog = new Dialog(activity);
        final DialogChannelReportingBinding binding = DialogChannelReportingBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // The same text shown as the issue type is sent as "source".
        binding.txtIssueType.setText(source);
        // Cancel closes the form without sending anything.
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        binding.btnOk.setOnClickListener(v -> {
            Map<String, String> report = new HashMap<>();
            report.put("source", source);
            // Without a connection an empty playlist name is sent, so the report still goes out.
            report.put("playlist", connection == null ? "" : connection.getFriendly_name());
            // Read when OK is pressed, so it holds what is typed at that moment; it may be empty.
            report.put("description", binding.etDes.getText().toString());
            Analytics.trackEvent("Report", report);
            Toast.makeText(activity, "Thank you for your report", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
        dialog.show();
    }
}
