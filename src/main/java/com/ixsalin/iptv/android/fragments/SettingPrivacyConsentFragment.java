/*
 * Shows a privacy consent switch and seeds it from the stored user-consent preference. On each
 * change it logs a tracking event and writes the new value back to that preference. Tapping the
 * surrounding row toggles the switch through the same path, so both inputs end in the one change
 * listener.
 */
package com.ixsalin.iptv.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import tracking.EventTracker;

import com.ixsalin.iptv.android.MyApplication;
import com.tvonhdbrpurple.app.R;

public class SettingPrivacyConsentFragment extends Fragment {

    // the fragment initialization parameters, e.g. ARG_PARAM1
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public LinearLayoutCompat llSubprofile;
    public SwitchCompat consentSwitch;
    // TODO: Rename and change types of parameters
    public String param1;
    public String param2;

    public SettingPrivacyConsentFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static SettingPrivacyConsentFragment newInstance(String param1, String param2) {
        // Both strings travel in the arguments bundle, so they are kept when the framework
        // recreates the fragment, and onCreate reads them back.
        SettingPrivacyConsentFragment fragment = new SettingPrivacyConsentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with the empty constructor alone, param1 and param2 stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_privacy_consent, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View v) {
        llSubprofile = v.findViewById(R.id.ll_subprofile);
        consentSwitch = v.findViewById(R.id.btnSwitchUserConsent);

        // performClick toggles the switch as a user tap would, so a row click reaches
        // onCheckedChanged below.
        llSubprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consentSwitch.performClick();
            }
        });

        // Set before the listener is attached, so loading the stored value neither logs an event
        // nor rewrites the preference.
        consentSwitch.setChecked(MyApplication.getInstance().getPrefManager().isUserConsentEnabled());

        consentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                consentSwitch.setChecked(isChecked);
                // The event is logged before the preference is written, with the value Enabled or
                // Disabled taken from the new state.
                EventTracker.getInstance().logEvent("USERCONSENT", isChecked ? "Enabled" : "Disabled");
                MyApplication.getInstance().getPrefManager().setUserConsentEnabled(isChecked);
            }
        });
    }
}
