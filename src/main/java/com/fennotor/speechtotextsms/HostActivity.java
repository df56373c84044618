/*
 * Drives the main screen. The speak button starts the platform speech recogniser, and its first
 * result fills the field and, when keep-history is on, goes to the head of the stored recent list.
 * Each send button copies the field's text and an action code into static fields and calls
 * loadAd2. loadAd2 either shows a loaded interstitial and sends once it closes, or sends at once.
 * Storage and the current screen are reached through static members. onCreate must have set the
 * preferences, and onResume the current host, before the static helpers run.
 */
package com.fennotor.speechtotextsms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.speechtotextsms.settings.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The main screen: speech recognition fills the text field, the recognised text is kept among the
 * recent texts, and a text is sent as a text message, through WhatsApp or a share. Recent texts
 * and favourites are stored as MyRecentTexts in JSON in the "SERVICES_APP_PREFERENCES" file.
 */
public class HostActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult, so results from any other activity this screen starts are
     * ignored there.
     */
    private static final int SPEECH_REQUEST_CODE = 100;
    private static final String RECENT_TEXTS = "recent_texts";
    private static final String FAVOURITE_TEXTS = "favourite_texts";

    /**
     * The text and the action code (-55 text message, -57 WhatsApp, -61 share) that loadAd2
     * carries out.
     */
    public static String pendingString;
    public static int pendingAction;

    /**
     * Set when a host is shown, so that the static members below reach that screen and its file.
     */
    private static HostActivity mHostActivity;
    /**
     * Set only in onCreate and read by every static load and store, so a host must have been
     * created before GetRecentTextList, SaveRecentTexts or AddToFavourites are called.
     */
    private static SharedPreferences mPreference;
    private static final Gson mGson = new Gson();

    private EditText textField;
    private RecyclerView recentTextsView;
    private RecentTextAdapter mAdapter;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        mPreference = getSharedPreferences("SERVICES_APP_PREFERENCES", MODE_PRIVATE);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the ad runs doPendingAction, so a send that found a loaded ad waits until the
        // user dismisses it.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                doPendingAction();
            }
        });

        textField = findViewById(R.id.et_text);
        recentTextsView = findViewById(R.id.rv_recent_texts);
        mAdapter = new RecentTextAdapter(this);
        mAdapter.setClickListener(new RecentTextAdapter.clickListener() {
            @Override
            public void onItemClick(int position) {
                // Re-reads the stored list on each tap and takes the entry at the row's adapter
                // position, so rows must follow stored order; with [second, first] stored, tapping
                // row 1 fills the field with first.
                textField.setText(GetRecentTextList().get(position));
            }
        });
        recentTextsView.setAdapter(mAdapter);

        findViewById(R.id.btn_speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                startActivityForResult(intent, SPEECH_REQUEST_CODE);
            }
        });
        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HostActivity.this, Settings.class));
            }
        });
        setSendListener(R.id.btn_send_text, -55);
        setSendListener(R.id.btn_send_whatsapp, -57);
        setSendListener(R.id.btn_share, -61);
    }

    private void setSendListener(int buttonId, final int action) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and code must be stored before loadAd2, because doPendingAction may run
                // later, from onAdClosed, and reads only these static fields.
                pendingString = textField.getText().toString();
                pendingAction = action;
                loadAd2();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume rather than on create, so loadAd2 and hideAllMenus use whichever host was
        // resumed most recently.
        mHostActivity = this;
        // Settings may have changed the font size or cleared the history meanwhile.
        textField.setTextSize(mPreference.getInt(MyConstants.FONT_SIZE, 14));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition or missing data leaves both the field and the stored list
        // untouched.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Index 0 is the recogniser's top guess; every other guess is dropped.
            String text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
            textField.setText(text);
            // Keep-history counts as on when it was never saved. No duplicate check is made, so
            // the same text spoken twice is stored twice, unlike in AddToFavourites.
            if (mPreference.getBoolean(MyConstants.KEEP_HISTORY, true)) {
                ArrayList<String> recentTexts = GetRecentTextList();
                // Newest first: speaking "hello there" and then "see you soon" stores [see you
                // soon, hello there].
                recentTexts.add(0, text);
                SaveRecentTexts(recentTexts);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public static ArrayList<String> GetRecentTextList() {
        return load(RECENT_TEXTS).getMyRecentTexts();
    }

    public static void SaveRecentTexts(ArrayList<String> recentTexts) {
        store(RECENT_TEXTS, recentTexts);
    }

    /**
     * Returns false, and stores nothing, when the text is a favourite already.
     */
    public static boolean AddToFavourites(String text) {
        ArrayList<String> favourites = load(FAVOURITE_TEXTS).getMyRecentTexts();
        // contains compares with String.equals, so a text that differs only in case or spacing
        // counts as new.
        if (favourites.contains(text))
            return false;
        favourites.add(0, text);
        store(FAVOURITE_TEXTS, favourites);
        return true;
    }

    private static MyRecentTexts load(String key) {
        // Each call parses the stored JSON afresh, so callers get their own list, and changes
        // reach storage only through store. A key never written parses "{}", so the list then
        // depends on MyRecentTexts' defaults.
        return mGson.fromJson(mPreference.getString(key, "{}"), MyRecentTexts.class);
    }

    private static void store(String key, ArrayList<String> texts) {
        MyRecentTexts myRecentTexts = new MyRecentTexts();
        myRecentTexts.setMyRecentTexts(texts);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load straight after sees the new list.
        mPreference.edit().putString(key, mGson.toJson(myRecentTexts)).apply();
    }

    public static void hideAllMenus() {
        // Walks every adapter position and hides the sub-options menu in the view holder that the
        // list holds for it.
        for (int position = 0; position < mHostActivity.mAdapter.getItemCount(); position++) {
            RecentTextAdapter.ViewHolder holder = (RecentTextAdapter.ViewHolder)
                    mHostActivity.recentTextsView.findViewHolderForAdapterPosition(position);
            holder.v_sub_options_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the interstitial when one has loaded, and carries out the pending action once it is
     * closed; otherwise carries it out at once.
     */
    public static void loadAd2() {
        // Goes through mHostActivity, so it needs a host to have been resumed.
        if (mHostActivity.mInterstitialAd.isLoaded())
            mHostActivity.mInterstitialAd.show();
        else
            mHostActivity.doPendingAction();
    }

    private void doPendingAction() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, pendingString);
        // Codes other than -55, -57 and -61 match no case and start nothing.
        switch (pendingAction) {
            case -55:
                // The smsto: URI names no recipient, and the text travels in the sms_body extra.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                        .putExtra("sms_body", pendingString));
                break;
            case -57:
                startActivity(send.setPackage("com.whatsapp"));
                break;
            case -61:
                // Wraps the plain-text send intent in a system chooser titled "Share via".
                startActivity(Intent.createChooser(send, "Share via"));
                break;
        }
    }
}
