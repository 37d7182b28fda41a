/*
 * Robolectric tests of the tab host, the save path shared by the first and third tabs, the
 * privacy-policy buttons and the house-ad activity.
 */
package com.valrolia.chinese_mongoliantranslator;

import static com.valrolia.chinese_mongoliantranslator.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTabZeroWithThreeTabs() throws Exception {
        MainActivity activity = launch();
        // The host opens on tab 0. Tab 1's whole view is a ListView, and tab 2 holds the
        // translator input.
        assertEquals(0, tabHost(activity).getCurrentTab());
        View tab0 = openTab(activity, 0);
        for (int id : new int[]{R.id.originalText, R.id.translate, R.id.save1, R.id.resultText1, R.id.webView1, R.id.fab}) {
            assertNotNull(tab0.findViewById(id));
        }
        // Fragment2 returns a bare ListView as its view, so the cast target is the tab content
        // itself.
        assertTrue(openTab(activity, 1) instanceof ListView);
        assertNotNull(openTab(activity, 2).findViewById(R.id.inputText));
    }

    @Test
    public void saveFromBothTabsListsTextsInOrder() throws Exception {
        MainActivity activity = launch();
        ListView empty = (ListView) openTab(activity, 1);
        assertEquals(0, empty.getAdapter().getCount());

        View translator = openTab(activity, 2);
        ((EditText) translator.findViewById(R.id.inputText)).setText("你好");
        // Saving from the translator tab switches to the list tab and shows the "Ad did not load"
        // toast once idled.
        translator.findViewById(R.id.saveButton).performClick();
        idle();
        assertEquals(1, tabHost(activity).getCurrentTab());
        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());
        // One save from tab 2 appends four entries: the input text, then three entries that read
        // "null".
        assertEquals(List.of("你好", "null", "null", "null"), savedList(activity));

        View tab0 = openTab(activity, 0);
        ((EditText) tab0.findViewById(R.id.originalText)).setText("再见");
        // A save from tab 0 appends three entries after the earlier ones, so the list keeps the
        // order of saves.
        tab0.findViewById(R.id.save1).performClick();
        idle();
        assertEquals(1, tabHost(activity).getCurrentTab());
        // The total of seven entries is the four from tab 2 followed by the three from tab 0.
        assertEquals(List.of("你好", "null", "null", "null", "再见", "null", "null"), savedList(activity));
    }

    /**
     * Reads the rows back through the adapter of the fragment tagged "tab1", the tag MainActivity
     * gives the second tab.
     */
    private static List<String> savedList(MainActivity activity) {
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void floatingButtonsOpenPrivacyPolicy() throws Exception {
        MainActivity activity = launch();
        // Each of the two floating buttons starts PrivacyPolicy. The second intent is reused to
        // build that activity and check its text.
        openTab(activity, 0).findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), intent.getComponent().getClassName());
        openTab(activity, 2).findViewById(R.id.floatingActionButton6).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), intent.getComponent().getClassName());

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        // The content frame's first child is the ScrollView, and its only child is the policy
        // TextView.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
    }

    @Test
    public void houseAdOpensRecommendSiteWhenTapped() throws Exception {
        MainActivity activity = launch();
        OriginalAdController ad = Robolectric.buildActivity(OriginalAdController.class,
                new Intent(activity, OriginalAdController.class)).setup().get();
        TextView text = (TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ad.getString(R.string.original_ad), text.getText().toString());
        // The tap starts an ACTION_VIEW intent for the recommendation page and finishes the ad
        // activity.
        text.performClick();
        Intent view = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://recommend.example/category/chinese/"), view.getData());
        // isFinishing is true because the click handler calls finish right after startActivity.
        assertTrue(ad.isFinishing());
    }
}
