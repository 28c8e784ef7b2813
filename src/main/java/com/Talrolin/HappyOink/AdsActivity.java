/*
 * Hosts the Unity player and runs AdMob banner, interstitial and rewarded video ads for it,
 * reporting each outcome to the Unity object "Manager" through UnitySendMessage. Init stores the
 * ad unit ids, then posts to the main-thread handler the creation of the interstitial and rewarded
 * ad objects and the start of the GDPR consent check. The public load and show methods also post
 * their work to that handler. Consent results are saved in SharedPreferences, and AdBuilder reads
 * them again for every request. Init must run before loadInterstitial, showInterstitial, loadVideo
 * or showVideo, because those use the ad objects that Init creates.
 */
package com.Talrolin.HappyOink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.utils.XmApi;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class AdsActivity extends UnityPlayerActivity implements RewardedVideoAdListener {
    /**
     * SharedPreferences file name and key for the non-personalized-ads flag, written by
     * SetNonPersonlalizedAds and read by GetNonPersonalizedAds.
     */
    static final String PREF_ADS = "pref";
    static final String KEY_ADS = "ads";
    /**
     * Method invoked on the Unity "Manager" object when consent handling ends, whether with a
     * status, a form error or a failed update.
     */
    static final String ChangedConsentState = "changedConsentState";
    static final String LOGTAG = "OINK";
    protected int w, h;

	/**
	 * Static, so the banner views outlive the instance that built them; showBanner creates them,
	 * and onDestroy destroys the AdView and clears the drawables.
	 */
	protected static LinearLayout adsLayout;
	private static AdView admobBnAd;
	private InterstitialAd admobIsAd;
	private RewardedVideoAd admobRvAd;

	/**
	 * These stay empty strings until Init assigns them, so any ad built before Init gets an empty
	 * unit id.
	 */
	static String ADMOB_BN_UNITID = "";
	static String ADMOB_IS_UNITID = "";
	static String PUBLISHER_ID = "";
	static String PRIVACY_POLICY_URL = "";

	/**
	 * Set in onCreate and used as the Context by every runnable posted to the handler.
	 */
	public static AdsActivity ads_activity;
	public static FrameLayout adRootLayout;
	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper and
	 * callers on any thread have their ad work run there.
	 */
	private Handler handler = new Handler();

	/**
	 * Becomes true after the first successful banner load, so the AdView is added to adsLayout
	 * only once.
	 */
	private boolean init_admob = false;
	
    public static final String RV_UNITY_OBJ = "Manager";
	public String ADMOB_RV_UNITID = "";
    /**
     * Blocks duplicate rewarded requests: set when loadVideo issues loadAd, and cleared by the
     * loaded or failed callback, or when loadVideo finds an ad already loaded.
     */
    private boolean isRvLoading;

	/**
	 * Interstitial listener: a load reports interstitialAdLoaded, a failure reports
	 * interstitialAdFailedToLoad, and closing the ad reports interstitialAdShowed, so Unity learns
	 * a show finished only once the ad is dismissed.
	 */
	private AdListener admobIsAdListener = new AdListener() {
		@Override
		public void onAdLoaded()
		{
			isAdLoaded();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.d(LOGTAG,String.format("AdsActivity : onAdFailedToLoad <%s>", getErrorReason(errorCode)));
			isAdFailedToLoad();
		}

		@Override
		public void onAdClosed()
		{
			isAdShowed();
		}
	};

	public void Init(String publisherId, String bannerUnitId, String interstitialUnitId, String rewardUnitId, String PrivacyPolicyUrl)
	{
		Log.d(LOGTAG,publisherId + ": " + bannerUnitId + ": " + interstitialUnitId + ": " + rewardUnitId + ": " + PrivacyPolicyUrl );
		PUBLISHER_ID = publisherId;
		ADMOB_BN_UNITID = bannerUnitId;
		ADMOB_IS_UNITID = interstitialUnitId;
		ADMOB_RV_UNITID = rewardUnitId;
		PRIVACY_POLICY_URL = PrivacyPolicyUrl;
		// Posted so the ad objects and the consent request are created on the main thread, after
		// the fields above are already set.
		handler.post(new Runnable(){
			@Override
			public void run()
			{
				admobIsAd = new InterstitialAd(ads_activity);
				admobIsAd.setAdUnitId(ADMOB_IS_UNITID);
				admobIsAd.setAdListener(admobIsAdListener);

				// Rewarded video is the SDK's shared instance, and its events come back to this
				// activity's listener methods.
				admobRvAd = MobileAds.getRewardedVideoAdInstance(ads_activity);
				admobRvAd.setRewardedVideoAdListener(ads_activity);

				initGDPR();
			}
		});
	}
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Log.d(LOGTAG, "<AdsActivity onCreate>");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Must be set before any posted runnable runs, because they all pass ads_activity as the
		// Context.
		ads_activity = this;

		WindowManager wm = (WindowManager) ads_activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Pixel size of the default display at creation.
		w = display.getWidth();
		h = display.getHeight();
		
		XmApi.onCreate(this);  
    }
    
	private void rvAdLoaded(){
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ,"videoAdLoaded","");
	}

	private void rvAdFailedToLoad(){
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ,"videoAdFailedToLoad","");
	}
	
	private void rvAdPlayed(){
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ,"videoAdPlayed","");
	}

	private void rvAdFailedToPlay(){
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ,"videoAdFailedToPlay","");
	}
	
	private void isAdLoaded(){
		UnityPlayer.UnitySendMessage("Manager","interstitialAdLoaded","");
	}
	
	private void isAdFailedToLoad(){
		UnityPlayer.UnitySendMessage("Manager","interstitialAdFailedToLoad","");
	}
	
	private void isAdShowed(){
		UnityPlayer.UnitySendMessage("Manager","interstitialAdShowed","");
	}
	
	private void isAdFailedToShow(){
		UnityPlayer.UnitySendMessage("Manager","interstitialAdFailedToShow","");
	}
    
	@Override protected void onResume()
	{
		// Banner and rewarded ad are resumed before the Unity player's own resume, and each is
		// skipped while it does not exist yet.
		if (admobBnAd != null) {
			admobBnAd.resume();
		}
		if(admobRvAd != null){
			admobRvAd.resume(this);
        }
		super.onResume();
		Chartboost.onResume(this);
		
		XmApi.onResume(this);
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
		Chartboost.onStart(this);
	}
	
	@Override
	protected void onPause() {
		if (admobBnAd != null) {
			admobBnAd.pause();
			admobRvAd.pause(this);
        }
		super.onPause();
		Chartboost.onPause(this);
		
		XmApi.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (admobBnAd != null) {
			admobBnAd.destroy();
			admobRvAd.destroy(this);
			cleanupView(adsLayout);
        }
		super.onDestroy();
		Chartboost.onDestroy(this);
		
		XmApi.onDestroy(this);
	}
		
	@Override
	protected void onStop()
	{
		super.onStop();
		Chartboost.onStop(this);
	}
	
	@Override
	public void onBackPressed() {
		// When Chartboost reports that it handled the press, the activity stays open.
		if (Chartboost.onBackPressed())
			return;
		else
			super.onBackPressed();
	}
	
	
	/**
	 * Recursively clears the image drawable of an ImageView and the background of the view and of
	 * every descendant. It does not remove any view, and it does nothing on null.
	 */
	protected final static void cleanupView(View view){
		if(view != null){
	        if (view instanceof ImageView) {
	            ImageView iv = (ImageView) view;
	            iv.setImageDrawable(null);
	        }
	        view.setBackgroundDrawable(null);
	        if (view instanceof ViewGroup) {
	            ViewGroup vg = (ViewGroup) view;
	            int childCount = vg.getChildCount();
	            for (int i=0; i< childCount; i++) {
	                cleanupView(vg.getChildAt(i));
	            }
	        }
	    }
	}
	
	private boolean isLocaleJapan(){
		// Locale.equals compares language, country and variant, so only an exact ja_JP default
		// returns true; plain "ja" returns false.
		if (Locale.getDefault().equals(Locale.JAPAN))
			return true;
		else
			return false;
	}
	
	// バージョン情報取得
	public String getVersion(){
		// Returns the package's versionName, or an empty string when the package lookup throws.
		PackageManager pm = ads_activity.getPackageManager();
		String version = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(ads_activity.getPackageName(), 0);
			version = packageInfo.versionName;
		
		} catch (PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return version;
	}

	public void quit()
	{
		Log.v(LOGTAG, "FINISH");
		finish();
	}

	
	/**
     * Tweet処理
     */
    public void doTweet(String message, String IMGP) {
        // 送出データ生成と送出処理
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The share is typed text/plain even when an image stream is attached below.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (IMGP != null) {
        	intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + IMGP));
        }
        try {
            // When no app handles ACTION_SEND, a toast is shown instead of throwing.
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {        
            Toast.makeText(this, "Client not found.", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Asks the media scanner to index the file as a PNG. The callback then finds the image's row
     * by its _data path and opens it in a viewer through its content URI.
     */
    public void doSaveGallery(String filePath)  {
		String files[] = {
                filePath
        };
		String mimeTypes[] = {
                "image/png"
        };

		MediaScannerConnection.OnScanCompletedListener callback = new MediaScannerConnection.OnScanCompletedListener(){
		public void onScanCompleted(String path, Uri uri){
			
			Cursor mediaCursor = getContentResolver().query(
					  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					  null,
					  "_data = ?",
					  new String[]{path},
					  null );
			// Nothing is opened when the scan put no row in the table for the path.
			if (!mediaCursor.moveToFirst()) {
				mediaCursor.close();
				return;
			}
			int imageIdIndex = mediaCursor.getColumnIndex("_id");
			String imageId = mediaCursor.getInt(imageIdIndex) + "";
			mediaCursor.close();
			String imageUri = "content://media/external/images/media/" + imageId;

			Intent mediaScanIntent = new Intent();
			mediaScanIntent.setType("image/*");
			mediaScanIntent.setAction(Intent.ACTION_VIEW);
			mediaScanIntent.setData(Uri.parse(imageUri));  
			startActivity(mediaScanIntent);
			}
		};

		MediaScannerConnection.scanFile(
				getApplicationContext(),
                files,
                mimeTypes, callback
        );
    }

	/**
	 * Reads the stored consent flag on every call, so each request reflects the latest consent.
	 * When the flag is true, the AdMob adapter gets npa=1. Both branches push the flag to Unity
	 * Ads and Chartboost through SetMediationNpa.
	 */
	AdRequest.Builder AdBuilder()
	{
		if(GetNonPersonalizedAds())
		{
			SetMediationNpa(true);
			Bundle bundle = new Bundle();
			bundle.putString("npa", "1");
			return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle);
		}
		else
		{
			SetMediationNpa(false);
			return new AdRequest.Builder();
		}
	}

	public void showBanner()
	{   
		handler.post(new Runnable(){
			@Override
			public void run()
			{
				Log.d(LOGTAG, "AdsActivity : showBanner (init_admob=" + init_admob + ")");

				// The views are built once per activity; init_admob becomes true only after the
				// first banner load succeeds, and until then each call loads the same AdView again.
				if(findViewById(R.id.adsLayout) == null)
				{
					/* Create an ad. */
					adRootLayout = (FrameLayout) View.inflate(ads_activity, R.layout.ad, null);
					// The inflated root covers the whole window on top of the Unity content, and
					// adsLayout is pinned to the bottom centre inside it.
					addContentView(adRootLayout, new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					ll.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					adsLayout = ads_activity.findViewById(R.id.adsLayout);
					adsLayout.setLayoutParams(ll);


					// The AdView is created here but attached only in onAdLoaded, so nothing is
					// laid out until an ad is actually filled.
					admobBnAd = new AdView(ads_activity);
					admobBnAd.setAdUnitId(ADMOB_BN_UNITID);
					admobBnAd.setAdSize(AdSize.BANNER);
					admobBnAd.setDrawingCacheEnabled(true);

					//	callback setup.
					admobBnAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							Log.d(LOGTAG, String.format("AdsActivity : onAdFailedToLoad <%s>", getErrorReason(errorCode)));
						}

						@Override
						public void onAdLeftApplication() {
						}

						@Override
						public void onAdLoaded() {
							if(init_admob == false){
								adsLayout.addView(admobBnAd);
								init_admob = true;
							}
						}

						@Override
						public void onAdOpened() {
						}
					});
				}

				// Each call sends a new request, so calling showBanner again reloads the banner as
				// well as showing it.
				AdRequest bnRequest = AdBuilder().build();
				admobBnAd.loadAd(bnRequest);
				admobBnAd.setVisibility(View.VISIBLE);
				adRootLayout.setVisibility(View.VISIBLE);

			}});
	}
	
	public void removeBanner()
	{
		handler.post(new Runnable(){
			@Override
			public void run()
			{
				// Hides the whole root layout; the AdView is neither destroyed nor detached, so
				// the banner comes back when showBanner makes that layout visible again.
				if(adRootLayout != null)
				{
					adRootLayout.setVisibility(View.GONE);
				}
			}});
	}
	
	public void loadInterstitial()
	{    
		handler.post(new Runnable(){
			@Override
			public void run()
			{
				// An interstitial that is already loaded is reported to Unity right away with no
				// new request; while a load is in progress, nothing is sent, and the listener
				// reports the result later.
				if(admobIsAd.isLoaded()){
					isAdLoaded();
				}
				else {
					if(admobIsAd.isLoading() == false){
						AdRequest adRequest = AdBuilder().build();
						admobIsAd.loadAd(adRequest);
					}
				}
			}});
	}
	
	public void showInterstitial()
	{
		handler.post(new Runnable(){
			@Override
			public void run()
			{
				// If the ad is not loaded, Unity gets interstitialAdFailedToShow; a successful
				// show is reported later by onAdClosed.
				if (admobIsAd.isLoaded()) admobIsAd.show();
				else {
					Log.d(LOGTAG,"AdsActivity : showInterstitial <ad was not ready to be shown.>");
					isAdFailedToShow();
				}
			}});
	}


	public void loadVideo()
	{    
		handler.post(new Runnable(){
			@Override
			public void run()
			{
				// Same pattern as the interstitial, except the loading state is tracked through
				// isRvLoading instead of the SDK.
				if(admobRvAd.isLoaded()){
					rvAdLoaded();
					isRvLoading = false;
				}
				else
				{
					if(isRvLoading == false) {
				        Bundle extras = new Bundle();
						extras.putBoolean("_noRefresh", true);
						// The Chartboost adapter gets its own extras bundle alongside the AdMob
						// npa extras from AdBuilder.
						final AdRequest adRequest  = AdBuilder()
								.addNetworkExtrasBundle(ChartboostAdapter.class, extras)
								.build();
						admobRvAd.loadAd(ADMOB_RV_UNITID, adRequest);
						isRvLoading = true;
					}
				}
			}});
	}
	
	public void showVideo()
	{
		// Reset before posting, so a reward earned in an earlier show cannot count for this one.
		finishedReward = false;
		handler.post(new Runnable(){
			@Override
			public void run()
			{
				if (admobRvAd.isLoaded()){
					admobRvAd.show();
				}
				else {
					Log.d(LOGTAG,"AdsActivity : showRewardVideo <ad was not ready to be shown.>");
					rvAdFailedToPlay();
				}
			}});
	}
	
	boolean finishedReward=false;

	@Override
	public void onRewarded(RewardItem reward) {
		Log.d(LOGTAG,"onRewarded");
		finishedReward = true;
	}

	@Override
	public void onRewardedVideoAdClosed() {
		// Unity hears videoAdPlayed only if onRewarded fired during this show. A user who closes
		// the video before the reward gets videoAdFailedToPlay.
		if(finishedReward){
			Log.d(LOGTAG,"onRewardedVideoAdClosed");
			rvAdPlayed();
		}
		else{
			rvAdFailedToPlay();
		}
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		Log.d(LOGTAG,String.format("AdsActivity : onRewardedVideoAdFailedToLoad <%s>", getErrorReason(errorCode)));
		rvAdFailedToLoad();
		// Cleared so the next loadVideo call can send a new request.
		isRvLoading = false;
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		isRvLoading = false;
		rvAdLoaded();
	}

	@Override
	public void onRewardedVideoAdOpened()
	{

	}
	@Override
	public void onRewardedVideoStarted() {
	}

	ConsentInformation consentInformation;
	ConsentForm form;

	/**
	 * Requests the consent status for PUBLISHER_ID. In the EEA or an unknown location, UNKNOWN
	 * stores false and opens the form, and Unity hears about it only when the form closes with a
	 * choice or reports an error. PERSONALIZED or NON_PERSONALIZED stores the matching flag and
	 * notifies Unity. Elsewhere the stored flag is left as it is and Unity is notified.
	 */
	void initGDPR(){
		consentInformation = ConsentInformation.getInstance(this);
		String[] publisherIds = {PUBLISHER_ID};
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				Log.d(LOGTAG,"AdsActivity : onConsentInfoUpdated - " + consentStatus);
				//ConsentStatusチェック
				if(isEEA(consentInformation)) {
					if (consentStatus == ConsentStatus.UNKNOWN) {
						SetNonPersonlalizedAds(false);
						_setConsentForm();
					} else if (consentStatus == ConsentStatus.PERSONALIZED) {
						SetNonPersonlalizedAds(false);
						UnityPlayer.UnitySendMessage("Manager", ChangedConsentState, "");
					} else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
						SetNonPersonlalizedAds(true);
						UnityPlayer.UnitySendMessage("Manager", ChangedConsentState, "");
					}
				}
				else{
					UnityPlayer.UnitySendMessage("Manager", ChangedConsentState, "");
				}
			}

			@Override
			public void onFailedToUpdateConsentInfo(String error) {
				Log.d(LOGTAG,"AdsActivity : onFailedToUpdateConsentInfo --- " + error);
				// Unity is still told, so it can continue without a consent state.
				UnityPlayer.UnitySendMessage("Manager", ChangedConsentState, "");
			}
		});
	}

	boolean isEEA() {
		return isEEA(consentInformation);
	}

	boolean isEEA(ConsentInformation consentInformation){
		return consentInformation.isRequestLocationInEeaOrUnknown();
	}

	/**
	 * Public entry point that posts the form to the main thread; the consent callback calls
	 * _setConsentForm directly.
	 */
	public void setConsentForm() {
		handler.post(new Runnable(){
			@Override
			public void run() {
				Log.d(LOGTAG,"setConsentForm");
				_setConsentForm();
			}
		});
	}

	void _setConsentForm(){
		URL privacyUrl = null;
		try {
			// If the stored URL fails to parse, the builder receives null as the privacy URL.
			privacyUrl = new URL(PRIVACY_POLICY_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		form = new ConsentForm.Builder(this, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						Log.d(LOGTAG, "onConsentFormLoaded");
						// The form is shown as soon as it finishes loading, because form.load()
						// below runs asynchronously.
						form.show();
					}

					@Override
					public void onConsentFormOpened() {
						Log.d(LOGTAG, "onConsentFormOpened");
					}

					@Override
					public void onConsentFormClosed(
							ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						Log.d(LOGTAG, "onConsentFormClosed: "
								+ consentStatus + " userPrefersAdFree=" + userPrefersAdFree);
						// A close with any other status neither stores a flag nor notifies Unity.
						if (consentStatus == ConsentStatus.PERSONALIZED) {
							SetNonPersonlalizedAds(false);
							UnityPlayer.UnitySendMessage("Manager", ChangedConsentState, "");
						} else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
							SetNonPersonlalizedAds(true);
							UnityPlayer.UnitySendMessage("Manager", ChangedConsentState, "");
						}

					}

					@Override
					public void onConsentFormError(String errorDescription) {
						Log.d(LOGTAG, "onConsentFormError: " + errorDescription);
						UnityPlayer.UnitySendMessage("Manager", ChangedConsentState, "");
					}
				})
				.withNonPersonalizedAdsOption()
				.withPersonalizedAdsOption()
				.build();
		form.load();
	}

	void SetNonPersonlalizedAds(boolean adsValue) {
		Log.d(LOGTAG,"[SetNonPersonlalizedAds] value=" + adsValue);
		SharedPreferences pref = getSharedPreferences(PREF_ADS,MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putBoolean(KEY_ADS, adsValue);
		// commit writes synchronously, so the next AdBuilder call sees the new value.
		prefEditor.commit();
	}

	boolean GetNonPersonalizedAds() {
		SharedPreferences pref = getSharedPreferences(PREF_ADS, MODE_PRIVATE);
		// Defaults to false, meaning personalized requests until a consent result is stored.
		boolean value = pref.getBoolean(KEY_ADS, false);
		Log.d(LOGTAG, "[GetNonPersonalizedAds] value=" + value);
		return value;
	}

	void SetMediationNpa(boolean npa){
		// Unity Ads "gdpr.consent" receives the opposite of npa, and Chartboost's data restriction
		// receives npa itself.
		MetaData gdprMetaData = new MetaData(this);
		// Unity Ads' "gdpr.consent" means consent to personalized ads, so it gets the opposite of
		// the flag; Chartboost's data restriction gets the flag itself.
		gdprMetaData.set("gdpr.consent", !npa);
		gdprMetaData.commit();
		Chartboost.restrictDataCollection(this, npa);
	}

	/**
	 * True only when a connectivity manager exists and it has an active network that reports
	 * connected.
	 */
	public static boolean isOnline(Context c) {
		ConnectivityManager cm =
				(ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();

			if (ni != null) {
				if (ni.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

	private String getErrorReason(int errorCode) {
		String errorReason = "";
		// Codes outside these four leave an empty string, so the log shows "<>".
		switch(errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "No fill";
				break;
		}
		return errorReason;
	}
}
