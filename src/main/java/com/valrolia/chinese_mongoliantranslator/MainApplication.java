/*
 * Keeps the created Application in a static field for code without a Context, such as
 * GptTranslator. It then starts the Parse client with the id, key and server URL from string
 * resources.
 */
package com.valrolia.chinese_mongoliantranslator;

import android.app.Application;

import com.parse.Parse;

/**
 * Parseの初期化。設定は strings.xml (parse_*) から読む
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Parse starts, so getInstance already works for anything that runs later.
        instance = this;
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
