/*
 * Composes a photo from a downloaded theme: a background, a frame and a stack of masked, filtered
 * copies of the shared source bitmap in Common.bitmap. onCreateView wires the views, fills a
 * horizontal picker from preview assets, parses the current theme's layers.json into themeList,
 * draws its background and frame, then doMasking schedules finalGPUAssignAsyncTask, which renders
 * one mask entry per run and restarts itself through the static counter until the first theme's
 * masks are all layered. Tapping an uninstalled preview copies its zip from assets, unzips it and
 * works through further taps queued in order. Most state is static so the static task and helpers
 * can reach the views, and saving flattens the final area to a JPEG and opens the save screen.
 */
package com.lantavel.photolab.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.lantavel.photolab.CommonPlace.Common;
import com.lantavel.photolab.CommonPlace.PrefranceActivityPrefs;
import com.lantavel.photolab.MaskLayout.MaskLayout;
import com.lantavel.photolab.R;
import com.lantavel.photolab.act.EffectActivity;
import com.lantavel.photolab.act.SaveImageActivity;
import com.lantavel.photolab.beansClasses.DataModel;
import com.lantavel.photolab.beansClasses.EffectBeans;
import com.lantavel.photolab.beansClasses.ThemeBeen;
import com.lantavel.photolab.multiTouchLib.MultiTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoLabMainFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Preference wrapper created in onCreateView; its pip name picks the theme folder read by
     * loadLayersJson, Square_doMasking and every task run, and the adapter overwrites it when an
     * installed theme is tapped.
     */
    public static PrefranceActivityPrefs appPrefs;
    public static boolean SPFlag = true;
    /**
     * Horizontal list of theme previews; BindThemeData gives it its layout manager and adapter, so
     * it must be found by FindControls first.
     */
    public static RecyclerView Theme_recycler_view;
    public static int AddCounter = 1;
    static int MenuCounter = 0;
    /**
     * Save button; onClick hides it while the edit view is open so saving can only happen from the
     * composed view.
     */
    static ImageView imgButtonImage;
    /**
     * Both sizes are filled in FindControls; every layout built in this class uses them, so they
     * must be set before any masking or layer inflation runs.
     */
    static int DisplayWidth;
    static int DisplayHeight;
    /**
     * GPU view the task loads with Common.bitmap and a filter group so it can capture the rendered
     * result; it is hidden once the last mask layer is done.
     */
    static GPUImageView GPUImageViewCroppedImage;
    /**
     * Index of the mask entry in themeList.get(0) that the next task run renders; onPostExecute
     * advances it and resets it to 0 when the chain ends.
     */
    public static int counter = 0;
    /**
     * Holds the effect object most recently read by parseLayersJson; each loop pass overwrites it.
     */
    static JSONObject jsonObject;
    private static RelativeLayout FL_ImageFinal;
    private static RelativeLayout RL_EditView;
    private static RelativeLayout RL_GPU;
    /**
     * Only the latest dialog is held: each showProgress call replaces this reference, so
     * dismissProgress dismisses whichever dialog was shown last.
     */
    private static ProgressDialog progress;
    ImageView imgEdit, imgMain;
    ArrayList<DataModel> effectsArrayList;
    EffectAdapter gridAdapter;
    Display display;
    /**
     * Edit-mode toggle for imgReset: 0 means the composed view is showing, 1 means the draggable
     * edit view is open.
     */
    int Counter = 0;
    /**
     * Adapter position of the last installed theme tapped in the picker.
     */
    int currentFrame = 0;
    ImageView imgReset;
    LinearLayoutManager linearLayoutManager;
    static ArrayList<EffectBeans> arrayList;
    /**
     * Themes parsed from layers.json; only the entry at index 0 is read by masking and by the
     * task.
     */
    public static ArrayList<ThemeBeen> themeList;
    /**
     * Filter fields shared by all task runs; each run that enables a filter replaces the instance,
     * so they hold the most recently built one.
     */
    public static GPUImageGaussianBlurFilter blurFilter;
    public static GPUImageSepiaFilter sepiaFilter;
    public static GPUImagePixelationFilter pixelationFilter;
    public static GPUImagePosterizeFilter posterizeFilter;
    public static GPUImageSketchFilter sketchFilter;
    /**
     * Adapter positions queued for install, oldest first; the adapter shows a progress overlay on
     * these rows and unzipAndContinue removes the head when its zip is done.
     */
    ArrayList<Integer> stack;
    LinearLayout toolbar_area;
    private static ImageView imgBgMain;
    static ImageView imgframeMain, imgframe;
    /**
     * Container that gets one inflated mask layer per mask entry that has a mask image; it is
     * emptied before a theme is rebuilt.
     */
    public static RelativeLayout RL_MagicEffect;
    /**
     * Activity captured in onCreateView so static code can show dialogs, inflate layouts and post
     * to the UI thread.
     */
    private static Activity mContext;
    /**
     * External storage root; theme folders sit under it at Common.SDCardPath followed by the pip
     * name.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();
    /**
     * Filter chain rebuilt from scratch by each task run for the current mask entry.
     */
    public static GPUImageFilterGroup filterGroup;

    /**
     * Fills the picker with one entry per file in the "prev" asset folder, naming them by count
     * rather than by the listed names. With three files the entries point at prev/1.webp,
     * prev/2.webp and prev/3.webp, so preview files must be numbered from 1 with no gaps. A failed
     * listing only prints the error and leaves the picker without an adapter.
     */
    public void BindThemeData() {
        try {
            String[] files = getActivity().getResources().getAssets().list("prev");
            effectsArrayList = new ArrayList<>();
            if (files != null) {
                // Counting from 1 up to the file count gives the names 1.webp to n.webp, and the
                // adapter later derives each theme name from the same position plus one.
                for (int i = 1; i <= files.length; i++) {
                    effectsArrayList.add(new DataModel("Effect", "prev", i + ".webp"));
                }
                // The manager and adapter are only set when the listing returned an array.
                linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                Theme_recycler_view.setLayoutManager(linearLayoutManager);
                gridAdapter = new EffectAdapter(getActivity(), effectsArrayList);
                Theme_recycler_view.setAdapter(gridAdapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the activity is stored before showProgress needs it, views are found before
     * Square_doMasking sizes them, and the stack list exists before the adapter binds. Any
     * exception ends the remaining steps, but the inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.effect_fragment_main, container, false);
        // The SDK is set up here, before BannerAdd creates its ad view.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(Common.TestDeviceFB);
        arrayList = new ArrayList<EffectBeans>();
        appPrefs = new PrefranceActivityPrefs(getActivity());
        mContext = getActivity();
        try {
            HeaderControls(rootView);
            FindControls(rootView);
            BannerAdd(rootView);
            // This dialog stays up until the last task run of the masking chain calls
            // dismissProgress, including the case where no theme could be parsed.
            showProgress();
            BindThemeData();
            // Builds the composition for the theme name saved in preferences, which may be a theme
            // chosen earlier or on a previous screen.
            Square_doMasking(appPrefs.getPipName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    /**
     * Loads a com.facebook.ads banner into the ad container and adds it on success. If that banner
     * fails for this placement while the fragment is still attached, it loads a Google Mobile Ads
     * smart banner instead, which replaces the container's content once it arrives. Setup errors
     * are printed and leave the container empty.
     */
    private void BannerAdd(View rootView) {
        try {
            final RelativeLayout RL_BannerAd = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity(), Common.FB_BANNER_KEY, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(final Ad ad, AdError adError) {
                    // The placement check ties the fallback to this banner, and getActivity() is
                    // null once the fragment is detached, in which case no fallback is made.
                    if (ad.getPlacementId().equals(Common.FB_BANNER_KEY) && getActivity() != null) {
                        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
                        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                        adView.setAdUnitId(Common.AM_BANNER_ON_HOME);
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Common.TestDeviceID).build();
                        adView.loadAd(adRequest);
                        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    // Clearing first keeps the fallback banner as the container's
                                    // only child.
                                    RL_BannerAd.removeAllViews();
                                    RL_BannerAd.addView(adView);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The banner view is added only after it has loaded, so the container stays
                    // empty until then.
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the save button and the edit toggle, which starts with the edit icon; both send their
     * clicks to onClick, where their ids pick the branch.
     */
    private void HeaderControls(View rootView) {
        imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.VISIBLE);
        TextView txtHeaderName = (TextView) rootView.findViewById(R.id.txtHeaderName);
        imgReset = (ImageView) rootView.findViewById(R.id.imgReset);
        imgReset.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit));
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setOnClickListener(this);
        LinearLayout LL_Done = (LinearLayout) rootView.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.VISIBLE);
        imgButtonImage.setOnClickListener(this);
    }

    /**
     * Caches the main views in fields and sizes the edit and GPU areas. Drawing caches are
     * switched on here for the views whose pixels are later read: FL_ImageFinal by mergeAndSave.
     * Errors are printed, which leaves later fields unset.
     */
    private void FindControls(View rootView) {
        Theme_recycler_view = (RecyclerView) rootView.findViewById(R.id.Theme_recycler_view);
        try {
            display = getActivity().getWindowManager().getDefaultDisplay();
            // The width is read through the older Display getters.
            DisplayWidth = display.getWidth();
            // DisplayHeight is also taken from getWidth, so every area sized with the pair is a
            // square of the display width; on a 1080-wide screen that is 1080 by 1080.
            DisplayHeight = display.getWidth();
            imgBgMain = (ImageView) rootView.findViewById(R.id.imgBgMain);
            imgEdit = (ImageView) rootView.findViewById(R.id.imgEdit);
            imgMain = (ImageView) rootView.findViewById(R.id.imgMain);
            imgframe = (ImageView) rootView.findViewById(R.id.imgframe);
            imgframeMain = (ImageView) rootView.findViewById(R.id.imgframeMain);
            imgEdit.setOnClickListener(this);
            RL_MagicEffect = (RelativeLayout) rootView.findViewById(R.id.RL_MagicEffect);
            RL_MagicEffect.setDrawingCacheEnabled(true);
            RL_MagicEffect.buildDrawingCache();

            RL_GPU = (RelativeLayout) rootView.findViewById(R.id.RL_GPU);
            RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            RL_GPU.setLayoutParams(relativeParams1);
            RL_GPU.setDrawingCacheEnabled(true);
            RL_GPU.buildDrawingCache();
            GPUImageViewCroppedImage = (GPUImageView) rootView.findViewById(R.id.GPUImageViewCroppedImage);
            FL_ImageFinal = (RelativeLayout) rootView.findViewById(R.id.FL_ImageFinal);
            FL_ImageFinal.setDrawingCacheEnabled(true);
            FL_ImageFinal.buildDrawingCache();
            RL_EditView = (RelativeLayout) rootView.findViewById(R.id.RL_EditView);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            RL_EditView.setLayoutParams(relativeParams);
            // The install queue is created here, so the adapter must not bind before FindControls
            // has run.
            stack = new ArrayList<>();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For layers.json Loading
     *
     * @return Json text, or null when it can't be read
     */
    public static String loadLayersJson() {
        String json = null;
        try {
            File file = new File(path + Common.SDCardPath + appPrefs.getPipName().replaceAll(".zip", "") + "/layers.json");
            FileInputStream is = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call, and the whole
            // buffer is decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            // A null result makes parseLayersJson fail at the JSONObject constructor, leaving
            // themeList empty.
            json = null;
        }
        return json;
    }

    /**
     * Image Scaling
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float middleX = 0;
        float middleY = 0;
        Matrix scaleMatrix = new Matrix();
        // A pivot of 0,0 scales away from the top-left corner, so the drawn image starts at the
        // canvas origin and exactly fills it.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    /**
     * Calling Default Mask Method
     * @throws IOException
     */
    public void Square_doMasking(String PipId) throws IOException {
        try {
            // Parsing first replaces themeList, so every use of themeList.get(0) below reads the
            // theme named in preferences now.
            parseLayersJson();
            BitmapFactory.Options o = null;
            o = new BitmapFactory.Options();
            // Decoded images are asked for full ARGB_8888 so transparent parts of backgrounds and
            // frames keep their alpha.
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
            FL_ImageFinal.setLayoutParams(relativeParams);
            try {
                // Unlike loadLayersJson, this path uses the pip name exactly as stored, with no
                // ".zip" removal.
                File file = new File(path + Common.SDCardPath + appPrefs.getPipName() + "/" + themeList.get(0).getBG());
                if (file.exists()) {
                    RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);

                    Bitmap bm = BitmapFactory.decodeFile(path + Common.SDCardPath + appPrefs.getPipName() + "/" + themeList.get(0).getBG(), o);
                    // The image is scaled twice: first to a display-width square, then stretched
                    // by scaleBitmap to width by DisplayHeight; since both sizes equal the width,
                    // the second step redraws at the same size.
                    Bitmap resized = Bitmap.createScaledBitmap(bm, DisplayWidth, DisplayWidth, false);
                    resized = scaleBitmap(resized, DisplayWidth, DisplayHeight);
                    imgBgMain.setLayoutParams(relativeParams1);
                    imgBgMain.setVisibility(View.VISIBLE);
                    imgBgMain.setImageBitmap(resized);
                } else {
                    // With no background file the view is still shown, keeping whatever bitmap it
                    // already had.
                    imgBgMain.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                File file = new File(path + Common.SDCardPath + appPrefs.getPipName() + "/" + themeList.get(0).getFrame());
                // The same scaled frame bitmap goes to both frame views: imgframe, shown while
                // editing, and imgframeMain, part of the composed view.
                if (file.exists()) {
                    RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    Bitmap bm = BitmapFactory.decodeFile(path + Common.SDCardPath + appPrefs.getPipName() + "/" + themeList.get(0).getFrame(), o);
                    Bitmap resized = Bitmap.createScaledBitmap(bm, DisplayWidth, DisplayWidth, false);
                    resized = scaleBitmap(resized, DisplayWidth, DisplayHeight);
                    imgframe.setVisibility(View.VISIBLE);
                    imgframeMain.setVisibility(View.VISIBLE);
                    imgframe.setLayoutParams(relativeParams1);
                    imgframe.setImageBitmap(resized);

                    RelativeLayout.LayoutParams relativeParams12 = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                    imgframeMain.setLayoutParams(relativeParams12);
                    imgframeMain.setImageBitmap(resized);
                } else {
                    // A theme without a frame file hides both frame views.
                    imgframeMain.setVisibility(View.GONE);
                    imgframe.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // doMasking only posts a delayed start and returns at once.
                doMasking(appPrefs.getPipName());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * While Loading Json Data,This Method Called
     */
    public void parseLayersJson() {
        themeList = new ArrayList<>();
        try {
            if (themeList.size() > 0) {
                themeList.clear();
            }
            // A null or malformed JSON text throws here, and the outer catch leaves themeList
            // empty, which the task treats as nothing to draw.
            JSONObject OBJRoot = new JSONObject(loadLayersJson());
            JSONArray OBJEffects = OBJRoot.getJSONArray("Effects");
            for (int j = 0; j < OBJEffects.length(); j++) {
                jsonObject = OBJEffects.getJSONObject(j);
                // Starts from empty strings and an empty mask list; the setters below overwrite
                // them.
                ThemeBeen theme = new ThemeBeen("", "", "", new ArrayList<EffectBeans>());
                try {
                    theme.setBG(jsonObject.getString("BG"));
                    theme.setSflag(jsonObject.getString("flag"));
                    theme.setFrame(jsonObject.getString("Frame"));
                    JSONArray Masks = jsonObject.getJSONArray("Masks");
                    for (int i = 0; i < Masks.length(); i++) {
                        JSONObject MaskObject = Masks.getJSONObject(i);
                        EffectBeans maskBeans = new EffectBeans();
                        try {
                            // Within a block Status is set before Value, so a block with Status
                            // but no Value keeps the status and leaves the value at its default.
                            maskBeans.setBlurStatus(MaskObject.getJSONObject("Blur").getString("Status"));
                            maskBeans.setBlurValue(MaskObject.getJSONObject("Blur").getString("Value"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setPixelationStatus(MaskObject.getJSONObject("Pixelation").getString("Status"));
                            maskBeans.setPixelationValue(MaskObject.getJSONObject("Pixelation").getString("Value"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setSepiaStatus(MaskObject.getJSONObject("Sepia").getString("Status"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setGrayscaleStatus(MaskObject.getJSONObject("Grayscale").getString("Status"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setMonochromeStatus(MaskObject.getJSONObject("Monochrome").getString("Status"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setSketchStatus(MaskObject.getJSONObject("Sketch").getString("Status"));
                        } catch (Exception ex) {
                        }
                        try {
                            // MaskName is the image file in the theme folder that shapes this
                            // layer; the task adds a layer only when that file exists.
                            maskBeans.setMaskName(MaskObject.getString("MaskName"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setPosterizeStatus(MaskObject.getJSONObject("Posterize").getString("Status"));
                            maskBeans.setPosterizeValue(MaskObject.getJSONObject("Posterize").getString("Value"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setCurveStatus(MaskObject.getJSONObject("Curve").getString("Status"));
                            maskBeans.setCurveDefaultFile(MaskObject.getJSONObject("Curve").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        // Blend blocks carry Status, Opacity and DefaultFile; Opacity is later
                        // parsed as an integer alpha and DefaultFile names the overlay image in
                        // the theme folder.
                        try {
                            maskBeans.setBlendDifferenceStatus(MaskObject.getJSONObject("BlendDifference").getString("Status"));
                            maskBeans.setBlendDifferenceOpacity(MaskObject.getJSONObject("BlendDifference").getString("Opacity"));
                            maskBeans.setBlendDifferenceDefaultFile(MaskObject.getJSONObject("BlendDifference").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendColorBurnStatus(MaskObject.getJSONObject("BlendColorBurn").getString("Status"));
                            maskBeans.setBlendColorBurnOpacity(MaskObject.getJSONObject("BlendColorBurn").getString("Opacity"));
                            maskBeans.setBlendColorBurnDefaultFile(MaskObject.getJSONObject("BlendColorBurn").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendDodgeStatus(MaskObject.getJSONObject("BlendDodge").getString("Status"));
                            maskBeans.setBlendDodgeOpacity(MaskObject.getJSONObject("BlendDodge").getString("Opacity"));
                            maskBeans.setBlendDodgeDefaultFile(MaskObject.getJSONObject("BlendDodge").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendDarkenStatus(MaskObject.getJSONObject("BlendDarken").getString("Status"));
                            maskBeans.setBlendDarkenOpacity(MaskObject.getJSONObject("BlendDarken").getString("Opacity"));
                            maskBeans.setBlendDarkenDefaultFile(MaskObject.getJSONObject("BlendDarken").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            // The JSON key is spelled "BlendDisolve", and theme files must use
                            // that spelling for this block to be read.
                            maskBeans.setBlendDisolveStatus(MaskObject.getJSONObject("BlendDisolve").getString("Status"));
                            maskBeans.setBlendDisolveOpacity(MaskObject.getJSONObject("BlendDisolve").getString("Opacity"));
                            maskBeans.setBlendDisolveDefaultFile(MaskObject.getJSONObject("BlendDisolve").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendExclusionStatus(MaskObject.getJSONObject("BlendExclusion").getString("Status"));
                            maskBeans.setBlendExclusionOpacity(MaskObject.getJSONObject("BlendExclusion").getString("Opacity"));
                            maskBeans.setBlendExclusionDefaultFile(MaskObject.getJSONObject("BlendExclusion").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            // The "BlendHardLight" key is stored through the setBlendHeardLight
                            // setters, so the task reads it back from the getBlendHeardLight
                            // getters.
                            maskBeans.setBlendHeardLightStatus(MaskObject.getJSONObject("BlendHardLight").getString("Status"));
                            maskBeans.setBlendHeardLightOpacity(MaskObject.getJSONObject("BlendHardLight").getString("Opacity"));
                            maskBeans.setBlendHeardLightDefaultFile(MaskObject.getJSONObject("BlendHardLight").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendLightenStatus(MaskObject.getJSONObject("BlendLighten").getString("Status"));
                            maskBeans.setBlendLightenOpacity(MaskObject.getJSONObject("BlendLighten").getString("Opacity"));
                            maskBeans.setBlendLightenDefaultFile(MaskObject.getJSONObject("BlendLighten").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendAddStatus(MaskObject.getJSONObject("BlendAdd").getString("Status"));
                            maskBeans.setBlendAddOpacity(MaskObject.getJSONObject("BlendAdd").getString("Opacity"));
                            maskBeans.setBlendAddDefaultFile(MaskObject.getJSONObject("BlendAdd").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendDivideStatus(MaskObject.getJSONObject("BlendDivide").getString("Status"));
                            maskBeans.setBlendDivideOpacity(MaskObject.getJSONObject("BlendDivide").getString("Opacity"));
                            maskBeans.setBlendDivideDefaultFile(MaskObject.getJSONObject("BlendDivide").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendMultiplyStatus(MaskObject.getJSONObject("BlendMultiply").getString("Status"));
                            maskBeans.setBlendMultiplyOpacity(MaskObject.getJSONObject("BlendMultiply").getString("Opacity"));
                            maskBeans.setBlendMultiplyDefaultFile(MaskObject.getJSONObject("BlendMultiply").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendOverlayStatus(MaskObject.getJSONObject("BlendOverlay").getString("Status"));
                            maskBeans.setBlendOverlayOpacity(MaskObject.getJSONObject("BlendOverlay").getString("Opacity"));
                            maskBeans.setBlendOverlayDefaultFile(MaskObject.getJSONObject("BlendOverlay").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendScreenStatus(MaskObject.getJSONObject("BlendScreen").getString("Status"));
                            maskBeans.setBlendScreenOpacity(MaskObject.getJSONObject("BlendScreen").getString("Opacity"));
                            maskBeans.setBlendScreenDefaultFile(MaskObject.getJSONObject("BlendScreen").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendAlphaStatus(MaskObject.getJSONObject("BlendAlpha").getString("Status"));
                            maskBeans.setBlendAlphaOpacity(MaskObject.getJSONObject("BlendAlpha").getString("Opacity"));
                            maskBeans.setBlendAlphaDefaultFile(MaskObject.getJSONObject("BlendAlpha").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendColorStatus(MaskObject.getJSONObject("BlendColor").getString("Status"));
                            maskBeans.setBlendColorOpacity(MaskObject.getJSONObject("BlendColor").getString("Opacity"));
                            maskBeans.setBlendColorDefaultFile(MaskObject.getJSONObject("BlendColor").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendHueStatus(MaskObject.getJSONObject("BlendHue").getString("Status"));
                            maskBeans.setBlendHueOpacity(MaskObject.getJSONObject("BlendHue").getString("Opacity"));
                            maskBeans.setBlendHueDefaultFile(MaskObject.getJSONObject("BlendHue").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendSaturationStatus(MaskObject.getJSONObject("BlendSaturation").getString("Status"));
                            maskBeans.setBlendSaturationOpacity(MaskObject.getJSONObject("BlendSaturation").getString("Opacity"));
                            maskBeans.setBlendSaturationDefaultFile(MaskObject.getJSONObject("BlendSaturation").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendLuminosityStatus(MaskObject.getJSONObject("BlendLuminosity").getString("Status"));
                            maskBeans.setBlendLuminosityOpacity(MaskObject.getJSONObject("BlendLuminosity").getString("Opacity"));
                            maskBeans.setBlendLuminosityDefaultFile(MaskObject.getJSONObject("BlendLuminosity").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendLinearBurnStatus(MaskObject.getJSONObject("BlendLinearBurn").getString("Status"));
                            maskBeans.setBlendLinearBurnOpacity(MaskObject.getJSONObject("BlendLinearBurn").getString("Opacity"));
                            maskBeans.setBlendLinearBurnDefaultFile(MaskObject.getJSONObject("BlendLinearBurn").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendSoftLightStatus(MaskObject.getJSONObject("BlendSoftLight").getString("Status"));
                            maskBeans.setBlendSoftLightOpacity(MaskObject.getJSONObject("BlendSoftLight").getString("Opacity"));
                            maskBeans.setBlendSoftLightDefaultFile(MaskObject.getJSONObject("BlendSoftLight").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        try {
                            maskBeans.setBlendSubtractStatus(MaskObject.getJSONObject("BlendSubtract").getString("Status"));
                            maskBeans.setBlendSubtractOpacity(MaskObject.getJSONObject("BlendSubtract").getString("Opacity"));
                            maskBeans.setBlendSubtractDefaultFile(MaskObject.getJSONObject("BlendSubtract").getString("DefaultFile"));
                        } catch (Exception ex) {
                        }
                        // The bean is added even when every block was missing, so each mask object
                        // in the file gets one task run.
                        theme.arrayList.add(maskBeans);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Added outside the inner catch, so a theme whose masks failed part way keeps the
                // masks read before the failure.
                themeList.add(theme);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Final Masking Loading
     *
     * @throws IOException
     */
    public static void doMasking(String PipId) throws IOException {
        try {
            Handler h = new Handler();
            int delay = 1000; //milliseconds

            h.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // One task is started; each run starts the next from onPostExecute, so
                        // counter must be 0 here for all masks to be drawn.
                        new finalGPUAssignAsyncTask().execute();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, delay);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Default Buttons On Click
     */
    @Override
    public void onClick(View v) {
        AddCounter++;
        switch (v.getId()) {
            case R.id.imgButtonImage:
                new SaveImage().execute();
                break;
            case R.id.imgReset: {
                // Entering edit mode: the edit view shows Common.Orizanal with a
                // MultiTouchListener so it can be moved, the composed layers and background are
                // hidden, the frame is shown above it, saving is hidden and the toggle icon
                // changes.
                if (Counter == 0) {
                    Counter = 1;
                    RL_EditView.setVisibility(View.VISIBLE);
                    RL_MagicEffect.setVisibility(View.GONE);
                    imgBgMain.setVisibility(View.GONE);
                    imgMain.setVisibility(View.VISIBLE);
                    imgframe.setVisibility(View.VISIBLE);
                    imgButtonImage.setVisibility(View.GONE);
                    imgReset.setImageResource(R.drawable.ic_true);
                    imgMain.setOnTouchListener(new MultiTouchListener());
                    imgMain.setImageBitmap(Common.Orizanal);
                } else {
                    // Leaving edit mode: the frame view is hidden before RL_EditView's drawing
                    // cache is built, then the cache is kept in Common.bitmap, the source every
                    // mask layer is rendered from.
                    Counter = 0;
                    imgframe.setVisibility(View.GONE);
                    RL_EditView.setDrawingCacheEnabled(true);
                    RL_EditView.buildDrawingCache();
                    Common.bitmap = Bitmap.createBitmap(RL_EditView.getDrawingCache());
                    RL_MagicEffect.setVisibility(View.VISIBLE);
                    imgBgMain.setVisibility(View.VISIBLE);
                    imgMain.setVisibility(View.GONE);
                    imgEdit.setImageResource(R.drawable.ic_edit);
                    imgMain.setOnTouchListener(null);
                    RL_EditView.destroyDrawingCache();
                    // Existing layers are removed, with any error ignored, since the fragment is
                    // rebuilt next.
                    try {
                        RL_MagicEffect.removeAllViews();
                        RL_GPU.removeAllViews();
                    } catch (Exception ex) {
                    }
                    Handler h = new Handler();
                    int delay = 200; //milliseconds

                    // After 200 ms a fresh instance replaces this fragment in MainContainer; its
                    // onCreateView rebuilds every layer from the new Common.bitmap. A detached
                    // fragment gives a null activity, and the exception is printed.
                    h.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                Fragment My_Main_Fragment = new PhotoLabMainFragment();
                                fm.beginTransaction().replace(R.id.MainContainer, My_Main_Fragment).commit();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, delay);
                }
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }


    /**
     * Saves the composed image off the UI thread: a new progress dialog is shown first,
     * mergeAndSave runs in the background, and the dialog is dismissed a second after it returns.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Object... params) {


            try {
                // Any exception from merging or saving is only printed; the task's result is
                // always null.
                mergeAndSave();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String albumName) {

            super.onPostExecute(albumName);
            // saveImage may already have dismissed the dialog; this delayed call then acts on
            // whatever dialog progress holds after a second.
            dismissProgress();


        }
    }

    /**
     * Scales every pixel's alpha by opacity out of 255 while keeping its color. DST_IN with a
     * source color of zero RGB and alpha A leaves the destination color and multiplies its alpha
     * by A/255: with opacity 128 an opaque pixel ends near alpha 128. A mutable input is changed
     * in place and returned; an immutable one is copied to ARGB_8888 first.
     */
    public static Bitmap adjustOpacity(Bitmap Iconbitmap, int opacity) {
        Bitmap mutableBitmap = Iconbitmap.isMutable() ? Iconbitmap
                : Iconbitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // Only the low 8 bits are kept, so 128 gives 0x80000000 and 300 wraps to 44.
        int colour = (opacity & 0xFF) << 24;
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

    /**
     * Show Progress Dialog
     */
    public static void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    /**
     * Hide Progress Dialog
     */
    public static void dismissProgress() {
        try {
            Handler h = new Handler();
            int delay = 1000; //milliseconds

            h.postDelayed(new Runnable() {
                public void run() {
                    try {
                        progress.dismiss();
                    } catch (Exception ex) {
                    }
                }
            }, delay);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saving File AND Merging
     */
    public void mergeAndSave() {
        Bitmap FinalBitmap = Bitmap.createBitmap(FL_ImageFinal.getWidth(), FL_ImageFinal.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(FinalBitmap);
        canvas.drawBitmap(FL_ImageFinal.getDrawingCache(), 0f, 0f, null);
        Common.bitmap = FinalBitmap;
        // The file name is "magic_" plus a random number from 1000000 to 5000000, for example
        // magic_2718281.jpg.
        saveImage(FinalBitmap, "magic_" + generateFileName(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
        Log.i("TAG", "Image Created");
    }

    /**
     * Generate Random Number for the File Name
     */
    private int generateFileName(int LowerLimit, int UpperLimit) {
        Random r = new Random();
        return r.nextInt(UpperLimit - LowerLimit + 1) + LowerLimit;
    }

    /**
     * Saving Final Bitmap
     *
     * @return saved file path, or "" on failure
     */
    public String saveImage(Bitmap bmp, String filename, Bitmap.CompressFormat format) {
        try {
            // This local shadows the static path field; both hold the external storage root.
            String path = Environment.getExternalStorageDirectory().toString();
            OutputStream fos = null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(format, 100, bytes);
            File file = new File(path + Common.SDCardPath + "Gallery/");
            // mkdirs' result is not checked; a folder that could not be made shows up as a failure
            // to open the output stream.
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, filename);
            try {
                // createNewFile returns false for an existing file, and the stream below then
                // overwrites it.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // If the stream cannot be opened, fos stays null, the write below throws
                // NullPointerException, and the outer catch logs it and returns "" without opening
                // the save screen.
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                fos.write(bytes.toByteArray());
                fos.close();
                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The dialog is dismissed here, so it goes away before the save screen opens;
            // SaveImage's later dismiss then acts on whatever dialog is current.
            if (progress.isShowing()) {
                progress.dismiss();
            }
            Common.FinalBitmap = bmp;
            // The save screen is started before the media store insert, so a failure in the insert
            // leaves the file written and the screen open but returns "".
            Intent i = new Intent(getActivity(), SaveImageActivity.class);
            i.putExtra("FinalURI", file.getPath());
            startActivity(i);
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.ImageColumns.TITLE, filename);
            image.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
            image.put(MediaStore.Images.ImageColumns.DESCRIPTION, filename);
            image.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            // The taken and modified dates are set to empty strings, while DATE_ADDED is seconds
            // since the epoch.
            image.put(MediaStore.Images.ImageColumns.DATE_TAKEN, "");
            image.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, "");
            image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path1 = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket id is the hash of the lower-cased parent path and the bucket name its
            // lower-cased folder name.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path1.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put(MediaStore.Images.ImageColumns.SIZE, file.length());
            image.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());

            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            // Finishes the effect screen through its static reference; a null reference throws
            // NullPointerException, which is logged and makes this method return "" after the file
            // and screen are already done.
            EffectActivity.activity.finish();

            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * Binds picker rows: each shows its asset thumbnail, hides the download icon when the theme
     * folder already has layers.json, and overlays progress while queued. A tap on an installed
     * theme switches the composition to it; on any other it queues an install from the bundled
     * zip, copying and unzipping one zip at a time.
     */
    public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
        private Context mContext;
        private ArrayList<DataModel> arrayList;
        private ArrayList<String> arrayListPipName;

        /**
         * True while a copy and unzip chain is running, so a tap then only queues;
         * unzipAndContinue clears it when the queue empties.
         */
        boolean currentDownloadingFlag = false;
        String path1 = Environment.getExternalStorageDirectory().toString();

        public EffectAdapter(Context c, ArrayList<DataModel> _arrayList) {
            mContext = c;
            arrayList = _arrayList;
            arrayListPipName = new ArrayList<>();
        }

        @Override
        public EffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.effect_card_list, parent, false);
            // The parent's context replaces the one from the constructor and is the one used for
            // asset access.
            mContext = parent.getContext();
            return new ViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {

                // The theme name is the entry's trimmed name plus position + 1: position 2 with
                // "Effect" gives "Effect3", matching preview 3.webp and zip Effect3.zip.
                String pipname = arrayList.get(position).getThemeName();
                pipname = pipname.trim() + (position + 1);

                holder.download_icon.setVisibility(View.VISIBLE);
                // Both branches show the same thumbnail; installation only changes whether the
                // download icon is visible.
                if (Common.isFileFound(pipname, "layers.json")) {
                    holder.download_icon.setVisibility(View.GONE);
                    holder.imageView.setImageBitmap(getBitmapFromAssets(arrayList.get(position).getPrevFolder() + "/" + arrayList.get(position).getSmallpreview()));
                } else {
                    holder.imageView.setImageBitmap(getBitmapFromAssets(arrayList.get(position).getPrevFolder() + "/" + arrayList.get(position).getSmallpreview()));
                }
                // Rows whose position is queued keep their overlay after rebinding, which is how
                // notifyDataSetChanged shows install progress.
                if (stack.contains(position)) {
                    holder.LL_Progress.setVisibility(View.VISIBLE);
                } else {
                    holder.LL_Progress.setVisibility(View.GONE);
                }
                // The position is stored as a text tag and parsed back in the click handler.
                holder.imageView.setTag("" + position);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int pos = Integer.parseInt(view.getTag().toString());
                            try {
                                showProgress();

                                String pipname = arrayList.get(pos).getThemeName();
                                final String themeName = arrayList.get(pos).getThemeName();
                                pipname = pipname.trim() + (pos + 1);

                                // Installed theme: its name is saved for the masking code, current
                                // layers are cleared, and after 200 ms the whole composition is
                                // rebuilt; the dialog shown above is dismissed when that task
                                // chain ends.
                                if (Common.isFileFound(pipname, "layers.json")) {
                                    currentFrame = pos;
                                    // The saved name has no ".zip" suffix, so the folder paths
                                    // built from it point straight at the unzipped theme.
                                    appPrefs.setPipName(pipname);
                                    try {
                                        RL_MagicEffect.removeAllViews();
                                    } catch (Exception e) {

                                    }
                                    final String finalPipname = pipname;
                                    Handler h = new Handler();
                                    int delay = 200; //milliseconds
                                    h.postDelayed(new Runnable() {
                                        public void run() {
                                            try {
                                                Square_doMasking(finalPipname);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }, delay);
                                } else {
                                    // A repeated tap on a queued row is not queued twice; stack
                                    // and arrayListPipName grow together, so the same index refers
                                    // to the same theme in both.
                                    if (!stack.contains(pos)) {
                                        stack.add(pos);
                                        arrayListPipName.add(themeName);
                                    }
                                    // Only an idle adapter starts a copy; while one is running the
                                    // new entry waits in the queue for unzipAndContinue.
                                    if (!currentDownloadingFlag) {
                                        currentDownloadingFlag = true;
                                        // ZipName is shared with unzipAndContinue, which reads it
                                        // after the copy to find the zip to unpack.
                                        ZipName = themeName + (pos + 1) + ".zip";
                                        copyAssets(ZipName);
                                    }
                                    holder.LL_Progress.setVisibility(View.VISIBLE);
                                    Handler h = new Handler();
                                    int delay = 1000; //milliseconds
                                    // dismissProgress itself waits another second, so the dialog
                                    // closes about two seconds after the tap while the install
                                    // goes on behind the row's overlay.
                                    h.postDelayed(new Runnable() {
                                        public void run() {
                                            dismissProgress();
                                        }
                                    }, delay);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                dismissProgress();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

        /**
         * Opens and decodes an image from the app's assets; a failed open is printed and a failed
         * close is ignored.
         */
        public Bitmap getBitmapFromAssets(String fileName) {
            AssetManager assetManager = mContext.getAssets();

            InputStream istr = null;
            try {
                istr = assetManager.open(fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            try {
                istr.close();
            } catch (Exception e) {
            }
            return bitmap;
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Ids are the positions, so an entry's id changes if the list order changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position is its own view type, so RecyclerView never reuses a row holder from one
         * position at another.
         */
        @Override
        public int getItemViewType(int i) {
            return i;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageView;
            protected ImageView download_icon;
            FrameLayout LL_Progress;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
            }
        }

        /**
         * Lists the "th" asset folder, finds the file named exactly FileName, copies it into a
         * "temp" folder under Common.SDCardPath and schedules unzipAndContinue one second later.
         * The scan stops at the match; streams of non-matching files are opened and closed. If no
         * file matches, nothing is scheduled, so currentDownloadingFlag stays true and later taps
         * only queue.
         */
        private void copyAssets(String FileName) {
            String[] files = null;
            AssetManager assetManager = mContext.getAssets();
            try {
                files = assetManager.list("th");
            } catch (IOException e) {
                Log.e("tag", "Failed to get asset file list.", e);
            }
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open("th/" + filename);
                    // The temp folder is created before any copy, so the output file below has a
                    // parent.
                    File direct = new File(Environment.getExternalStorageDirectory() + Common.SDCardPath + "temp/");
                    if (!direct.exists()) {
                        direct.mkdirs();
                    }
                    String outDir = Environment.getExternalStorageDirectory().getAbsolutePath() + Common.SDCardPath + "temp/";
                    // The match is exact and case-sensitive, so the zip in assets must be named
                    // theme name plus position plus ".zip".
                    if (filename.equals(FileName)) {
                        File outFile = new File(outDir, filename);
                        out = new FileOutputStream(outFile);
                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();
                        Handler h = new Handler();
                        int delay = 1000; //milliseconds

                        h.postDelayed(new Runnable() {
                            public void run() {
                                unzipAndContinue();
                            }
                        }, delay);
                        // Leaving the loop here also skips the close below, since the matching
                        // stream was already closed after copying.
                        break;
                    }
                    in.close();
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                }
            }
        }

        /**
         * Copies the input to the output in 1024-byte chunks until read returns -1; neither stream
         * is closed here, so the caller closes both.
         */
        private void copyFile(InputStream in, OutputStream out) throws IOException {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }

        /**
         * Unpacks the zip named by ZipName into the Common.SDCardPath root, deletes it, then drops
         * the head of both queues and starts the next queued theme, or clears
         * currentDownloadingFlag when none remain. It takes the queue head to be the theme just
         * unpacked, which holds because installs run one at a time in tap order. The list refresh
         * in finally redraws download icons and overlays on every path.
         */
        public void unzipAndContinue() {
            try {
                File zipFile = new File(path1 + Common.SDCardPath + "temp/" + ZipName);
                Common.unzip(zipFile, path1 + Common.SDCardPath);
                // The zip is deleted after unpacking; when unzip throws, the exception is printed
                // and deletion is skipped.
                zipFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // On this List<Integer>, remove(0) is the index overload, so it drops the oldest
                // queued position, not the value 0.
                stack.remove(0);
                arrayListPipName.remove(0);
                if (stack.size() != 0) {
                    Log.e("Receiver ", " : Continue" + stack.get(0));
                    int pos = stack.get(0);
                    // The next zip name is rebuilt from the queued theme name and its position:
                    // "Effect" queued at position 4 gives "Effect5.zip".
                    ZipName = arrayListPipName.get(0) + (pos + 1) + ".zip";
                    copyAssets(ZipName);
                } else {
                    currentDownloadingFlag = false;
                    gridAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            } finally {
                gridAdapter.notifyDataSetChanged();
                Log.e("Receiver ", " : Continue");
            }
        }

        /**
         * Name of the zip being installed; set before each copyAssets call and read by
         * unzipAndContinue after the delay.
         */
        String ZipName = "";

    }

    /**
     * Renders one mask layer per run for themeList.get(0), using counter as the mask index.
     * doInBackground builds a filter group from the mask's enabled effects, captures the filtered
     * Common.bitmap from the GPU view, then inflates a masked layer on the UI thread.
     * onPostExecute starts the next run until all masks are done, then finishes the view setup and
     * dismisses the dialog.
     */
    public static class finalGPUAssignAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Mask entry this run renders, taken from index counter of the first theme.
         */
        EffectBeans currentBean;
        String PipName;
        Bitmap croppedFilteredBitmap;
        /**
         * True once any effect block has Status "ON", even when its filter could not be built; it
         * decides between the captured filtered image and the plain Common.bitmap.
         */
        boolean flag;

        @Override
        protected Void doInBackground(Void... voids) {
            // The ".zip" regex removal matches loadLayersJson, so overlay and mask files are read
            // from the same folder as layers.json.
            PipName = appPrefs.getPipName().trim().replaceAll(".zip", "");
            croppedFilteredBitmap = null;
            // An empty theme list ends this run with nothing drawn, and onPostExecute then ends
            // the chain.
            if (themeList.isEmpty()) {
                return null;
            }
            // The source image is loaded into the GPU view each run, so every layer starts from
            // the same Common.bitmap.
            GPUImageViewCroppedImage.setImage(Bitmap.createBitmap(Common.bitmap));
            filterGroup = new GPUImageFilterGroup();
            currentBean = themeList.get(0).getArrayList().get(counter);
            flag = false;
            // Each effect block has its own catch: a missing status or a bad number skips that
            // block only. A block can still set flag before failing; blur "ON" with Value "abc"
            // sets flag but adds no blur filter.
            try {
                // Filters join the group in this fixed code order, blur, grayscale, screen blend,
                // pixelation, sepia, sketch, posterize, then the other blend modes, not in the
                // order the JSON lists them.
                if (currentBean.getBlurStatus().equals("ON")) {
                    flag = true;
                    // The blur value must be an integer string; "3.5" throws and the block is
                    // skipped.
                    blurFilter = new GPUImageGaussianBlurFilter(Integer.parseInt(currentBean.getBlurValue()));
                    filterGroup.addFilter(blurFilter);
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getGrayscaleStatus().equals("ON")) {
                    flag = true;
                    // Saturation 0 removes all color, giving the grayscale effect.
                    GPUImageSaturationFilter grayscaleFilter = new GPUImageSaturationFilter(0.0f);
                    filterGroup.addFilter(grayscaleFilter);
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendScreenStatus().equals("ON")) {
                    flag = true;
                    // flag is already set, so if the overlay file is missing the group is applied
                    // without this blend.
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendScreenDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // The overlay is decoded from the theme folder and stretched to a
                        // display-width square, then adjustOpacity scales its alpha by Opacity out
                        // of 255, so "128" gives about half strength.
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendScreenDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageScreenBlendFilter overScreenOverlayFilter = new GPUImageScreenBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendScreenOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getPixelationStatus().equals("ON")) {
                    flag = true;
                    pixelationFilter = new GPUImagePixelationFilter();
                    // Pixelation takes the value as a float pixel size.
                    pixelationFilter.setPixel(Float.parseFloat(currentBean.getPixelationValue()));
                    filterGroup.addFilter(pixelationFilter);
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getSepiaStatus().equals("ON")) {
                    flag = true;
                    // Sepia is always used at intensity 1.0, and the JSON block carries no value.
                    sepiaFilter = new GPUImageSepiaFilter(1.0f);
                    filterGroup.addFilter(sepiaFilter);
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getSketchStatus().equals("ON")) {
                    flag = true;
                    sketchFilter = new GPUImageSketchFilter();

                    filterGroup.addFilter(sketchFilter);
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getPosterizeStatus().equals("ON")) {
                    flag = true;
                    posterizeFilter = new GPUImagePosterizeFilter(Integer.parseInt(currentBean.getPosterizeValue()));
                    filterGroup.addFilter(posterizeFilter);
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendDifferenceStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendDifferenceDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendDifferenceDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageDifferenceBlendFilter overScreenOverlayFilter = new GPUImageDifferenceBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendDifferenceOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendColorBurnStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendColorBurnDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendColorBurnDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageColorBurnBlendFilter overScreenOverlayFilter = new GPUImageColorBurnBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendColorBurnOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }

            try {
                if (currentBean.getBlendDodgeStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendDodgeDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendDodgeDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageColorDodgeBlendFilter overScreenOverlayFilter = new GPUImageColorDodgeBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendDodgeOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendDarkenStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendDarkenDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendDarkenDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageDarkenBlendFilter overScreenOverlayFilter = new GPUImageDarkenBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendDarkenOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendDisolveStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendDisolveDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendDisolveDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageDissolveBlendFilter overScreenOverlayFilter = new GPUImageDissolveBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendDisolveOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendExclusionStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendExclusionDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendExclusionDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageExclusionBlendFilter overScreenOverlayFilter = new GPUImageExclusionBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendExclusionOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendHeardLightStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendHeardLightDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendHeardLightDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageHardLightBlendFilter overScreenOverlayFilter = new GPUImageHardLightBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendHeardLightOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendLightenStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendLightenDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendLightenDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageLightenBlendFilter overScreenOverlayFilter = new GPUImageLightenBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendLightenOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendAddStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendAddDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendAddDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageAddBlendFilter overScreenOverlayFilter = new GPUImageAddBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendAddOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendDivideStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendDivideDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendDivideDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageDivideBlendFilter overScreenOverlayFilter = new GPUImageDivideBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendDivideOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendMultiplyStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendMultiplyDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendMultiplyDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageMultiplyBlendFilter overScreenOverlayFilter = new GPUImageMultiplyBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendMultiplyOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendOverlayStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendOverlayDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendOverlayDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageOverlayBlendFilter overScreenOverlayFilter = new GPUImageOverlayBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendOverlayOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendColorStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendColorDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendColorDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageColorBlendFilter overScreenOverlayFilter = new GPUImageColorBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendColorOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendHueStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendHueDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendHueDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageHueBlendFilter overScreenOverlayFilter = new GPUImageHueBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendHueOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendSaturationStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendSaturationDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendSaturationDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageSaturationBlendFilter overScreenOverlayFilter = new GPUImageSaturationBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendSaturationOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendLuminosityStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendLuminosityDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendLuminosityDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageLuminosityBlendFilter overScreenOverlayFilter = new GPUImageLuminosityBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendLuminosityOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendLinearBurnStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendLinearBurnDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendLinearBurnDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageLinearBurnBlendFilter overScreenOverlayFilter = new GPUImageLinearBurnBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendLinearBurnOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendSoftLightStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendSoftLightDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendSoftLightDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageSoftLightBlendFilter overScreenOverlayFilter = new GPUImageSoftLightBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendSoftLightOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }
            try {
                if (currentBean.getBlendSubtractStatus().equals("ON")) {
                    flag = true;
                    if (Common.isShimmerDefaultFileFound(appPrefs.getPipName(), currentBean.getBlendSubtractDefaultFile())) {
                        BitmapFactory.Options o = null;
                        o = new BitmapFactory.Options();
                        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.getBlendSubtractDefaultFile(), o), DisplayWidth, DisplayWidth, false);
                        GPUImageSubtractBlendFilter overScreenOverlayFilter = new GPUImageSubtractBlendFilter();
                        Bitmap bmp = adjustOpacity(b, Integer.parseInt(currentBean.getBlendSubtractOpacity()));
                        overScreenOverlayFilter.setBitmap(bmp);
                        filterGroup.addFilter(overScreenOverlayFilter);
                    }
                }
            } catch (Exception ex) {
            }

            // With any effect on, the group is applied and the GPU view's output captured from
            // this background thread; otherwise the plain source image is used.
            if (flag) {
                try {
                    GPUImageViewCroppedImage.setFilter(filterGroup);
                    croppedFilteredBitmap = Bitmap.createBitmap(GPUImageViewCroppedImage.capture());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    // The unfiltered layer shares the Common.bitmap object itself.
                    croppedFilteredBitmap = Common.bitmap;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            // The bitmaps are decoded and filtered above, in the background; the layer's views are made on the UI thread
            mContext.runOnUiThread(new Runnable() {

                // Views may only be created and attached on the UI thread, so the layer is built
                // in this posted block after the filtered bitmap is ready.
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public void run() {
                    try {
                        View inflatedLayout = mContext.getLayoutInflater().inflate(R.layout.mask_raw, null, false);
                        ImageView img = inflatedLayout.findViewById(R.id.imgCroppdImage);
                        // The image and its mask frame are both display-width squares, so the mask
                        // lines up with the picture pixel for pixel.
                        FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(DisplayWidth, DisplayWidth);
                        img.setLayoutParams(frameparams);
                        img.setAdjustViewBounds(true);

                        MaskLayout maskableFrameLayout = inflatedLayout.findViewById(R.id.imgMaskableFrameLayout);
                        FrameLayout.LayoutParams frameparams1 = new FrameLayout.LayoutParams(DisplayWidth, DisplayWidth);
                        maskableFrameLayout.setLayoutParams(frameparams1);
                        maskableFrameLayout.setDrawingCacheEnabled(true);
                        maskableFrameLayout.buildDrawingCache();
                        img.setImageBitmap(croppedFilteredBitmap);
                        // Filtered layers stay fixed; an unfiltered layer gets a
                        // MultiTouchListener so it can be moved under its mask.
                        if (flag) {
                            img.setOnTouchListener(null);
                        } else {
                            img.setOnTouchListener(new MultiTouchListener());
                        }
                        // A layer is added only when the mask image exists, so a mask entry
                        // without one contributes nothing visible.
                        File file = new File(path + Common.SDCardPath + PipName + "/" + currentBean.MaskName);
                        if (file.exists()) {
                            BitmapFactory.Options o = null;
                            o = new BitmapFactory.Options();
                            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            // The mask is stretched to the same square as the image;
                            // Common.mBitmapBrush holds it only until the drawable is made, then
                            // is cleared.
                            Common.mBitmapBrush = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path + Common.SDCardPath + PipName + "/" + currentBean.MaskName, o), DisplayWidth, DisplayWidth, false);
                            Drawable d = new BitmapDrawable(mContext.getResources(), Common.mBitmapBrush);
                            maskableFrameLayout.setMask(d);
                            Common.mBitmapBrush = null;

                            // Layers are added in counter order, so later masks are drawn above
                            // earlier ones.
                            RL_MagicEffect.addView(inflatedLayout);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (!themeList.isEmpty() && themeList.get(0).getArrayList().size() > (counter + 1)) {
                counter++;
                // A new task object is needed for each mask because an AsyncTask can only be
                // executed once.
                new finalGPUAssignAsyncTask().execute();
            } else {
                // Resetting here lets the next doMasking start again from the first mask.
                counter = 0;
                RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(DisplayWidth, DisplayHeight);
                RL_MagicEffect.setLayoutParams(relativeParams2);
                GPUImageViewCroppedImage.setVisibility(View.GONE);
                dismissProgress();
            }
        }
    }
}
