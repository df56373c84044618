/*
 * Shows the splash layout for 2.5 seconds while an interstitial ad loads, then opens HostActivity
 * and finishes. If the ad has loaded by then, it is shown first and navigation moves to the ad's
 * close callback; otherwise navigation happens at once. onDestroy drops the pending delayed run.
 */
package com.fennotor.speechtotextsms.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotor.speechtotextsms.HostActivity;
import com.fennotor.speechtotextsms.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
    InterstitialAd mInterstitialAd;
    Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // 2500 ms is the only wait for the ad: if it finishes loading later, it is never shown and
        // the host opens without it.
        mHandler.postDelayed(new Runnable() { //normal postDelay method
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(SplashActivity.this, HostActivity.class));
                    finish();
                }

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivity(new Intent(SplashActivity.this, HostActivity.class));
                        // finish() removes the splash from the back stack, so Back in HostActivity
                        // does not return here.
                        finish();
                    }
                });

            }
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay must not open the host later.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
