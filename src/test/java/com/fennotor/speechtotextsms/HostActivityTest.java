/*
 * Drives the host screen through its real buttons and rows. Speech is faked by answering the
 * recognition intent that the speak button starts. Sends are checked by reading the next activity
 * the host started, and persistence by building a second host over the same preferences file. A
 * host is built fresh before each test, which also makes it the current host used by the static
 * helpers. Rows are read from the RecyclerView's view holders, so only laid-out rows are seen.
 */
package com.fennotor.speechtotextsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.speechtotextsms.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    private ActivityController<HostActivity> controller;
    private HostActivity host;

    @Before
    public void openHost() {
        // setup runs create, start, resume and visible, so the host is laid out and registered as
        // the current host.
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        host = controller.get();
    }

    private void speak(int resultCode, String text) {
        host.findViewById(R.id.btn_speak).performClick();
        // Fails unless the speak button really started the recogniser; that same intent is then
        // answered.
        Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent results = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(text, "a weaker guess")));
        // receiveResult calls onActivityResult with the request code the host used, so only
        // resultCode decides whether anything is kept.
        shadowOf(host).receiveResult(asked, resultCode, results);
    }

    private EditText textField() {
        return host.findViewById(R.id.et_text);
    }

    private View row(int position) {
        RecyclerView list = host.findViewById(R.id.rv_recent_texts);
        // Only rows the RecyclerView has laid out have a view holder, so position must be one of
        // them.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ArrayList<String> shownTexts() {
        ArrayList<String> texts = new ArrayList<>();
        RecyclerView list = host.findViewById(R.id.rv_recent_texts);
        // Stops at the first position without a view holder, so an empty list yields an empty
        // result.
        for (int position = 0; list.findViewHolderForAdapterPosition(position) != null; position++)
            texts.add(((TextView) row(position).findViewById(R.id.tv_text_recent)).getText().toString());
        return texts;
    }

    private void setKeepHistory(boolean keep) {
        host.getSharedPreferences("SERVICES_APP_PREFERENCES", 0).edit()
                .putBoolean(MyConstants.KEEP_HISTORY, keep).commit();
    }

    @Test
    public void spokenTextFillsTheFieldAndGoesOnTopOfTheSavedRecentTexts() {
        speak(Activity.RESULT_OK, "hello there");
        speak(Activity.RESULT_OK, "see you soon");

        assertEquals("see you soon", textField().getText().toString());
        assertEquals(Arrays.asList("see you soon", "hello there"), shownTexts());
        // A second host built over the same file shows the same order, which proves the list was
        // stored and not only held by the adapter.
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertEquals(Arrays.asList("see you soon", "hello there"), shownTexts());
    }

    @Test
    public void withHistoryOffOrCancelledNothingIsKept() {
        // A cancelled result leaves the field empty and stores nothing.
        speak(Activity.RESULT_CANCELED, "never said");
        assertEquals("", textField().getText().toString());

        setKeepHistory(false);
        speak(Activity.RESULT_OK, "not kept");
        assertEquals("not kept", textField().getText().toString());
        assertEquals(new ArrayList<String>(), shownTexts());
        // Reads storage directly, checking the file as well as the view.
        assertEquals(0, HostActivity.GetRecentTextList().size());
    }

    private void assertSent(String action, String text) {
        // Each send is expected at once, which holds only because no interstitial loads in the
        // test, so loadAd2 calls doPendingAction directly.
        Intent sent = shadowOf(host).getNextStartedActivity();
        switch (action) {
            case "sms":
                assertEquals(Intent.ACTION_SENDTO, sent.getAction());
                assertEquals("smsto:", sent.getDataString());
                assertEquals(text, sent.getStringExtra("sms_body"));
                break;
            case "whatsapp":
                assertEquals(Intent.ACTION_SEND, sent.getAction());
                assertEquals("com.whatsapp", sent.getPackage());
                assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
                break;
            default:
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                // The chooser carries the real send intent in its EXTRA_INTENT extra.
                Intent shared = sent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, shared.getAction());
                assertEquals(text, shared.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void textFieldAndEachRowSendAsTextMessageWhatsAppOrShare() {
        speak(Activity.RESULT_OK, "from the row");
        // The field is overwritten after speaking, so the row and the field hold different texts
        // and each send shows which one it used.
        textField().setText("from the field");

        host.findViewById(R.id.btn_send_text).performClick();
        assertSent("sms", "from the field");
        host.findViewById(R.id.btn_send_whatsapp).performClick();
        assertSent("whatsapp", "from the field");
        host.findViewById(R.id.btn_share).performClick();
        assertSent("share", "from the field");

        // Row buttons send the row's own text, here "from the row", not the field's.
        row(0).findViewById(R.id.iv_sub_m_text).performClick();
        assertSent("sms", "from the row");
        row(0).findViewById(R.id.iv_sub_m_wa).performClick();
        assertSent("whatsapp", "from the row");
        row(0).findViewById(R.id.iv_sub_m_share).performClick();
        assertSent("share", "from the row");
    }

    @Test
    public void toggleOpensItsRowsMenuClosesTheOthersAndATapFillsTheField() {
        speak(Activity.RESULT_OK, "first");
        // After two results, row 0 is "second" and row 1 is "first".
        speak(Activity.RESULT_OK, "second");

        row(0).findViewById(R.id.iv_sub_m_toggle).performClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.v_sub_options_menu).getVisibility());
        // Opening row 1's menu closes row 0's, so at most one menu is open.
        row(1).findViewById(R.id.iv_sub_m_toggle).performClick();
        assertEquals(View.GONE, row(0).findViewById(R.id.v_sub_options_menu).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.v_sub_options_menu).getVisibility());
        // A second toggle on an open row closes it.
        row(1).findViewById(R.id.iv_sub_m_toggle).performClick();
        assertEquals(View.GONE, row(1).findViewById(R.id.v_sub_options_menu).getVisibility());

        // Tapping the row itself copies its stored text, "first", into the field.
        row(1).performClick();
        assertEquals("first", textField().getText().toString());
    }

    @Test
    public void aTextBecomesAFavouriteOnlyOnce() {
        // The spoken text has spaces around it, yet AddToFavourites("my favourite") is refused
        // later, so the row's favourite button must store the text without those spaces.
        speak(Activity.RESULT_OK, "  my favourite ");

        row(0).findViewById(R.id.iv_sub_m_fav).performClick();
        assertEquals("Added to Favourites Successfully.", ShadowToast.getTextOfLatestToast());
        row(0).findViewById(R.id.iv_sub_m_fav).performClick();
        assertEquals("Already Added to Favourites.", ShadowToast.getTextOfLatestToast());
        assertEquals(false, HostActivity.AddToFavourites("my favourite"));
    }

    private void answerDelete(int row, int button) {
        row(row).findViewById(R.id.iv_sub_m_del).performClick();
        // Delete asks first; the latest dialog the shadow recorded is the one answered.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper runs anything the answer posted before the list is checked.
        shadowOf(host.getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesTheRowOnlyAfterYes() {
        speak(Activity.RESULT_OK, "keep me");
        speak(Activity.RESULT_OK, "delete me");

        // No keeps both rows.
        answerDelete(0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("delete me", "keep me"), shownTexts());
        answerDelete(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("keep me"), shownTexts());
        // Yes removes the row from storage as well as from view.
        assertEquals(Arrays.asList("keep me"), HostActivity.GetRecentTextList());
    }

    @Test
    public void textFieldUsesTheSavedFontSizeAlsoAfterSettings() {
        // One sp in pixels on the test display, so a size of 14 sp reads back from getTextSize as
        // 14 * sp.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, host.getResources().getDisplayMetrics());
        // 14 is the host's default when no font size is stored.
        assertEquals(14 * sp, textField().getTextSize(), 0.01);

        host.findViewById(R.id.btn_settings).performClick();
        assertEquals(Settings.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Pausing and stopping stand for leaving to Settings, and the new size is written while
        // the host is hidden.
        controller.pause().stop();
        host.getSharedPreferences("SERVICES_APP_PREFERENCES", 0).edit().putInt(MyConstants.FONT_SIZE, 22).commit();
        // onResume re-reads the size, so the field now uses 22.
        controller.restart().resume();
        assertEquals(22 * sp, textField().getTextSize(), 0.01);
        // The Settings start was already taken at the click, so this checks that resuming starts
        // nothing more.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
