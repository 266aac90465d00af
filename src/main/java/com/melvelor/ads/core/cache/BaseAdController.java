/*
 * Base for ad controllers that request and display a banner for one AdZone. request builds a
 * MaxAdView through maxBanner, reports it to AdLogic and then loads it. onAdLoaded, onAdLoadFailed
 * and onAdShown forward their events to AdLogic tagged with the current zone. Subclasses implement
 * showAd.
 */
package com.melvelor.ads.core.cache;

import android.app.Activity;
import android.view.ViewGroup;

import C1.AdRequest;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.melvelor.ads.logic.AdLogic;
import com.melvelor.data.AdZone;
import com.melvelor.di.GlobalInjector;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseAdController {
    protected AdZone zone;

    @Inject AdLogic adLogic;
    /**
     * This no-argument constructor fills adLogic through the global injector; the second
     * constructor takes adLogic directly and skips injection.
     */
    public BaseAdController(){
        //noinspection ConstantConditions
        GlobalInjector.get().inject(this);
    }

    /**
     * setZone should run first, since zone is read here for logging, for banner creation and for
     * the AdLogic call.
     */
    public void request(Activity activity, AdRequest request){
        Timber.d("MelvelorAds> Request to fill [" + zone + "]");
        MaxAdView adView = MaxBannerRequestKt.maxBanner(activity, zone, request, this);
        adLogic.onAdRequested(zone, request, adView);
        adView.loadAd();
    }


    protected void onAdShown() {
        adLogic.onAdShown(zone);
    }

    public void setZone(AdZone zone) {
        this.zone = zone;
    }

    public boolean canShow() {
        return true;
    }

    public final void show(Activity activity, final ViewGroup host, AdFillResult serverData) {
        showAd(activity, host, serverData);
    }

    protected abstract void showAd(Activity activity, final ViewGroup host, AdFillResult serverData);

    public BaseAdController(AdLogic adLogic) {
        this.adLogic = adLogic;
    }

    public void onAdLoaded(MaxAd ad) {
        adLogic.onAdLoaded(zone, ad);
    }

    public void onAdLoadFailed(MaxError adError) {
        adLogic.onAdLoadFailed(zone, adError);
    }
}
