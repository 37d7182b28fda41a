/*
 * Runs the app once under Robolectric and prints a text picture of one tab. It shows the activity
 * title, the tab labels with the open one in brackets, and every text, web view URL and other view
 * with an id, in layout order.
 */
package com.valrolia.chinese_mongoliantranslator;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import standin.JsonServer;

/**
 * The README's start command: launches MainActivity under Robolectric with the stand-ins of
 * stubs/standin running and prints what the screen shows (-Dtab=N opens tab N first).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The chat-completion server starts first and stops in finally, so the translator tab can
        // reach it while the screen is built.
        JsonServer chat = TestSupport.startChatCompletions();
        try {
            MainActivity activity = TestSupport.launch();
            int tab = Integer.getInteger("tab", 0);
            View content = TestSupport.openTab(activity, tab);
            ShadowTabHost tabHost = Shadow.extract(TestSupport.tabHost(activity));
            StringBuilder screen = new StringBuilder(activity.getTitle() + "\nTabs:");
            // Counts tabs by trying tags "tab0", "tab1" and so on until one is missing. With three
            // tabs and tab 0 open, the line reads " [A]  B  C".
            for (int i = 0; tabHost.getSpecByTag("tab" + i) != null; i++) {
                screen.append(i == tab ? " [" : "  ").append(label(tabHost.getSpecByTag("tab" + i))).append(i == tab ? "]" : "");
            }
            describe(content, screen);
            System.out.println(screen);
        } finally {
            chat.stop();
        }
    }

    /**
     * Reads the label from Robolectric's shadow of the tab spec.
     */
    private static String label(TabHost.TabSpec spec) {
        return Shadow.<ShadowTabHost.ShadowTabSpec>extract(spec).getIndicatorLabel();
    }

    /**
     * Walks views depth first. TextView comes first so buttons and edit fields print their text.
     * WebView is tested before ViewGroup because WebView is itself a ViewGroup, and checking
     * ViewGroup first would walk its children and never print the URL.
     */
    private static void describe(View view, StringBuilder screen) {
        // Views without an id, View.NO_ID being -1, get an empty name and skip the resource
        // lookup.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            screen.append('\n').append(view.getClass().getSimpleName()).append(' ').append(id)
                    .append(": \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof WebView) {
            screen.append('\n').append("WebView ").append(id).append(": ").append(((WebView) view).getUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), screen);
            }
        } else if (!id.isEmpty()) {
            screen.append('\n').append(view.getClass().getSimpleName()).append(' ').append(id);
        }
    }
}
