/*
 * Shows the settings screen and keeps its values in a private preferences file named
 * SERVICES_APP_PREFERENCES, written through one shared editor. onCreate loads a banner and an
 * interstitial ad, fills the font size label and the switch from stored values (defaults 14 and
 * true), and wires the three controls. The font row opens a seek bar dialog that saves each change
 * at once. The clear button asks for confirmation, then wipes the whole preferences file and opens
 * HostActivity, waiting until the interstitial closes when one is loaded.
 */
package com.fennotor.speechtotextsms.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fennotor.speechtotextsms.HostActivity;
import com.fennotor.speechtotextsms.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Settings extends AppCompatActivity {

    private Button clearHistory;
    private RelativeLayout fontSize;
    private Switch keepHistory;
    /**
     * Assigned only when the font dialog opens, so it is null until then and is replaced each time
     * the dialog is built.
     */
    private SeekBar fontSizeSB;
    private SharedPreferences mPreference;
    /**
     * One editor is reused by every listener, and each write is committed in the background with
     * apply().
     */
    private SharedPreferences.Editor mEditor;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private TextView fontSizeTV;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        // The up arrow shown here is handled by onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mPreference = getSharedPreferences("SERVICES_APP_PREFERENCES", MODE_PRIVATE);
        mEditor = mPreference.edit();

        mAdView = findViewById(R.id.adView);
        // The banner request registers one device as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("D0124D803B160FE9DF15114739A1924C")
                .build();
        mAdView.loadAd(adRequest);

        //intersitial add
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        clearHistory = findViewById(R.id.btn_clear_history);
        keepHistory = findViewById(R.id.swtich_keep_history);
        fontSize = findViewById(R.id.rl_font);
        fontSizeTV = findViewById(R.id.font_size);

        // The default of 14 matches the one in fontSizeSelectorDialog, so the label and the seek
        // bar agree before anything is saved.
        fontSizeTV.setText(String.valueOf(mPreference.getInt("font_size", 14)));
        // The switch shows the value stored under "clear_history" and is on until it is first
        // toggled.
        keepHistory.setChecked(mPreference.getBoolean("clear_history", true));

        keepHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEditor.putBoolean("clear_history", true).apply();
                } else {
                    mEditor.putBoolean("clear_history", false).apply();
                }
            }
        });

        fontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontSizeSelectorDialog();
            }
        });

        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog();
            }
        });
    }

    /**
     * Builds a new dialog on each click, with the seek bar starting at the stored size or 14.
     */
    private void fontSizeSelectorDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.font_size_dialog);
        fontSizeSB = dialog.findViewById(R.id.font_seekbar);
        final TextView fontValue = dialog.findViewById(R.id.seekbar_value);

        fontSizeSB.setProgress(mPreference.getInt("font_size", 14));
        fontValue.setText(String.valueOf(mPreference.getInt("font_size", 14)));

        fontSizeSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                fontValue.setText(String.valueOf(progress));
                // Every step of a drag is saved immediately, so there is no cancel: however the
                // dialog is closed, the last value stays, and the label on the settings screen
                // follows it live.
                mEditor.putInt("font_size", progress).apply();
                fontSizeTV.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // OK only closes the dialog, because every value was already saved while dragging.
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back and returns to whatever screen opened this one; returning true
        // marks the event as handled.
        super.onBackPressed();
        return true;
    }


    private void showClearHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
        builder.setTitle("Alert").setMessage("Are you sure...?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // When the ad is ready it is shown, and clearing waits for onAdClosed; otherwise
                // everything is cleared and HostActivity opens at once.
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                } else {
                    // clear() removes every key in this file, including font_size and
                    // "clear_history", so both read back as their defaults of 14 and true.
                    mEditor.clear().apply();
                    startActivity(new Intent(Settings.this, HostActivity.class));
                    dialog.dismiss();
                }

                // A new listener is set on each YES tap; it repeats the clear and the navigation
                // once the ad is dismissed.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        mEditor.clear().apply();
                        startActivity(new Intent(Settings.this, HostActivity.class));
                        dialog.dismiss();
                    }
                });

            }
        })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Create the AlertDialog object and show it
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
