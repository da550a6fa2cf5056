/*
 * Ties the consent flow to one screen's banner ad. Construction maps the activity's class to an ad
 * unit key, finds the banner container and queues an asynchronous consent request whose success
 * and failure listeners write back into this object's public fields. initializeAds later builds a
 * single AdView, resolves its unit id from a string resource, decides whether to ask for a
 * collapsible banner, replaces the global request configuration, initialises Mobile Ads and loads
 * the ad.
 */
package app.consent;

import requests.ConsentInfoRequest;

import consentsdk.ConsentForm;
import consentsdk.ConsentInformation;
import consentsdk.ConsentManager;

import config.AdUnitConstants;
import startup.AppStartup;

import countries.CountryConstants;

import app.appset.ConsentConfigBuilder;
import app.ui.ActivityHolder;

import consentsdk.ConsentRequestOptions;

import format.FormatUtils;

import adsdk.AdRequest;
import adsdk.AdRequestBuilder;
import adsdk.AdRequestConfiguration;
import adsdk.AdSize;
import adsdk.AdView;

import adsettings.MobileAdsService;
import adsettings.MobileAdsSettingsManager;
import adsettings.RequestConfigurationParcel;

import wrappers.AdRequestWrapper;

import params.ConsentRequestParams;

import strings.StringUtils;

import diagnostics.ErrorLog;

import common.MobileAdsInitListener;

import logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.ralsatec.qrscanner6.CustomScannerActivity;
import com.ralsatec.qrscanner6.HistoryDataActivity;
import com.ralsatec.qrscanner6.InputPictureActivity;
import com.ralsatec.qrscanner6.ListDataActivity;
import com.ralsatec.qrscanner6.R;
import com.ralsatec.qrscanner6.SaveEditActivity;
import com.ralsatec.qrscanner6.ShowResultActivity;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.UUID;
import java.util.Vector;

//เอาไว้จัดการเรืองของ GDPR ว่า ยอมรับหรือไม่
public final class ConsentHelper {
    /**
     * Built per activity. It starts a consent request at once and creates one banner once the
     * consent form closes without error, or at once when consent was already answered.
     */
    public final Activity activity;
    /**
     * Stays null until initializeAds finishes; that method checks it, so repeated calls do not add
     * a second banner.
     */
    public AdView adView = null;
    /**
     * Found in the constructor under R.id.bannerContainer; every activity using this helper needs
     * that view in its layout, or initializeAds fails when it sets the orientation.
     */
    public LinearLayout bannerContainer = null;
    /**
     * Set by ConsentFormLoadListener when the consent request succeeds.
     */
    public ConsentForm consentForm;
    /**
     * Fetched anew from ConsentManager in each requestConsentInfoUpdate call, before the request
     * is queued, so the listeners read the current status here.
     */
    public ConsentInformation consentInfo;
    public String adUnitKey = null;
    /**
     * Raised by ConsentFormFailureListener; from the fifth failure on no retry dialog is offered.
     */
    public int loadFailures = 0;
    public int pendingState = -1;
    public boolean ready = false;
    public ActivityHolder activityHolder = null;

    public ConsentHelper(Activity activity, ActivityHolder activityHolder) {
        Logger.debug("UMPconsentHelperV2() init with AdviewId");
        this.activity = activity;
        this.activityHolder = activityHolder;

        Class activityClass = activity.getClass();
        Log.d(AdUnitConstants.TAG, "classToAdUnit: className=".concat(activityClass.getSimpleName()));
        // Classes are compared with ==, so a subclass of a listed activity is not matched; any
        // unmatched class is logged as an error and keeps this scan key. For example
        // HistoryDataActivity gives QRS6_history, which initializeAds turns into the resource name
        // SS_QRS6_history.
        String tmpAdUnit = "QRS6_scan";
        if (activityClass == CustomScannerActivity.class) {
            tmpAdUnit = "QRS6_scan";
        } else if (activityClass == InputPictureActivity.class) {
            tmpAdUnit = "QRS6_input_picture";
        } else if (activityClass == SaveEditActivity.class) {
            tmpAdUnit = "QRS6_save_edit";
        } else if (activityClass == HistoryDataActivity.class) {
            tmpAdUnit = "QRS6_history";
        } else if (activityClass == ListDataActivity.class) {
            tmpAdUnit = "QRS6_list_data";
        } else if (activityClass == ShowResultActivity.class) {
            tmpAdUnit = "QRS6_show_result";
        } else {
            Log.e(AdUnitConstants.TAG, "classToAdUnit() className=" + activityClass.getSimpleName()
                    + "  not mapping reture defalut.");
        }
        adUnitKey = tmpAdUnit;
        bannerContainer = (LinearLayout) this.activity.findViewById(R.id.bannerContainer);
        AppStartup.getInstance();
        // Called last, once adUnitKey and bannerContainer are set, because the request's listeners
        // can reach initializeAds, which reads both.
        requestConsentInfoUpdate();
    }

