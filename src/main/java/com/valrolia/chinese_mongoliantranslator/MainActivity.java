/*
 * Sets up a three-tab host whose tabs show Fragment1, the saved list and TranslatorFragment. Each
 * tab takes its label from the tab_labels array in the same order.
 */
package com.valrolia.chinese_mongoliantranslator;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

/**
 * タブ: 0 Fragment1, 1 保存リスト (Fragment2), 2 TranslatorFragment
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        String[] labels = getResources().getStringArray(R.array.tab_labels);
        // The labels array needs at least three entries, or labels[i] throws. Each tab gets the
        // tag "tab" plus its index, which is how fragments are found by tag.
        Class<?>[] fragments = {Fragment1.class, Fragment2.class, TranslatorFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            Bundle args = new Bundle();
            // Each fragment also receives its tab label as the "string" argument.
            args.putString("string", labels[i]);
            tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator(labels[i]), fragments[i], args);
        }
    }
}
