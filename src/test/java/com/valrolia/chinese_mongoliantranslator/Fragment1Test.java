/*
 * Robolectric tests for the first tab. They cover the translation pages loaded for each direction,
 * the scripts injected once a page finishes, the JavaScript bridges that fill the result fields,
 * ad interception, copy, speech, delete, the fifth-opening dialog and the load-error toast. Each
 * test begins with launch() and openTab(…, 0), so the backend is running and the opening is
 * counted before anything is asserted.
 */
package com.valrolia.chinese_mongoliantranslator;

import static com.valrolia.chinese_mongoliantranslator.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class Fragment1Test {

    /**
     * In the default direction the first view loads zh-CN to mn and the second zh-CN to en. The
     * input goes into the hash as percent-encoded UTF-8.
     */
    @Test
    public void translateLoadsPagesForEachDirection() throws Exception {
        View tab = openTab(launch(), 0);
        WebView mnZh = tab.findViewById(R.id.webView1);
        WebView english = tab.findViewById(R.id.webView2);
        ((EditText) tab.findViewById(R.id.originalText)).setText("你好");
        tab.findViewById(R.id.translate).performClick();
        // The hash holds the source, the target, then the encoded text.
        assertEquals("https://translate.google.com/?hl=en#zh-CN/mn/%E4%BD%A0%E5%A5%BD", shadowOf(mnZh).getLastLoadedUrl());
        assertEquals("https://translate.google.com/?hl=en#zh-CN/en/%E4%BD%A0%E5%A5%BD", shadowOf(english).getLastLoadedUrl());
        assertEquals("Now Loading(^^)", ShadowToast.getTextOfLatestToast());

        ((RadioButton) tab.findViewById(R.id.radioButton2)).setChecked(true);
        ((EditText) tab.findViewById(R.id.originalText)).setText("");
        // After radioButton2 is checked, Mongolian becomes the source of both views. Empty input
        // leaves the URL ending in a slash.
        tab.findViewById(R.id.translate).performClick();
        assertEquals("https://translate.google.com/?hl=en#mn/zh-CN/", shadowOf(mnZh).getLastLoadedUrl());
        assertEquals("https://translate.google.com/?hl=en#mn/en/", shadowOf(english).getLastLoadedUrl());
    }

    @Test
    public void finishedPageGetsBackendScriptAndBridgeFillsResults() throws Exception {
        View tab = openTab(launch(), 0);
        WebView mnZh = tab.findViewById(R.id.webView1);
        WebView english = tab.findViewById(R.id.webView2);
        String script = "document.querySelector('.result-container').innerHTML";
        // All 32 awaited cloud-function calls fail, and neither view gets a script. The injected
        // script therefore depends on the backend answering.
        withFailingCloudFunctions(32, () -> shadowOf(mnZh).getWebViewClient().onPageFinished(mnZh, "https://translate.google.com/"));
        assertNull(shadowOf(mnZh).getLastLoadedUrl());
        assertNull(shadowOf(english).getLastLoadedUrl());
        // The second call runs with the working backend again. The wait is for the second view's
        // script, and the first view's script is checked after it.
        shadowOf(mnZh).getWebViewClient().onPageFinished(mnZh, "https://translate.google.com/");
        idleUntil(() -> ("javascript:window.showHtml2.showHTML2(" + script + ");").equals(shadowOf(english).getLastLoadedUrl()));
        assertEquals("javascript:window.showHtml.showHTML(" + script + ");", shadowOf(mnZh).getLastLoadedUrl());
        assertEquals("javascript:window.showHtml2.showHTML2(" + script + ");", shadowOf(english).getLastLoadedUrl());

        // The bridge keeps only the text of the spans, so "Сайн байна уу" and "!" join into "Сайн
        // байна уу!".
        callBridge(mnZh, "showHtml", "showHTML", "<span title=\"\">Сайн байна уу</span><wbr><span title=\"\">!</span>");
        assertEquals("Сайн байна уу!", text(tab, R.id.resultText1));
        callBridge(english, "showHtml2", "showHTML2", "<span title=\"\">Hello</span>");
        assertEquals("Hello", text(tab, R.id.resultText2));
        // A reply of "skipped" leaves the earlier "Hello" in place.
        callBridge(english, "showHtml2", "showHTML2", "skipped");
        assertEquals("Hello", text(tab, R.id.resultText2));
    }

    @Test
    public void adRequestsGetEmptyResponseOthersLoad() throws Exception {
        WebView view = openTab(launch(), 0).findViewById(R.id.webView1);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The host matches through its parent domain, and read() returning -1 shows the body is
        // empty.
        WebResourceResponse blocked = client.shouldInterceptRequest(view, "https://pagead2.googlesyndication.com/pagead/show_ads.js");
        assertEquals(-1, blocked.getData().read());
        // A repeat of the same URL is intercepted again, so blocking does not wear off after one
        // request.
        assertNotNull(client.shouldInterceptRequest(view, "https://pagead2.googlesyndication.com/pagead/show_ads.js"));
        assertNull(client.shouldInterceptRequest(view, "https://translate.google.com/?hl=en#zh-CN/mn/x"));
        // null means the request loads normally. The suffix "doubleclick.net" here is not a whole
        // label, so it does not count.
        assertNull(client.shouldInterceptRequest(view, "https://notdoubleclick.net/"));
        // A string that does not parse to a host is let through.
        assertNull(client.shouldInterceptRequest(view, "not a url"));
    }

    @Test
    public void copyPutsResultOnClipboardInRed() throws Exception {
        View tab = openTab(launch(), 0);
        EditText result1 = tab.findViewById(R.id.resultText1);
        result1.setText("Сайн");
        // Copy puts the field's text on the clipboard and turns the field red.
        tab.findViewById(R.id.copy1).performClick();
        assertEquals("Сайн", clipboard());
        assertEquals(Color.RED, result1.getCurrentTextColor());

        tab.findViewById(R.id.copy2).performClick();
        assertEquals("", clipboard());
        assertEquals(Color.RED, ((EditText) tab.findViewById(R.id.resultText2)).getCurrentTextColor());
        // Both copies count, the empty one too, so "translateCount" reaches 2.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("translateCount", 0));
    }

    @Test
    public void voiceSpeaksResultsInTheirLanguages() throws Exception {
        View tab = openTab(launch(), 0);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        ((EditText) tab.findViewById(R.id.resultText1)).setText("Сайн");
        ((EditText) tab.findViewById(R.id.resultText2)).setText("Hello");
        // voice1 speaks the first result in the target language, Mongolian by default, and turns
        // that field green (0xff23ce34 ARGB).
        tab.findViewById(R.id.voice1).performClick();
        assertEquals("Сайн", tts.getLastSpokenText());
        assertEquals(new Locale("mn"), tts.getCurrentLanguage());
        assertEquals(0xff23ce34, ((EditText) tab.findViewById(R.id.resultText1)).getCurrentTextColor());

        ((RadioButton) tab.findViewById(R.id.radioButton2)).setChecked(true);
        // Once the direction is Mongolian to Chinese, the first result is Chinese, so speech
        // switches to zh.
        tab.findViewById(R.id.voice1).performClick();
        assertEquals(new Locale("zh"), tts.getCurrentLanguage());

        // voice2 always speaks the second result in English.
        tab.findViewById(R.id.voice2).performClick();
        assertEquals("Hello", tts.getLastSpokenText());
        assertEquals(Locale.ENGLISH, tts.getCurrentLanguage());
    }

    @Test
    public void deleteEmptiesFieldsAndSchedulesRestart() throws Exception {
        MainActivity activity = launch();
        View tab = openTab(activity, 0);
        for (int id : new int[]{R.id.originalText, R.id.resultText1, R.id.resultText2}) {
            ((EditText) tab.findViewById(id)).setText("x");
        }
        // Delete clears the three fields and schedules an alarm. Idling lets the posted work run
        // before the checks.
        tab.findViewById(R.id.delete).performClick();
        idle();
        for (int id : new int[]{R.id.originalText, R.id.resultText1, R.id.resultText2}) {
            assertEquals("", text(tab, id));
        }
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // The alarm's PendingIntent starts MainActivity again, which restarts the app.
        Intent restart = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void updateDialogShowsOnFifthOpeningAndOpensStore() throws Exception {
        MainActivity activity = null;
        // Each launch adds one to "START". The dialog is absent on openings 1 to 4 and present
        // only on the fifth.
        for (int opening = 1; opening <= 5; opening++) {
            activity = launch();
            assertEquals(opening, openings());
            assertEquals(opening == 5, ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recommend site(^^)", shadowOf(dialog).getTitle());
        // The positive button starts a view of the store URI checked below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=net.p4p.sevenmin.free"), store.getData());
    }

    @Test
    public void loadErrorAsksForWifi() throws Exception {
        WebView view = openTab(launch(), 0).findViewById(R.id.webView2);
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP, and any such error shows the Wi-Fi
        // toast.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "https://translate.google.com/");
        assertEquals("Error!!! You need Wi-Fi(^^)", ShadowToast.getTextOfLatestToast());
    }
}
