/*
 * Drives a Chinese–Mongolian translation screen inside a fragment. The translate button
 * URL-encodes the input into Google Translate and Bing Translator page addresses for two WebViews
 * and also hands it to GptTranslator. When any page finishes, TranslationWebClient calls Parse
 * cloud functions and injects what they return as javascript: URLs, which call back into JsBridge;
 * its methods post the text through the shared handler into the result boxes on the main thread.
 * Other buttons copy, speak through a TextToSpeech engine, clear, or save a tab-separated record
 * to shared preferences, while boolean resources choose AppLovin or AdMob ads and persisted
 * counters decide when interstitials and the recommend dialog appear.
 */
package com.valrolia.chinese_mongoliantranslator;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.Fragment;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * フラグメント作成のためこのクラスを拡張
 */
public class TranslatorFragment extends Fragment
        implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener,
        TextToSpeech.OnInitListener
        {
    /**
     * Each button is looked up in onCreateView and routes its clicks to this fragment's onClick,
     * which tells them apart by view id.
     */
    private Button saveButton;

    private Button translateButton;
    private Button clearButton;
    /**
     * The engine built in onCreate is shut down and replaced in onCreateView, so the one in use
     * has the US-locale init listener; onDestroy shuts down whichever instance is current.
     */
    private TextToSpeech speech;
            private Button copyButton1;
            private Button copyButton2;
            private Button copyButton3;
            private Button speakButton1;
            private Button speakButton2;
            private Button speakButton3;
    /**
     * onClick reads the input box again by id rather than through this field.
     */
    private EditText inputText;

    /**
     * zhToMnRadio checked means Chinese to Mongolian; the translate handler reads these buttons
     * and the clear handler resets them.
     */
    private RadioGroup directionGroup;
    private RadioButton zhToMnRadio;
    private RadioButton mnToZhRadio;
    /**
     * Each WebView gets its own JsBridge under a different JavaScript name (showHtml, showHtml2,
     * showHtml3) plus a TranslationWebClient.
     */
    private WebView googleWebView;
    private WebView bingWebView;
    private WebView baiduWebView;
    /**
     * Holds a loaded AdMob interstitial or null; filled by loadAdMobInterstitial's callback and
     * set back to null after each show, because an AdMob interstitial object is shown once.
     */
    private InterstitialAd interstitialAd;
    private LinearLayout adContainer;
    private AdView bannerAdView;
            //AppLovin広告用
            private AppLovinAd appLovinAd;
            /**
             * Set by loadInterstitialAd when AppLovin delivers an interstitial.
             */
            private AppLovinIncentivizedInterstitial incentivizedAd;
    /**
     * Inflated layout root; every view lookup, including those in JsBridge's posted runnables and
     * the GptTranslator callback, goes through it.
     */
    View rootView;
    /**
     * Set true by showHTML and showHTML2 and otherwise only logged.
     */
    boolean isLoaded;
    /**
     * Counts calls into showHTML and showHTML2 respectively; only odd-numbered calls reach the
     * screen, e.g. calls 1 and 3 are applied while 2 and 4 return early. Nothing resets them, so
     * the parity carries over between translations.
     */
    private int htmlCallCount = 0;
    private int htmlCallCount2 = 0;

    //Constructorデフォルト引数
    public TranslatorFragment() {
    }

    /**
     * AdMobのインタースティシャル広告を表示する
     */
    private void showInterstitialAd() {
        // Builds with is_paid true neither show nor load an AdMob interstitial here.
        Resources res = getResources();
        if (!res.getBoolean(R.bool.is_paid)) {
            Log.d("admob", "showInterstitial1");
            if (interstitialAd != null) {
                // After showing, the reference is dropped and a new load starts, so a later call
                // gets a fresh ad; with no ad ready, a toast appears and a load starts for next
                // time.
                interstitialAd.show(getActivity());
                interstitialAd = null;
                loadAdMobInterstitial();
            } else {
                Toast.makeText(getActivity(), "Ad did not load", Toast.LENGTH_SHORT).show();
                loadAdMobInterstitial();
            }
        }
    }

    /**
     * 広告サイズ取得
     *
     * @return 広告サイズ
     */
    private AdSize buildAdSize() {

        // 画面の横幅
        DisplayMetrics metrics = new DisplayMetrics();
        // Converts screen width from pixels to dp for the adaptive banner, e.g. 1080 px at density
        // 2.625 gives (int) 411.43 = 411 dp.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int adWidth = (int) (metrics.widthPixels / metrics.density);

        // 画面幅から広告サイズ取得
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }


    /**
     * Copies the full text of the EditText with the given view id to the clipboard as plain text,
     * then turns that box's text red. The id must name an EditText inside rootView, or the lookup
     * or cast fails.
     */
    private void copyTextToClipboard(int edit_text) {
        EditText editText = (EditText) rootView.findViewById(edit_text);
        String strText = editText.getText().toString();
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Formatting with "%s" yields the same string unchanged.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("label", String.format("%s", strText)));
        editText.setTextColor(Color.RED);
    }

    /**
     * 音声ダイアログを表示し設定された言語を再生する。
     *
     * @param speakText 音声再生するテキスト
     */
    private void showSpeechDialog(final EditText speakText) {
        // The chosen entry's label goes to speak, which compares it with entries 0 and 1 of this
        // same array to pick Chinese or Mongolian; any other entry makes speak return without
        // sound.
        final String[] languages = getResources().getStringArray(R.array.speech_languages);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.speech_dialog_title))
                .setItems(languages,
                        (dialog, which) -> speak(languages[which], speakText.getText().toString()));
        builder.create().show();
    }


    /**
     * Needs an arguments bundle, since getArguments().getString is called on it directly; the read
     * value stays local. The first TextToSpeech built here uses this fragment as listener, whose
     * onInit does nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    //渡された値の受け取り
        String sectionNumber  = getArguments().getString("string");
    //音声読み上げ機能の実装
        speech = new TextToSpeech(getActivity(), this);
    }

    /**
     * Shuts down the engine current at destruction, which is the one created in onCreateView.
     */
    @Override
    public void onDestroy() {
        speech.shutdown();
        super.onDestroy();
    }

    /**
     * 音声読み上げの初期化処理
     *
     * @param status 初期化のステータス
     */
    @Override
    public void onInit(int status) {

    }

    /**
     * Inflates with no parent, so the XML root's layout params are not resolved against the
     * container. Then wires every button to onClick, configures the three WebViews, replaces the
     * speech engine, sets up ads according to resources, starts the Parse recommend check and
     * hooks the privacy-policy button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_translator2, null);
        //コピーのボタン１〜３
            copyButton1 = (Button) rootView.findViewById(R.id.copyButton1);
            copyButton1.setOnClickListener(this);
            copyButton2 = (Button) rootView.findViewById(R.id.copyButton2);
            copyButton2.setOnClickListener(this);
            copyButton3 = (Button) rootView.findViewById(R.id.copyButton3);
            copyButton3.setOnClickListener(this);
            speakButton1 = (Button) rootView.findViewById(R.id.speakButton1);
            speakButton1.setOnClickListener(this);
            speakButton2 = (Button) rootView.findViewById(R.id.speakButton2);
            speakButton2.setOnClickListener(this);
            speakButton3 = (Button) rootView.findViewById(R.id.speakButton3);
            speakButton3.setOnClickListener(this);
						
							inputText = (EditText) rootView.findViewById(R.id.inputText);
							
						//Saveボタン
							saveButton = (Button) rootView.findViewById(R.id.saveButton);
							saveButton.setOnClickListener(this);
								
            //Translateボタン
							translateButton = (Button) rootView.findViewById(R.id.translateButton);
							translateButton.setOnClickListener(this);
						//Clearボタン
							clearButton = (Button) rootView.findViewById(R.id.clearButton);
							clearButton.setOnClickListener(this);
           //RadioGroup
						directionGroup = (RadioGroup) rootView.findViewById(R.id.directionGroup);
        directionGroup.setOnCheckedChangeListener(this);

        zhToMnRadio = (RadioButton) rootView.findViewById(R.id.zhToMnRadio);
        mnToZhRadio = (RadioButton) rootView.findViewById(R.id.mnToZhRadio);

        googleWebView = (WebView) rootView.findViewById(R.id.googleWebView);
        googleWebView.getSettings().setJavaScriptEnabled(true);
        googleWebView.getSettings().setDomStorageEnabled(true);
        // JavaScript and DOM storage are enabled so the translator page runs; the bridge is
        // exposed as window.showHtml, the name the injected javascript: URLs in
        // TranslationWebClient use to reach showHTML.
        googleWebView.addJavascriptInterface(new JsBridge(), "showHtml");
        googleWebView.setWebViewClient(new TranslationWebClient());

         bingWebView = (WebView) rootView.findViewById(R.id.bingWebView);
         bingWebView.getSettings().setJavaScriptEnabled(true);
         bingWebView.getSettings().setDomStorageEnabled(true);
         // Same setup for the Bing view, exposed as showHtml2 so injected code reaches showHTML2.
         bingWebView.addJavascriptInterface(new JsBridge(), "showHtml2");
         bingWebView.setWebViewClient(new TranslationWebClient());

         baiduWebView = (WebView) rootView.findViewById(R.id.baiduWebView);
         baiduWebView.getSettings().setJavaScriptEnabled(true);
         baiduWebView.getSettings().setDomStorageEnabled(true);
         // Same setup for the third view, exposed as showHtml3 so injected code reaches showHTML3.
         baiduWebView.addJavascriptInterface(new JsBridge(), "showHtml3");
         baiduWebView.setWebViewClient(new TranslationWebClient());

        // The engine from onCreate is shut down before being replaced so only one stays bound; the
        // new one switches to US English once it initializes without error, and speak later sets
        // the locale for each request.
        speech.shutdown();
        speech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.ERROR) {
										speech.setLanguage(Locale.US);
						}
					}
					});
								// is_applovin is tested first, so the AppLovin path runs even in
								// paid builds; the AdMob banner and interstitial are set up only
								// when is_applovin is false and is_paid is false.
								boolean isPaid = getResources().getBoolean(R.bool.is_paid);
                 if (getResources().getBoolean(R.bool.is_applovin)) {
                    initAppLovinSdk();
                    addBannerAd(rootView);
                    loadInterstitialAd();
                     // Creates and preloads an AppLovin incentivized interstitial with no load
                     // listener.
                     incentivizedAd = AppLovinIncentivizedInterstitial.create(getActivity());
                     incentivizedAd.preload(null);
                 } else if (!isPaid) {
                            // The AdMob banner is created in code inside adContainer3, sized by
                            // buildAdSize to the width of the current orientation, and an
                            // interstitial is preloaded for showInterstitialAd.
                            adContainer = (LinearLayout) rootView.findViewById(R.id.adContainer3);
                            bannerAdView = new AdView(getActivity());
                            String ADMOB_AD_UNIT_ID = this.getString(R.string.banner_ad_unit_id);
                            //バナーの広告ユニットＩＤセット
                             bannerAdView.setAdUnitId(ADMOB_AD_UNIT_ID);
                            adContainer.addView(bannerAdView);

                            // 広告リクエスト、セット
                            AdRequest adRequest = new AdRequest.Builder().build();

                            // 画面横幅にあわせてAdViewのサイズを変える
                            AdSize adSize = buildAdSize();
                             bannerAdView.setAdSize(adSize);
                             bannerAdView.loadAd(adRequest);

                             loadAdMobInterstitial();
                 }
        //Parseの件数を取得し、1件ならおすすめダイアログを表示
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("Number");
                    // Counts Parse "Number" objects whose string field equals "downloadParse"; in
                    // the callback only exactly one match leads to showRecommendDialog, which
                    // itself shows only on every fifth call. On error the message is logged and
                    // nothing else happens.
                    query.whereEqualTo("string", "downloadParse");
                    query.findInBackground(new FindCallback<ParseObject>() {
                        public void done(List<ParseObject> scoreList, ParseException e) {
                            if (e == null) {
                                Log.d("score", "Retrieved " + scoreList.size() + " scores");
                                if (scoreList.size() == 1) {
                                    showRecommendDialog();
                                }
                            } else {
                                Log.d("score", "Error: " + e.getMessage());
                            }
                        }
                    });
        //fabボタン
                   FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.floatingActionButton6);
                        // The floating button opens the PrivacyPolicy activity.
                        fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("fab----push");
                            Intent intent = new Intent(getActivity(), PrivacyPolicy.class);
                            startActivity(intent);
                        }
                        });

        return rootView;
    }

    /**
     * APPLovin SDKの初期化
     */
    private void initAppLovinSdk() {
        // Starts AppLovin SDK initialization with the host activity; it is called before the
        // banner and interstitial loads that follow it in onCreateView.
        AppLovinSdk.initializeSdk(getActivity());
    }

    /*
	 * (非 Javadoc)
	 *
	 * @see
     * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
     * (android.widget.CompoundButton, boolean)
	 */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Only logs whether the Chinese-to-Mongolian button is checked; the direction is read from the
     * radio buttons again at translate time, so nothing is stored here.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.zhToMnRadio);
        Log.v("OnCheckedChanged", radioButton.isChecked() ? "RadioButton : true" : "RadioButton : false");
    }


    /**
     * AppLovinのバナー広告を画面上部に追加する
     */
    private void addBannerAd(View view) {

        // Inserts an AppLovin banner as the first child of view, which must be a ViewGroup or the
        // cast throws; it fills the width, and the LinearLayout params take effect when view is a
        // LinearLayout.
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, getActivity());
        ((ViewGroup) view).addView(adView, 0);

        boolean isTablet = AppLovinSdkUtils.isTablet(getActivity());
        // Height is 90 dp on tablets and 50 dp otherwise, e.g. 50 dp at density 3 becomes 150 px.
        int heightPx = AppLovinSdkUtils.dpToPx(getActivity(), isTablet ? 90 : 50);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        adView.setLayoutParams(params);

        // Requests the first ad only after the view is attached and sized.
        adView.loadNextAd();
    }

    /**
     * インタースティシャル広告のロード
     */private void loadInterstitialAd() {
		// Asks the AppLovin ad service for one interstitial; success stores it in appLovinAd, and
		// a failure leaves the field as it was.
		AppLovinSdk.getInstance(getActivity() ).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				appLovinAd = ad;
			}

			@Override
			public void failedToReceiveAd(int errorCode) { }
		});
	}

        /**
         * Picks the speech locale by matching language against the first two entries of
         * speech_languages: entry 0 gives Chinese, entry 1 a "mn" locale, anything else returns
         * without speaking.
         */
        private void speak(String language,String speakText) {
            if (language.equals(getResources().getStringArray(R.array.speech_languages)[0])) {
                speech.setLanguage(Locale.CHINESE);
            } else if (language.equals(getResources().getStringArray(R.array.speech_languages)[1])) {
                speech.setLanguage(new Locale("mn"));
            } else {
                return;
            }
            speech.setSpeechRate(0.8f);
            // Speaks at 0.8 times normal rate, and QUEUE_FLUSH drops whatever is still queued, so
            // only the latest request plays.
            speech.speak(speakText, TextToSpeech.QUEUE_FLUSH, null,"TextToSpeechId");
        }


        /**
         * Appends strings to the tab-separated list stored under tag in default shared
         * preferences, putting a tab before each new string unless the buffer is still empty.
         * Example: stored "a TAB b" plus {"c","d"} gives "a TAB b TAB c TAB d"; with nothing
         * stored, {"c","d"} gives "c TAB d".
         */
        private void saveStrings(final String strings[], final String tag) {
        final StringBuffer targets = new StringBuffer();
        String key = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(tag, null);
        if (key != null) {
            targets.append(key);
        }
        for (String name : strings) {
            if (targets.length() != 0) {
                targets.append("\t");
            }
            targets.append(name);
        }
        // commit writes synchronously, so the list is on disk before the save handler switches
        // tabs.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit().putString(tag, targets.toString()).commit();
        }
				
				
			    /**
			     * Builds a new AppLovin interstitial dialog for the activity and shows it at once;
			     * its click listener does nothing.
			     */
			    private void showAppLovinInterstitial() {
			 final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( getActivity() ), getActivity() );
					
			    			interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
			        @Override public void adClicked(AppLovinAd appLovinAd) {
			          					}
			        });
			            interstitialAdDialog.show();
			   }
        /**
         * AdMobのインタースティシャルの広告のロード
         */
        public void loadAdMobInterstitial() {
            // Loads an AdMob interstitial for the inter_ad_unit_id unit; on success the callback
            // stores it for showInterstitialAd, on failure it sets the field to null.
            final String ADMOB_INTERSTITIAL_ID = this.getString(R.string.inter_ad_unit_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getActivity(), ADMOB_INTERSTITIAL_ID, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override

                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                        }

                    });
        }


		
        /**
         * 推薦ダイアログの表示
         */
        public void showRecommendDialog() {
                // OK opens a Play Store listing when is_applovin is true and a blog category page
                // otherwise, both through an ACTION_VIEW intent; Cancel only closes.
                AlertDialog.Builder dg = new AlertDialog.Builder(getActivity());
                dg.setTitle("Recommend(^^)");
                dg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (getResources().getBoolean(R.bool.is_applovin)) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.chinesetranslator");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else {
                            Uri uri = Uri.parse("https://blog.example/category/chinese/");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });
                dg.setNegativeButton("Cancel", null);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // Raises the persisted START counter on every call and shows the dialog only when
                // the new value is a multiple of five, e.g. the 5th and 10th calls show it while
                // the 1st to 4th do not.
                int startCount = preferences.getInt("START", 0);
                preferences.edit().putInt("START", ++startCount).commit();
                if (preferences.getInt("START", 0) % 5 == 0) {
                    dg.show();
                }

        }

				
				
				
							////////////////////////////触发器////////////////////////////

				@Override
				public void onClick(final View v) {
					
					// Counts every click handled here, of any button, in translateCount; apply
					// updates the in-memory preferences at once, so the read just below already
					// sees the new value.
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
					preferences.edit().putInt("translateCount", preferences.getInt("translateCount", 0) + 1).apply();
					int count = preferences.getInt("translateCount", 0);
					
					Resources res = getResources();
					// Read before the switch; after it, AppLovin builds show an interstitial
					// whenever the click count is a multiple of 35, e.g. on the 35th and 70th
					// clicks.
					boolean isAppLovin = res.getBoolean(R.bool.is_applovin);
            		
						// speakText and editId are set only by the speak buttons; after the switch
						// a non-null speakText triggers the red highlight and the language dialog.
						EditText speakText = null;
						int textId = 0;
						int editId = 0;
						// Handle item selection
						switch (v.getId()) {
							case R.id.copyButton1:
								textId = R.id.zhEditText;
								copyTextToClipboard(textId);
								break;
							case R.id.copyButton2:
								textId = R.id.mnEditText;									
									copyTextToClipboard(textId);
								break;
							case R.id.copyButton3:
								textId = R.id.googleEditText;
								copyTextToClipboard(textId);
								break;
            						case R.id.speakButton1:
								speakText = (EditText) rootView.findViewById(R.id.zhEditText);
								editId = R.id.zhEditText;
								break;
							case R.id.speakButton2:
								speakText = (EditText) rootView.findViewById(R.id.mnEditText);
								editId = R.id.mnEditText;
								break;
							case R.id.speakButton3:
								speakText = (EditText) rootView.findViewById(R.id.googleEditText);
								editId = R.id.googleEditText;
								break;
							case R.id.clearButton:
								// Empties the input and all three result boxes and resets the
								// direction to Chinese to Mongolian.
								int[] clearTextIds = new int[]{R.id.inputText, R.id.zhEditText, R.id.mnEditText, R.id.googleEditText};
								for (int clearTextId : clearTextIds) {
									EditText text = (EditText) rootView.findViewById(clearTextId);
									text.setText("");
								}
								zhToMnRadio.setChecked(true);
								mnToZhRadio.setChecked(false);
								break;
						case R.id.saveButton: //Saveボタンのイベント処理を記述
							EditText[] SaveEdit = new EditText[5];
							int[] translateTextId2 = new int[]{R.id.zhEditText, R.id.mnEditText, R.id.googleEditText};
							EditText inputEdit = (EditText) rootView.findViewById(R.id.inputText);
							// Any empty result box gets the literal text "null" written into it,
							// visibly on screen, so each saved field is non-empty.
							for (int i2 = 0; i2 < translateTextId2.length; i2++) {
								SaveEdit[i2] = (EditText) rootView.findViewById(translateTextId2[i2]);
								if (SaveEdit[i2].getText().toString().equals("")) {
									SaveEdit[i2].setText("null");
								}
							}
						//4つのStringを保存する
							final String[] saveTexts = new String[]{
									inputEdit.getText().toString(),
									SaveEdit[0].getText().toString(),
									SaveEdit[1].getText().toString(),
									SaveEdit[2].getText().toString()};
									// Saves input plus three results as four tab-separated fields
									// appended to the "StringItem" list.
									saveStrings(saveTexts, "StringItem");
							// Switches the activity's tab host to tab index 1 after saving; the
							// host activity must hold a FragmentTabHost with the android tabhost
							// id, or the lookup or cast fails. Then an AdMob interstitial may be
							// shown.
							FragmentTabHost mTabHost = (FragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
							mTabHost.setCurrentTab(1);
							showInterstitialAd();
							break;
						case R.id.translateButton: //translateボタンのイベント処理を記述
							String input = null ;
							EditText inputEdit2 = (EditText)rootView.findViewById(R.id.inputText);
							input = inputEdit2.getText().toString();
							zhToMnRadio = (RadioButton) rootView.findViewById(R.id.zhToMnRadio);
							mnToZhRadio = (RadioButton) rootView.findViewById(R.id.mnToZhRadio);
							String inputTextEncode = null ;
									try {
                		// UTF-8 is always supported, so the catch is not reached in practice;
                		// URLEncoder turns a space into "+", and the encoded text fills the %s
                		// slot of each page address.
                		inputTextEncode = URLEncoder.encode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                		e.printStackTrace();
            }
												// The checked direction sets the language order:
												// zh-CN then mn or the reverse for Google, zh-Hans
												// then mn-Cyrl or the reverse for Bing. Finishing
												// these pages is what triggers
												// TranslationWebClient's cloud fetch.
												String googleQuery =  zhToMnRadio.isChecked() ? "https://translate.google.com/?hl=en#zh-CN/mn/%s" : "https://translate.google.com/?hl=en#mn/zh-CN/%s";
												String bingQuery = zhToMnRadio.isChecked() ? "https://www.bing.com/translator/?text=%s&from=zh-Hans&to=mn-Cyrl" : "https://www.bing.com/translator/?text=%s&from=mn-Cyrl&to=zh-Hans";
												int g_index = 1;
												while(g_index <= 35) {
            googleWebView.loadUrl(String.format(googleQuery, inputTextEncode));
            bingWebView.loadUrl(String.format(bingQuery, inputTextEncode));
            g_index++;
												}
											
						String inputLanguage;
						String outputLanguage;
						
						//中文( RadioButton )：蒙古语
						if (zhToMnRadio.isChecked()) {
							// Each label pairs a Chinese display name with a language code after a
							// colon; both labels go to GptTranslator with the model name.
							inputLanguage = "简体中文:zhCN";
							outputLanguage = "蒙古语:mn";
						} else {
							inputLanguage = "蒙古语:mn";
							outputLanguage = "简体中文:zhCN";
						}
							// モデルの名前
							String modelName = "gpt-4";
							
						GptTranslator gptTranslator = new GptTranslator();
						// The callback writes a non-null result into googleEditText, the same box
						// showHTML3 fills, so whichever arrives last remains; a null result is
						// only logged.
						gptTranslator.translate(input, inputLanguage, outputLanguage, modelName, new GptTranslator.TranslationCallback() {
							@Override
							public void onTranslated(String translatedText) {
								if (translatedText != null) {
									//translatedTextは翻訳されたテキストを格納する変数
									Log.d("translatedText=====", translatedText);
									EditText translateTextView = (EditText) rootView.findViewById(R.id.googleEditText);
									translateTextView.setText(translatedText);
								} else {
									//translatedTextがnullの場合の処理
									Log.e("TranslationError", "Translated text is null.");
								}
							}
						});

						// Shows a centred long toast while results arrive and hides the soft
						// keyboard using the clicked button's window token.
						Toast toast = Toast.makeText(getActivity(), "Now Loading(^^)", Toast.LENGTH_LONG);
            					toast.setGravity(Gravity.CENTER, 0, 0);
            					toast.show();
							InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
														
												break;
							default:
								break;
						}
					
					// Speech starts only when the user picks an entry in the dialog; closing it
					// without a choice leaves the box red and silent.
					if (speakText != null) {
						((TextView) rootView.findViewById(editId)).setTextColor(Color.RED);
						// テキストを読み上げる
						showSpeechDialog(speakText);
					}	if (isAppLovin)
								if (count % 35 == 0) {

									// Applies to clicks on every button, including copy and clear,
									// because translateCount counts them all.
									showAppLovinInterstitial();

								}
					
				}
        /**
	 * JavaScriptとコミュニケーションをとるためのクラス JavaScriptのインターフェース
	 */
        private class JsBridge {

        /**
         * Called from JavaScript on a WebView background thread rather than the UI thread, which
         * is why the view update is posted through handler.
         */
        @JavascriptInterface
        public void showHTML(final String html) {
            isLoaded = true;
            htmlCallCount++;
            // Every even-numbered call returns before logging or updating the screen.
            if (htmlCallCount % 2 == 0) {
                return;
            }

            Log.d("html", html);
            Log.d("_isLoaded_Result", String.valueOf(isLoaded));

            handler.post(new Runnable() {
                @Override
                public void run() {
                    EditText zhEditText = (EditText) rootView.findViewById(R.id.zhEditText);
                    // Removes the empty-title span openings, including one preceded by a wbr tag,
                    // and every closing span tag before the text goes into the Chinese result box.
                    String htmlText = html;
                    //<span title> の削除
                    htmlText = htmlText.replace("<wbr><span title=\"\">", "");
                    htmlText = htmlText.replace("</span>", "");
                    htmlText = htmlText.replace("<span title=\"\">", "");
                    System.out.println(htmlText);
                    zhEditText.setText(htmlText);
                    Log.d("setText", html);
                }
            });
        }

        /**
         * Follows showHTML's pattern with its own counter, but writes the string unchanged into
         * the Mongolian result box.
         */
        @JavascriptInterface
        public void showHTML2(final String html) {
            isLoaded = true;
            htmlCallCount2++;
            if (htmlCallCount2 % 2 == 0) {
                return;
            }

            Log.d("html", html);
            Log.d("_isLoaded_Result", String.valueOf(isLoaded));

            handler.post(new Runnable() {
                @Override
                public void run() {
                    EditText mnEditText = (EditText) rootView.findViewById(R.id.mnEditText);
                    mnEditText.setText(html);
                    Log.d("setText", html);
                }
            });
        }

        /**
         * No counter here: every call is applied, writing into googleEditText, the box
         * GptTranslator's callback also fills.
         */
        @JavascriptInterface
        public void showHTML3(final String html) {
            Log.d("html-----3", html);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    EditText baiduEditText = (EditText) rootView.findViewById(R.id.googleEditText);
                    baiduEditText.setText(html);
                }
            });
        }
    }

        /**
         * A Handler made with no arguments runs posted work on the Looper of the thread that
         * constructs the fragment; all three bridge methods post their view updates through it.
         */
        final Handler handler = new Handler();

        /**
 * WebViewClient
 */
        private class TranslationWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * Runs when any of the three WebViews finishes a page, and each run requests all three
         * cloud functions in 25 rounds; each reply arrives asynchronously and targets its own
         * WebView, and any reply carrying an error is dropped without notice.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            int h_index = 1;
            while (h_index <= 25) {
                    ParseCloud.callFunctionInBackground("googleResult2", new HashMap<String, Object>(), new FunctionCallback<Object>() {
                        public void done(Object result, ParseException e) {
                            if (e != null) {
                                return;
                            }
                            // Every < and > becomes a single quote, so a result such as <x> turns
                            // into 'x', a JavaScript string literal used as the bridge argument.
                            String html = String.valueOf(result).replace("<", "'");
                            System.out.println(html);
                            String html2 = html.replace(">", "'");
                            System.out.println(html2);
                            // Wraps the result as a javascript: URL, e.g.
                            // window.showHtml.showHTML('x');, which runs in the Google view and
                            // calls showHTML.
                            String resultJs = "javascript:window.showHtml.showHTML(" + html2 + ");";
                            googleWebView.loadUrl(resultJs);
                        }

                    });
                    // Same steps for the bingResult function, delivered to showHTML2 through the
                    // Bing view.
                    ParseCloud.callFunctionInBackground("bingResult", new HashMap<String, Object>(), new FunctionCallback<Object>() {
                        public void done(Object result, ParseException e) {
                            if (e != null) {
                                return;
                            }
                            String html = String.valueOf(result).replace("<", "'");
                            System.out.println(html);
                            String html2 = html.replace(">", "'");
                            System.out.println(html2);
                            String resultJs = "javascript:window.showHtml2.showHTML2(" + html2 + ");";
                            bingWebView.loadUrl(resultJs);
                        }

                    });

                    // Same steps for the iPhoneElementsBaidu function, delivered to showHTML3
                    // through the third view.
                    ParseCloud.callFunctionInBackground("iPhoneElementsBaidu", new HashMap<String, Object>(), new FunctionCallback<Object>() {
                        public void done(Object result, ParseException e) {
                            if (e != null) {
                                return;
                            }
                            String html = String.valueOf(result).replace("<", "'");
                            System.out.println(html);
                            String html2 = html.replace(">", "'");
                            System.out.println(html2);
                            String resultJs = "javascript:window.showHtml3.showHTML3(" + html2 + ");";
                            baiduWebView.loadUrl(resultJs);
                        }

                    });
                h_index++;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // All three fields are set in onCreateView, so from then on the test holds and a load
            // error in any view shows the centred Wi-Fi toast.
            if (googleWebView != null || bingWebView != null || baiduWebView != null) {
                String HttpError = "Error!!! You need Wi-Fi(^^)";
                Toast tt = Toast.makeText(getActivity(), HttpError, Toast.LENGTH_LONG);
                tt.setGravity(Gravity.CENTER, 0, 0);
                tt.show();
            }
        }

    }


}