    public static void initializeAds(ConsentHelper helper) {
        Logger.debug("setTagForChildDirectedTreatment: tagForChildDirectedTreatment=%s", Boolean.FALSE);

        if (helper.adView == null) {
            Activity activity = helper.activity;
            LinearLayout linearLayout = helper.bannerContainer;
            String adUnitKey = helper.adUnitKey;

            Logger.debug("initialize() step 1 ");

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            AdView av = new AdView(activity);

            av.setAdSize(AdSize.SMART_BANNER);

            // Ad unit ids are string resources named "SS_" + ad unit key
            Context baseContext = activity.getBaseContext();
            AppStartup.getInstance();
            String resourceName = "SS_" + adUnitKey;
            Resources resources = baseContext.getResources();
            String adUnitId;
            try {
                // getIdentifier returns 0 when no string resource has that name, and getString(0)
                // then throws NotFoundException; it is logged and rethrown, so a missing id aborts
                // initializeAds after the view was created but before it is added to the
                // container.
                adUnitId = resources.getString(resources.getIdentifier(resourceName, "string", baseContext.getPackageName()));
            } catch (Resources.NotFoundException e) {
                Logger.error(FormatUtils.concat3("getStringByIdName()  resource name ", resourceName, " not found."));
                throw e;
            }
            Logger.debug(StringUtils.concat("getStringResource adUnit : ", adUnitId));
            av.setAdUnitId(adUnitId);
            av.setLayoutParams(layoutParams);
            linearLayout.addView(av);

            Logger.debug("initialize() step 2 ");

            // Collapsible only for listed ad units, in listed countries, and once per ad unit
            boolean isCollapsible = false;
            boolean res = false;
            // Unit names match ignoring case; a key outside COLLAPSIBLE_UNITS skips the country
            // lookup and stays non-collapsible.
            for (String unit : AdUnitConstants.COLLAPSIBLE_UNITS) {
                if (adUnitKey.equalsIgnoreCase(unit)) {
                    res = true;
                    break;
                }
            }
            if (res) {
                // The country comes from the mobile network's ISO code and is compared ignoring
                // case with COLLAPSIBLE_COUNTRIES.
                String networkCountryIso = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
                res = false;
                for (String country : CountryConstants.COLLAPSIBLE_COUNTRIES) {
                    if (networkCountryIso.equalsIgnoreCase(country)) {
                        res = true;
                        break;
                    }
                }
            }
            if (res) {
                // shownUnits is static and shared by every helper, so only the first banner per ad
                // unit key is collapsible: if QRS6_history qualifies, the first history banner
                // records the key here and a later history screen, even a new activity instance,
                // finds it listed and gets a plain banner.
                Vector units = CountryConstants.shownUnits;
                boolean notContain = true;
                for (Object unit : units) {
                    if (adUnitKey.equalsIgnoreCase((String) unit)) {
                        notContain = false;
                        break;
                    }
                }

                if (notContain) {
                    units.add(adUnitKey);
                    isCollapsible = true;
                }
            }

            Logger.debug("initialize: isCollapsibleAD=%s", isCollapsible);
            AdRequest ar;
            if ( isCollapsible ) {
                Bundle bundle = new Bundle();
                // Asks for a banner that collapses at the bottom, with a fresh random UUID as the
                // request id.
                bundle.putString("collapsible", "bottom");
                bundle.putString("collapsible_request_id", UUID.randomUUID().toString());
                AdRequestBuilder requestBuilder = new AdRequestBuilder(2).addNetworkExtras(bundle);
                ar = new AdRequest(requestBuilder);
            } else {
                AdRequestBuilder requestBuilder = new AdRequestBuilder(2);
                ar = new AdRequest(requestBuilder);
            }
            Logger.debug("initialize() step 3 ");

            // Each new banner installs a fresh configuration holding -1, null and an empty list,
            // replacing whatever configuration was set before.
            AdRequestConfiguration configuration =
                    new AdRequestConfiguration(-1, null, new ArrayList<>());

            MobileAdsSettingsManager mobileAdsSettingsManager = MobileAdsSettingsManager.getInstance();
            // The swap happens under the manager's lock; the new configuration is sent on to the
            // service only when a service exists and the replaced configuration's child-directed
            // tag is not -1, and a RemoteException there is logged, not thrown.
            synchronized (mobileAdsSettingsManager.lock) {
                AdRequestConfiguration previous = mobileAdsSettingsManager.config;
                mobileAdsSettingsManager.config = configuration;
                MobileAdsService mobileAdsService = mobileAdsSettingsManager.service;
                if (mobileAdsService != null && previous.tagForChildDirectedTreatment != -1) {
                    try {
                        mobileAdsService.setRequestConfigurationParcel(
                                new RequestConfigurationParcel(configuration));
                    } catch (RemoteException e) {
                        ErrorLog.error("Unable to set request configuration parcel.", e);
                    }
                }
            }

            Logger.debug("initialize() step 4 ");
            // Initialisation is started for each new banner and its result goes to
            // MobileAdsInitListener; loadAd follows at once without waiting for that callback.
            MobileAds.initialize(
                    activity.getBaseContext(),
                    new MobileAdsInitListener());
            Logger.debug("initialize() step 5 ");
            av.loadAd(ar);
            Logger.debug("initialize() step 6 ");

            // Assigned last, so if any earlier step throws, adView stays null and a later call
            // repeats the setup.
            helper.adView = av;
        }
    }

