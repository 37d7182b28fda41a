/*
 * Fragment that translates between Chinese and Mongolian by loading translation pages into two
 * WebViews, one to Mongolian or Chinese and one to English, then shows the results in two text
 * fields. When either page finishes, Parse cloud-function results are injected back into the pages
 * as javascript: calls to a JavaScript bridge, and the bridge writes the cleaned text into the
 * fields on the main thread. Buttons copy, speak (TextToSpeech), save to a tab-separated history
 * in SharedPreferences, or clear and relaunch MainActivity. AdMob and AppLovin ads run only when
 * the is_paid flag is false, and the is_huawei flag chooses which ad or link to use. Counters in
 * SharedPreferences make some ads and the dialog appear on every fifth action. onCreateView must
 * run before any click, bridge or TTS callback, because they all look up views through _tabView.
 */
package com.valrolia.chinese_mongoliantranslator;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers itself as the listener for the buttons, the radio group and TTS initialisation, so
 * onClick dispatches on the view id and onInit receives the engine status.
 */
public class Fragment1 extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener , TextToSpeech.OnInitListener {

    /**
     * Created in onCreate and released in onDestroy; its language is reset before each utterance
     * by callLocale or callLocaleEnglish.
     */
    private TextToSpeech tts;
    private Button buttonSpeech;
    private Button buttonSpeech2;

    private EditText originalText;
    private Button button, delete, copy1, copy2, copy3, copy4, saveButton1;
    private RadioButton radioButton1, radioButton2;
    private RadioGroup rg;
    private WebView mWebView;
    private WebView mWebView2;
    private WebView mWebView3;
    private WebView mWebView4;

    /**
     * Caches the AdBlocker verdict per URL. It is a ConcurrentHashMap because WebView calls
     * shouldInterceptRequest off the main thread.
     */
    private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

    /**
     * Created with the fragment, so it is bound to the main looper; bridge callbacks post their UI
     * updates through it.
     */
    final Handler handler = new Handler();
    final Intent intent = new Intent();

    /**
     * Preloaded in onCreateView with no listener; it is only created when the app is not paid.
     */
    private AppLovinIncentivizedInterstitial myIncent;

