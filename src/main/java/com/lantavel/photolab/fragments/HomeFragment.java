/*
 * Builds the home screen: it inflates the main menu layout, wires four image buttons to navigation
 * actions, pushes the menu down by a margin derived from screen width, and fills two containers
 * with ads. onCreateView sets up the Facebook SDK and event logging, then runs FindControl before
 * initViewBounds, because the latter changes layout params on the menu view that FindControl looks
 * up. The banner and native ads load asynchronously and attach themselves from their listeners.
 * displayAdMobInAd and displayInterstitial work as a pair: the first loads an interstitial, and
 * its load callback calls the second.
 */
package com.lantavel.photolab.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lantavel.photolab.CommonPlace.Common;
import com.lantavel.photolab.CommonPlace.Optimization;
import com.lantavel.photolab.R;
import com.lantavel.photolab.act.MainActivity;
import com.lantavel.photolab.act.MyCreationActivity;

public class HomeFragment extends Fragment implements View.OnClickListener {


    /**
     * Filled in pixels by initViewBounds from the default display; only the width feeds the menu
     * margin.
     */
    int DisplayWidth, Displayheight;
    Display display;
    LinearLayout LL_MainMenu;
    ImageView imggallery;
    ImageView imgrateus;
    ImageView imgMoreApp;
    ImageView imgmywork;
    com.google.android.gms.ads.AdView adView;
    public InterstitialAd interstitial;
    int width, height;
    /**
     * Set by FindControl to the same container that BannerAdd looks up again into its own local.
     */
    RelativeLayout RL_BannerAd;
    /**
     * Container for the native ad, looked up before the try block so the native ad callback can
     * add to it.
     */
    RelativeLayout relativeLayout;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.adViewContainer1);
        // Everything sits in one try block, so a failure in SDK setup or view lookup is logged and
        // the inflated view is still returned, possibly only partly wired.
        try {


            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            // Registers the device id with the Facebook ad settings so requests from that device
            // receive test ads.
            AdSettings.addTestDevice(Common.TestDeviceFB);
            Optimization.loadAudience();

            // Order matters: FindControl assigns LL_MainMenu, which initViewBounds needs.
            FindControl(rootView);
            initViewBounds();
            BannerAdd(rootView);
            showNativeAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Requests a native ad for the Facebook native placement; on load it renders the ad with the
     * 300-high template and appends it to relativeLayout, and on error nothing is added.
     */
    private void showNativeAd() {
        final NativeAd nativeAd = new NativeAd(getActivity(), Common.FB_Native_KEY);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    View addView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);

                    relativeLayout.addView(addView);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }


            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Request an ad
        nativeAd.loadAd();
    }

    // Facebook banner, falling back to an AdMob banner if it fails to load
    private void BannerAdd(View rootView) {
        // Tries the Facebook banner first, and builds a smart-size AdMob banner only from onError.
        try {
            final RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), Common.FB_BANNER_KEY, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The getActivity() check keeps the AdMob fallback from being built once the
                    // fragment has detached before the callback arrives.
                    if (ad.getPlacementId().equals(Common.FB_BANNER_KEY) && getActivity() != null) {
                        final AdView adView = new AdView(getActivity());
                        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                        adView.setAdUnitId(Common.AM_BANNER_ON_HOME);
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(Common.TestDeviceID)
                                .build();
                        adView.loadAd(adRequest);

                        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    // Clears the container before adding, so it ends up holding
                                    // only the AdMob banner.
                                    RL_BannerAd.removeAllViews();
                                    RL_BannerAd.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // On success the Facebook banner is appended directly, without clearing the
                    // container.
                    RL_BannerAd.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this fragment as the click listener for all four buttons, so onClick tells them
     * apart by view id.
     */
    private void FindControl(View rootView) {
        LL_MainMenu = (LinearLayout) rootView.findViewById(R.id.LL_MainMenu);
        imggallery = (ImageView) rootView.findViewById(R.id.imggallery);
        imgmywork = (ImageView) rootView.findViewById(R.id.imgmywork);
        imgMoreApp = (ImageView) rootView.findViewById(R.id.imgMoreApp);
        imgrateus = (ImageView) rootView.findViewById(R.id.imgrateus);

        imggallery.setOnClickListener(this);
        imgmywork.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);
        imgrateus.setOnClickListener(this);

        RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
    }


    /**
     * Sets the menu's top margin to 125% of the display width. For example, a 1080 px wide display
     * gives 1080*125/100 = 1350 px; the multiply comes first so integer division truncates only
     * once.
     */
    private void initViewBounds() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        Displayheight = display.getHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = DisplayWidth * 125 / 100;
        params.setMargins(0, topMargin, 0, 0);
        LL_MainMenu.setLayoutParams(params);

    }


    public void onClick(View v) {

        FragmentManager fragmentManager = getFragmentManager();

        switch (v.getId()) {
            case R.id.imggallery:
                // Adds to the back stack so Back returns to this home screen.
                Fragment effectPreviewFragment = new PreviewFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.MainContainer, effectPreviewFragment).addToBackStack(null)
                        .commit();
                break;
            case R.id.imgmywork:

                // Finishes the main activity through its static reference before starting the
                // creations screen, so it does not stay underneath; the pending transition slides
                // the new screen in from the right.
                MainActivity.activity.finish();
                startActivity(new Intent(getActivity(), MyCreationActivity.class));
                getActivity().overridePendingTransition(R.anim.right_in,R.anim.left_out);

                break;
            case R.id.imgrateus:
                // Opens a market details view for this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                break;
            case R.id.imgMoreApp:
                Common.moreApps(getActivity());
                break;

        }

    }

    /**
     * The load callback calls displayInterstitial, so the ad is shown as soon as it loads; the
     * other callbacks only call super.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(Common.AM_INTERTITIAL);
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Common.TestDeviceID).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the interstitial only once it reports loaded; any exception is swallowed.
     */
    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }

        } catch (Exception e) {

        }
    }
}
