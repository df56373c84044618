package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: a framework
 * Activity whose support action bar is the framework one, and whose up arrow reaches
 * onSupportNavigateUp().
 */
public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns android.app.ActionBar, unlike AppCompat's own ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