    /**
     * Appends the status code and its name to the message: 0 UNKNOWN, 1 NOT_REQUIRED, 2 REQUIRED,
     * 3 OBTAINED; any other code gets an error text with the value.
     */
    public static void logConsentStatus(ConsentHelper consentHelper, String logMsg, int consentStatus) {
        Logger.debug(
                logMsg
                                        + "status="
                                        + consentStatus
                                        + "  "
                                        + (consentStatus == 3 ?
                                        "OBTAINED" :
                                        consentStatus == 0 ? "UNKNOWN" :
                                                consentStatus == 1 ? "NOT_REQUIRED" :
                                                        consentStatus == 2 ? "REQUIRED" :
                                                                FormatUtils.concatInt(
                                                                        "ERROR for input consentStatus=", consentStatus))
        );
    }


    /**
     * Builds request options for this activity, creates this helper's success and failure
     * listeners, marks the shared ConsentInformation as having an update requested and queues the
     * request on the consent manager's executor, so it returns before either listener runs. Runs
     * from the constructor and from the retry dialog.
     */
    public final void requestConsentInfoUpdate() {
        Logger.debug("requestConsentInfoUpdate() start");
        Boolean isDev = Boolean.FALSE;

        Logger.debug("requestConsentInfoUpdate(): is in TEST_MODE=%s",
                isDev);

        ConsentRequestOptions options = new ConsentConfigBuilder(this.activity,
                24).build();
        ConsentRequestParams requestParams =
                new ConsentRequestParams();
        requestParams.options = options;
        AdRequestWrapper wrapper = new AdRequestWrapper();

        wrapper.options = requestParams.options;
        ConsentFormLoadListener successListener =
                new ConsentFormLoadListener(this);
        ConsentFormFailureListener failListener =
                new ConsentFormFailureListener(this);

        this.consentInfo = ConsentManager.getInstance(
                this.activity).consentInfoHolder.get();
        Logger.debug("requestConsentInfoUpdate()  UMP_isReset=%s", isDev);

        ConsentInformation info = this.consentInfo;
        // The flag is written under the information's own lock, before the request is queued.
        synchronized (info.lock) {
            info.updateRequested = true;
        }
        ConsentManager consentManager = info.manager;
        ConsentInfoRequest request = new ConsentInfoRequest(consentManager,
                this.activity,
                wrapper,
                successListener,
                failListener,
                1,
                false);
        consentManager.executor.execute(request);
    }
}