    /**
     * Stays null when is_paid is true, because createInterstitial is only called in the unpaid
     * branch.
     */
    private InterstitialAd interstitial;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getString("string");
        // Initialisation is asynchronous: the engine reports back through onInit, and speak calls
        // before that point have no effect.
        tts = new TextToSpeech(getActivity(), this);

    }

    @Override
    public void onDestroy() {
        // Releases the speech engine, which is bound to the activity context.
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * The banner is built in code and added to this container, because its adaptive size depends
     * on the screen width at runtime.
     */
    private LinearLayout adaptiveContainer;
    private AdView adaptiveBanner;

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState
    ) {
        // Every later view lookup in click handlers, the bridge and onInit goes through this view.
        _tabView = inflater.inflate(R.layout.fragment_tab_host_fragment_1, null);
        copy1 = (Button)_tabView. findViewById(R.id.copy1);
        copy1.setOnClickListener(this);
        copy2 = (Button)_tabView. findViewById(R.id.copy2);
        copy2.setOnClickListener(this);
        buttonSpeech = (Button)_tabView. findViewById(R.id.voice1);
        buttonSpeech.setOnClickListener(this);
        buttonSpeech2 = (Button)_tabView. findViewById(R.id.voice2);
        buttonSpeech2.setOnClickListener(this);
        originalText = (EditText)_tabView. findViewById(R.id.originalText);
        saveButton1 = (Button)_tabView.findViewById(R.id.save1);
        saveButton1.setOnClickListener(this);
        button = (Button)_tabView.findViewById(R.id.translate);
        button.setOnClickListener(this);
        delete = (Button)_tabView.findViewById(R.id.delete);
        delete.setOnClickListener(this);
        rg = (RadioGroup)_tabView.findViewById(R.id.RadioGroup);
        rg.setOnCheckedChangeListener(this);
        radioButton1 = (RadioButton)_tabView.findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton)_tabView.findViewById(R.id.radioButton2);

        mWebView = (WebView)_tabView.findViewById(R.id.webView1);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The bridge is exposed as window.showHtml; onPageFinished calls it with injected
        // javascript: URLs, so this name must match the string built there.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "showHtml");
        mWebView.setWebViewClient(new WebViewClientSample());

        mWebView2 = (WebView)_tabView.findViewById(R.id.webView2);
        mWebView2.getSettings().setJavaScriptEnabled(true);
        mWebView2.addJavascriptInterface(new JavaScriptInterface(), "showHtml2");
        // Both views share one client class, so loading a page in either view triggers the
        // injection into both views.
        mWebView2.setWebViewClient(new WebViewClientSample());

        adaptiveContainer = (LinearLayout)_tabView. findViewById(R.id.adaptiveContainer);
        adaptiveBanner = new AdView(getActivity());
        String myAdID = getString(R.string.bannerID);
        adaptiveBanner.setAdUnitId(myAdID);

        adaptiveContainer.addView(adaptiveBanner);
        // AdMob serves test ads to a device registered with addTestDevice.
        String deviceID = "B3EEABB8EE11C2BE770B684D95219ECB";

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(deviceID)
                .build();

        // The adaptive size has to be set before loadAd is called.
        AdSize adSize = getAdSize();

        adaptiveBanner.setAdSize(adSize);

        // When is_paid is true, neither ad SDK is initialised and no banner request is made.
        boolean isPaid = getResources().getBoolean(R.bool.is_paid);
        boolean isHuawei = getResources().getBoolean(R.bool.is_huawei);
        // Order matters: the AppLovin SDK is initialised before the next interstitial is requested
        // and before the incentivized ad is preloaded.
        if(isPaid != true){
            createInterstitial();
            initializeAdSDKs();
            loadInterstitialAd();
            myIncent = AppLovinIncentivizedInterstitial.create(getActivity());
            myIncent.preload(null);
            adaptiveBanner.loadAd(adRequest);
        }

        // When the flag is set, the update dialog is offered directly. Otherwise a Parse query
        // decides whether to offer it. In both cases showUpdate shows the dialog only on every
        // fifth call.
        if(isHuawei){
            showUpdate();
        }else{
            // Looks for rows of class "Number" whose "string" column equals "downloadParse"; the
            // result comes back on the callback, not inline.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("Number");
            query.whereEqualTo("string", "downloadParse");
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> scoreList, ParseException e) {
                    if (e == null) {
                        Log.d("score", "Retrieved " + scoreList.size() + " scores");
                        // Only exactly one matching row triggers the dialog. Zero or several
                        // matches do nothing.
                        if(scoreList.size() == 1){
                            //googleアップデートボタン表示
                            //dialog or navigator 表示
                            showUpdate();
                        }

                    } else {
                        Log.d("score", "Error: " + e.getMessage());
                    }
                }
            });
        }

        FloatingActionButton fab = _tabView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("fab----push");
                Intent intent = new Intent(getActivity(), PrivacyPolicy.class);
                startActivity(intent);
            }
        });
        // The analytics instance is stored in a field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        return _tabView;
    }

    /**
     * Converts the screen width from pixels to dp. For example, 1080 px at density 2.625 is 411.4,
     * which the cast truncates to 411 dp, and that value requests an anchored adaptive banner for
     * the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * The null guard makes this a one-time setup. Later loads come from requestNewInterstitial
     * after each close.
     */
    public void createInterstitial() {
        if(interstitial == null){
            Log.d("admob", "showInterstitial2");
            AdRequest adRequest = new AdRequest.Builder().build();
            String admobID = getString(R.string.interstitialID);;
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(admobID);
            interstitial.loadAd(adRequest);
            // After an ad is dismissed, a fresh one is requested so the next displayInterstitial
            // call has something to show.
            interstitial.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    requestNewInterstitial();
                }
            });

        }
    }
    /**
     * Assumes interstitial was already created by createInterstitial; it is only reached from that
     * ad's close listener.
     */
    private void requestNewInterstitial() {
        String deviceID = "B3EEABB8EE11C2BE770B684D95219ECB";
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(deviceID)
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the ad only when it has finished loading; otherwise the call does nothing. The isPaid
     * check keeps the null interstitial of a paid build from being touched.
     */
    private void displayInterstitial() {
        boolean isPaid = getResources().getBoolean(R.bool.is_paid);
        if(isPaid != true) {
            Log.d("admob", "showInterstitial1");
            if (interstitial.isLoaded() != true) {

            } else {
                interstitial.show();

            }
        }
    }

    /**
     * Schedules MainActivity to start about 1 ms from now through AlarmManager, which relaunches
     * the screen.
     */
    public void reloadWebView(Context context, int delayMiles) {
        Intent mStartActivity = new Intent(context, MainActivity.class);
        int mPendingIntentId = 0;
        // FLAG_CANCEL_CURRENT replaces any pending intent with request code 0 for the same target,
        // so repeated deletes keep one scheduled launch.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1L, mPendingIntent);
        Log.d("reloadWebView", "reloadWebView");
    }

    /**
     * Dispatches on the clicked view's id; every branch looks up its fields through _tabView.
     */
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.copy1:
                Log.v("onClick", "Copy1");
                EditText copy1 = (EditText) _tabView.findViewById(R.id.resultText1);
                String str = copy1.getText().toString();
                // Red text marks the field whose contents were just copied.
                copy1.setTextColor(Color.RED);
                Context context = Objects.requireNonNull(getActivity());
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("%s", str);
                clipboardManager.setPrimaryClip(clipData);
                boolean isHuawei = getResources().getBoolean(R.bool.is_huawei);
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // translateCount is one counter shared by both copy buttons and the translate
                // button. For example, a stored 4 becomes 5, and 5 % 5 == 0 triggers the ad
                // screen.
                int translateCount = pref.getInt("translateCount", 0);
                pref.edit().putInt("translateCount", ++translateCount).apply();
                int count = pref.getInt("translateCount", 0);
                if(isHuawei){
                    System.out.println("判定-HUAWEI");
                    // When the is_huawei flag is set, every fifth counted action opens
                    // OriginalAdController. Without the flag, copying only counts.
                    if(count%5 == 0){
                        Intent intent1 = new Intent(getActivity(),OriginalAdController.class);
                        startActivity(intent1);
                    }
                }
                break;
            // Mirrors copy1 for the second result field and increments the same translateCount.
            case R.id.copy2:
                Log.v("onClick", "Copy2");
                EditText copy2 = (EditText) _tabView.findViewById(R.id.resultText2);
                String str2 = copy2.getText().toString();
                copy2.setTextColor(Color.RED);
                ClipboardManager clipboardManager2 = (ClipboardManager) ((getActivity()).getSystemService(Context.CLIPBOARD_SERVICE));
                ClipData clipData2 = ClipData.newPlainText("%s", str2);
                clipboardManager2.setPrimaryClip(clipData2);
                boolean isHuawei2 = getResources().getBoolean(R.bool.is_huawei);
                SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                int translateCount2 = pref2.getInt("translateCount", 0);
                pref2.edit().putInt("translateCount", ++translateCount2).apply();
                int count2 = pref2.getInt("translateCount", 0);
                if(isHuawei2){
                    System.out.println("判定-HUAWEI");
                    if(count2%5 == 0){
                        Intent intent1 = new Intent(getActivity(),OriginalAdController.class);
                        startActivity(intent1);
                    }
                }
                break;
            // Clears the input and both result fields, then posts the relaunch so it runs after
            // this click has finished.
            case R.id.delete:
                Log.v("onClick", "DELETE");
                EditText delE = (EditText)_tabView.findViewById(R.id.originalText);
                delE.setText("");
                EditText delE2 = (EditText)_tabView.findViewById(R.id.resultText1);
                delE2.setText("");
                EditText delE3 = (EditText)_tabView.findViewById(R.id.resultText2);
                delE3.setText("");

                Runnable runnable4 = new Runnable() {
                    @Override
                    public void run() {
                        reloadWebView(getContext(), 1);
                    }
                };
                handler.post(runnable4);
                break;

            // Stores the current input and both results as one history entry, switches tabs, then
            // offers the interstitial.
            case R.id.save1:
                final EditText origin = (EditText)_tabView.findViewById(R.id.originalText);
                final EditText result1 = (EditText)_tabView.findViewById(R.id.resultText1);
                final EditText result2 = (EditText)_tabView.findViewById(R.id.resultText2);
                    // Empty results are written back as the text "null", so the saved fields are
                    // never empty strings.
                    if (result1.getText().toString().equals("")) {
                        result1.setText("null");
                    }
                    if (result2.getText().toString().equals("")) {
                        result2.setText("null");
                    }
                    String[] stringArray = {origin.getText().toString(), result1.getText().toString(), result2.getText().toString()};
                    saveArray(stringArray,"StringItem");
                // Switches the activity's FragmentTabHost to its second tab (index 1).
                FragmentTabHost tabHost = getActivity().findViewById(android.R.id.tabhost);
                int position = 1;
                tabHost.setCurrentTab(position);
                // ad
                displayInterstitial();
                break;
            // Builds translation URLs from the URL-encoded input. Both views take the same text,
            // and the radio button selects the direction.
            case R.id.translate:
                Log.v("onClick", "TRANSLATE");
                EditText editText1 = (EditText)_tabView.findViewById(R.id.originalText);
                String ed = editText1.getText().toString();
                EditText editText2 = (EditText)_tabView.findViewById(R.id.originalText);
                String ed2 = editText2.getText().toString();
                radioButton1 = (RadioButton)_tabView.findViewById(R.id.radioButton1);

                String encEd2 = null;
                String encEd = null;

                // URLEncoder gives form encoding, so a space becomes "+". UTF-8 is always
                // supported, so the catch cannot realistically run; if it did, the encoded value
                // would stay null.
                try {
                    encEd = URLEncoder.encode(ed, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    encEd2 = URLEncoder.encode(ed2, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Checked means Chinese to Mongolian in the first view and Chinese to English in
                // the second. Unchecked means Mongolian to Chinese and Mongolian to English.
                if(radioButton1.isChecked()) {
                    Log.v("japanese-nepali", "");
                    for (int i = 1; i <= 2; i++) {
                        mWebView.loadUrl(String.format("https://translate.google.com/?hl=en#zh-CN/mn/%s", encEd));
                        mWebView.loadUrl(String.format("https://translate.google.com/?hl=en#zh-CN/mn/%s", encEd));
                        mWebView2.loadUrl(String.format("https://translate.google.com/?hl=en#zh-CN/en/%s", encEd2));
                        mWebView2.loadUrl(String.format("https://translate.google.com/?hl=en#zh-CN/en/%s", encEd2));
                    }
                } else {
                    if(radioButton1.isChecked()!=true){
                        Log.v("nepali-japanese", "");
                        for (int i = 1; i <= 2; i++) {
                            mWebView.loadUrl(String.format("https://translate.google.com/?hl=en#mn/zh-CN/%s", encEd));
                            mWebView.loadUrl(String.format("https://translate.google.com/?hl=en#mn/zh-CN/%s", encEd));
                            mWebView2.loadUrl(String.format("https://translate.google.com/?hl=en#mn/en/%s", encEd2));
                            mWebView2.loadUrl(String.format("https://translate.google.com/?hl=en#mn/en/%s", encEd2));
                        }
                    }
                }
                // Results arrive later through the bridge, so a toast is shown while the pages
                // load.
                Toast toast = Toast.makeText(getActivity(), "Now Loading(^^)", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // 翻訳ボタンで予め入力ダイアログを消しておく
                InputMethodManager inputMethodManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Increments the shared translateCount. Every fifth count shows an ad: the AdMob
                // interstitial when the is_huawei flag is set, otherwise the AppLovin
                // interstitial.
                SharedPreferences pref3 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                int translateCount3 = pref3.getInt("translateCount", 0);
                pref3.edit().putInt("translateCount", ++translateCount3).apply();
                int count3 = pref3.getInt("translateCount", 0);
                boolean isHuawei3 = getResources().getBoolean(R.bool.is_huawei);
                if(isHuawei3){
                    System.out.println("判定-HUAWEI");
                    if(count3%5 == 0) {
                        // ad
                        displayInterstitial();
                    }
                }else{
                    System.out.println("判定-PLAYSTORE");
                    if(count3%5 == 0) {
                        // ad
                        showInterstitialAd();
                    }
                }

                break;

            // Picks the TTS language from the direction radio button ("mn" or "zh"), colours the
            // first result green and reads it aloud.
            case R.id.voice1:
                callLocale();
                EditText copy11 = (EditText)_tabView.findViewById(R.id.resultText1);
                // 0xff23ce34 is an opaque ARGB colour.
                copy11.setTextColor(0xff23ce34);
                EditText voice = (EditText)_tabView.findViewById(R.id.resultText1);
                String ed21 = voice.getText().toString();
                speechText(ed21);
                break;
            // The second result is English, so the engine is switched to English before speaking
            // it.
            case R.id.voice2:
                callLocaleEnglish();
                EditText copy2233 = (EditText)_tabView.findViewById(R.id.resultText2);
                copy2233.setTextColor(0xff23ce34);
                EditText voice22 = (EditText)_tabView.findViewById(R.id.resultText2);
                String ed24 = voice22.getText().toString();
                speechText(ed24);
                break;

            default:
                break;
        }
    }

    /* RadioGroup class のevent method */
    public void onCheckedChanged (RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton)_tabView.findViewById(R.id.radioButton1);
        if (radioButton.isChecked()) {
            Log.v("OnCheckedChanged", "RadioButton : true");
        } else {
            Log.v("OnCheckedChanged", "RadioButton : false");
        }
    }

    /**
     * Runs once the engine is ready. On success, it sets the same language that callLocale would
     * choose from the radio button. On failure, the engine keeps its default language.
     */
    @Override
    public void onInit(int status) {
        RadioButton rBtna = _tabView.findViewById(R.id.radioButton1);
        if(status == TextToSpeech.SUCCESS){
            Locale locale;
            if (rBtna.isChecked()){
                locale = new Locale("mn");
                Log.i("-------------", Arrays.toString(Locale.getAvailableLocales()));
            } else{
                locale = new Locale("zh");
                Log.i("-------------", Arrays.toString(Locale.getAvailableLocales()));
            }
            tts.setLanguage(locale);
        }
    }

    /**
     * Required by the CompoundButton.OnCheckedChangeListener interface the class declares; it does
     * nothing.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Re-reads the radio button at each call, so the spoken language follows the current direction
     * rather than the one at start-up.
     */
    private void callLocale(){
        radioButton1 = (RadioButton)_tabView.findViewById(R.id.radioButton1);
        Locale locale;
        if (radioButton1.isChecked()){
            locale = new Locale("mn");
            Log.i("-------------", Arrays.toString(Locale.getAvailableLocales()));

        } else{
            locale = new Locale("zh");
            Log.i("-------------", Arrays.toString(Locale.getAvailableLocales()));

        }
        tts.setLanguage(locale);
    }
    private void callLocaleEnglish(){
        Locale locale;
        locale = Locale.ENGLISH;
        tts.setLanguage(locale);
    }

    /**
     * QUEUE_FLUSH drops any utterance still queued, so a new tap interrupts the previous speech.
     */
    private void speechText(String text){
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Inflated view shared by every handler; it is null until onCreateView runs.
     */
    View _tabView;
    Thread thread;
    private ProgressDialog progressDialog;
    /**
     * Set by both bridge methods when a result arrives; it is only logged.
     */
    boolean _isLoaded;

    /**
     * Blocks whichever thread calls it for 9.4 seconds and then dismisses progressDialog, so it
     * must not be called on the main thread.
     */
    public void run() {
        try {
            // Thread.sleep is static and always sleeps the current thread, whatever the thread
            // field holds.
            thread.sleep(9400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
    }

    /**
     * Appends to one tab-separated string under key. For example, a stored "a\tb\tc" plus {d,e,f}
     * becomes "a\tb\tc\td\te\tf", so each saved entry occupies three consecutive fields.
     */
    private void saveArray(String[] sarray, String key) {
        StringBuffer sb = new StringBuffer();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing key starts an empty buffer, so the first value gets no leading tab.
        String values = sp.getString(key, null);
        if (values != null) {
            sb.append(values);
        }
        for (String s : sarray) {
            if (sb.length() != 0) {
                sb.append("\t");
            }
            sb.append(s);
        }
        // commit() writes synchronously, so the new entry is stored before the tab switch that
        // follows in onClick.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(key, sb.toString()).commit();
    }

    /**
     * Builds a dialog whose OK button opens a site chosen by the is_huawei flag, but shows it only
     * on calls where the START counter is a multiple of five.
     */
    public void showUpdate(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Dialog 表示メッセージ設定
        builder.setTitle("Recommend site(^^)");
        // Dialog OKボタン設定
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //HUAWEI  true
                boolean isHuawei = getResources().getBoolean(R.bool.is_huawei);

                if(isHuawei){
                    System.out.println("判定-HUAWEI");
                    Uri uri=Uri.parse("https://recommend.example/category/chinese/");
                    Intent it=new Intent( Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }else{
                    System.out.println("判定-PLAYSTORE");
                    Uri uri=Uri.parse("https://play.google.com/store/apps/details?id=net.p4p.sevenmin.free");
                    Intent it=new Intent( Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            }
        });

        // Dialog キャンセルボタン設定
        builder.setNegativeButton("Cancel", null);

        // START is incremented on every call, whether or not the dialog is shown. For example,
        // calls 5, 10 and 15 show it.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int num = pref.getInt("START", 0);
        pref.edit().putInt("START", ++num).apply();
        int num2 = pref.getInt("START", 0);
        if(num2%5 == 0){
            // Dialog 作成
            AlertDialog dialog = builder.create();
            // Dialog 表示
            dialog.show();
        }
    }

    /**
     * Bridge called from page JavaScript. Its methods run on a WebView background thread, so they
     * hand their UI work to the main-thread handler.
     */
    class JavaScriptInterface {
        private JavaScriptInterface() {
        }

        @JavascriptInterface
        public void showHTML(final String html){
            // Each call increments the counter, and only odd-numbered calls update the field. For
            // example, calls 1 and 3 update it, while calls 2 and 4 return here.
            _isLoaded = true;
            showHtmlCount++;
            if (showHtmlCount%2 == 0){
                //2度呼んじゃダメ!
                return;
            }
            Log.d("html", html);
            Log.d("_isLoaded_Result",String.valueOf(_isLoaded));
            // The EditText must be updated on the main thread, which the handler's looper
            // provides.
            handler.post(new Runnable(){
                @Override
                public void run() {
                    EditText result = _tabView.findViewById(R.id.resultText1);
                    // Strips empty-title span wrappers and wbr tags from the result, leaving the
                    // plain translated text.
                    String strIn = html.replace("<wbr><span title=\"\">", "");
                    String strIn2 = strIn.replace("</span>", "");
                    String strIn3 = strIn2.replace("<span title=\"\">", "");
                    System.out.println(strIn3);
                    result.setText(strIn3);
                    Log.d("setText---result", html);

                }
            });
        }

        @JavascriptInterface
        public void showHTML2(final String html2){
            // Same flow as showHTML, with its own counter, writing into the second result field.
            _isLoaded = true;
            showHtmlCount2++;
            if (showHtmlCount2%2 == 0){
                //2度呼んじゃダメ!
                return;
            }
            Log.d("html", html2);
            Log.d("_isLoaded_Result",String.valueOf(_isLoaded));
            handler.post(new Runnable(){
                @Override
                public void run() {
                    EditText result2 = (EditText)_tabView.findViewById(R.id.resultText2);
                    String strIn = html2.replace("<wbr><span title=\"\">", "");
                    String strIn2 = strIn.replace("</span>", "");
                    String strIn3 = strIn2.replace("<span title=\"\">", "");
                    System.out.println(strIn3);
                    result2.setText(strIn3);
                    Log.d("setText---result", html2);

                }
            });
        }

    }

    /**
     * One counter per bridge method; each decides whether that method's current call is applied or
     * skipped.
     */
    private int showHtmlCount = 0;
    private int showHtmlCount2 = 0;
    /**
     * Shared by both WebViews: it blocks ad requests, reports load errors, and starts the result
     * injection when a page finishes.
     */
    private class WebViewClientSample extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // The toast appears when either WebView field has been assigned, whichever view
            // reported the error.
            if(mWebView != null || mWebView2 != null) {
                Toast toast = Toast.makeText(getActivity(), "Error!!! You need Wi-Fi(^^)", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,String url){
            boolean ad;
            // The first request for a URL asks AdBlocker and caches the answer. Repeat requests
            // reuse the cached verdict.
            if (!loadedUrls.containsKey(url))
            {
                ad = AdBlocker.isAd(url);
                loadedUrls.put(url, ad);
            }
            else
            {
                ad = loadedUrls.get(url);
            }
            // Blocked URLs receive an empty response instead of the network resource; others load
            // normally.
            return ad ? AdBlocker.createEmptyResource() :
                    super.shouldInterceptRequest(view, url);
        }

        /**
         * For each finished page in either view, calls the "googleResult2" cloud function 16 times
         * for each view with no parameters. Each successful result is turned into a javascript:
         * call on that view's bridge.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            for(int i = 1;i <= 16;i++) {
                ParseCloud.callFunctionInBackground("googleResult2", new HashMap<String, String>(), new FunctionCallback<Object>() {
                    public void done(Object result11, ParseException e) {
                        if (e != null) {
                            return;
                        }
                        // Angle brackets become apostrophes, so a value such as <x> becomes 'x'
                        // and is passed to the bridge as a quoted JavaScript string.
                        String tag = String.valueOf(result11);
                        String strIn = tag.replace("<", "'");
                        System.out.println(strIn);
                        String strIn2 = strIn.replace(">", "'");
                        System.out.println(strIn2);
                        // Must match the name registered with addJavascriptInterface ("showHtml")
                        // and the bridge method showHTML.
                        String str = "javascript:window.showHtml.showHTML(" + strIn2 + ");";
                        mWebView.loadUrl(str);
                    }
                });
            }
            for(int k = 1;k <= 16;k++) {
                ParseCloud.callFunctionInBackground("googleResult2", new HashMap<String, String>(), new FunctionCallback<Object>() {
                    public void done(Object result11, ParseException e) {
                        if (e != null) {
                            return;
                        }
                        String tag2 = String.valueOf(result11);
                        String strIn3 = tag2.replace("<", "'");
                        String strIn4 = strIn3.replace(">", "'");
                        String str2 = "javascript:window.showHtml2.showHTML2(" + strIn4 + ");";
                        // Targets the second view's bridge name "showHtml2". A failed cloud call
                        // returns early and injects nothing.
                        mWebView2.loadUrl(str2);
                    }
                });
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap  favicon) {
        }
    }

    /**
     * Must run before any AppLovin ad is loaded or shown.
     */
    private void initializeAdSDKs(){
        AppLovinSdk.initializeSdk(getActivity());
    }

    /**
     * Holds the last interstitial received from the AppLovin ad service.
     */
    private AppLovinAd loadedAd;



    /**
     * The request is asynchronous: loadedAd is set only when adReceived fires, and a failure
     * leaves it unchanged.
     */
    private void loadInterstitialAd(){
        AppLovinSdk.getInstance(getActivity()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(AppLovinAd ad)
            {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode)
            {
                // Look at AppLovinErrorCodes.java for list of error codes
            }
        });
    }

    /**
     * Creates a new AppLovin interstitial dialog on each call and shows it at once; the click
     * listener does nothing.
     */
    private void showInterstitialAd(){
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getActivity()), getActivity());
        interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener(){
            @Override
            public void adClicked(AppLovinAd appLovinAd) {

            }
        });
        interstitialAdDialog.show();
    }

    private void initializeAndLoadBanner(){

    }
}
