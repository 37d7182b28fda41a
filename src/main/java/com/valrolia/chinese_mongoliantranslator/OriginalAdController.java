/*
 * Shows a full-screen, centred house-ad text. A tap opens a fixed recommendation page in whatever
 * app handles web links, then closes this activity.
 */
package com.valrolia.chinese_mongoliantranslator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 自社広告: タップでおすすめサイトを開いて閉じる
 */
public class OriginalAdController extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView ad = new TextView(this);
        ad.setText(R.string.original_ad);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://recommend.example/category/chinese/")));
                // Finishing after the start keeps this ad off the back stack, so Back does not
                // return to it.
                finish();
            }
        });
        setContentView(ad);
    }
}
