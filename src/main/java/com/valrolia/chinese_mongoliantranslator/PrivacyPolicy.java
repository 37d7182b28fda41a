/*
 * Shows the privacy_policy text inside a ScrollView built in code, with no layout file, so the
 * whole policy can be scrolled.
 */
package com.valrolia.chinese_mongoliantranslator;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * プライバシーポリシーの表示
 */
public class PrivacyPolicy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        policy.setText(R.string.privacy_policy);
        // setPadding takes raw pixels, so the margin looks smaller on denser screens.
        policy.setPadding(32, 32, 32, 32);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(policy);
        setContentView(scrollView);
    }
}
