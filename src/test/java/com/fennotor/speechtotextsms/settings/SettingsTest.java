/*
 * Tests the settings screen, built fresh before each test along with the preferences file it
 * writes. The tests cover the toolbar and initial values, and check that the font seek bar and the
 * keep-history switch save at once. They also check that clear history wipes the whole file only
 * after Yes and then opens the host, and that up finishes the screen. The clear-history test
 * builds a host first, so HostActivity's static preferences are set before its storage helpers
 * run.
 */
package com.fennotor.speechtotextsms.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toolbar;

import com.fennotor.speechtotextsms.HostActivity;
import com.fennotor.speechtotextsms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Settings settings;
    private SharedPreferences preferences;

    @Before
    public void openSettings() {
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        preferences = settings.getSharedPreferences("SERVICES_APP_PREFERENCES", 0);
    }

    @Test
    public void showsTheToolbarTheSavedFontSizeAndKeepHistory() {
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        assertEquals("Settings", toolbar.getTitle().toString());
        // The action bar must show the up arrow.
        assertTrue((settings.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // With nothing stored, the font size reads 14, the same default the host uses.
        assertEquals("14", ((TextView) settings.findViewById(R.id.font_size)).getText().toString());
        assertTrue(((Switch) settings.findViewById(R.id.swtich_keep_history)).isChecked());
    }

    @Test
    public void fontSizeDialogAndSwitchSaveTheirValues() {
        settings.findViewById(R.id.rl_font).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = dialog.findViewById(R.id.font_seekbar);
        assertEquals(14, seekBar.getProgress());
        // Moving the seek bar saves at once, before OK is pressed, and updates both the dialog's
        // label and the size line on the screen.
        seekBar.setProgress(22);
        assertEquals(22, preferences.getInt("font_size", 14));
        assertEquals("22", ((TextView) dialog.findViewById(R.id.seekbar_value)).getText().toString());
        assertEquals("22", ((TextView) settings.findViewById(R.id.font_size)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());

        settings.findViewById(R.id.swtich_keep_history).performClick();
        // The keep-history switch starts checked and saves under the clear_history key, reading
        // false after one tap.
        assertFalse(preferences.getBoolean("clear_history", true));
    }

    private void answerClearHistory(int button) {
        settings.findViewById(R.id.btn_clear_history).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(settings.getMainLooper()).idle();
    }

    @Test
    public void clearHistoryWipesEverythingOnlyAfterYesAndOpensTheHost() {
        // Creating a host sets HostActivity's static preferences, which SaveRecentTexts and
        // GetRecentTextList need.
        Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity.SaveRecentTexts(new ArrayList<>(Arrays.asList("old text")));
        // A stored font size shows whether clearing reaches keys other than the lists.
        preferences.edit().putInt("font_size", 30).commit();

        answerClearHistory(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(30, preferences.getInt("font_size", 14));
        assertEquals(Arrays.asList("old text"), HostActivity.GetRecentTextList());

        answerClearHistory(DialogInterface.BUTTON_POSITIVE);
        // Yes empties the whole preferences file, font size included.
        assertTrue(preferences.getAll().isEmpty());
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), opened.getComponent().getClassName());
        // The host built from the opened intent reads the now empty file, so the recent list has
        // no entries.
        Robolectric.buildActivity(HostActivity.class, opened).setup();
        assertEquals(0, HostActivity.GetRecentTextList().size());
    }

    @Test
    public void upGoesBack() {
        // The home item is the action bar's up arrow, and clicking it must finish the settings
        // screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
