/*
 * Shows a grid of effect previews, one tile per file in the "prev" assets folder, three per row,
 * through the inner ShimmerAdapter. Tapping a tile checks through Common.isFileFound whether that
 * effect's folder (theme name plus 1-based position) already holds layers.json. If it does, the
 * fragment stores that name in preferences and asks MainActivity to pick a gallery image. If not,
 * it queues the position, copies the matching zip from the "th" assets to a temp folder on
 * external storage, and unzips it after a one-second delay. Queued positions live in stack, with
 * arrayListPipName as a parallel list of theme names; currentDownloadingFlag lets only one
 * extraction run at a time, and each finished extraction starts the next.
 */
package com.lantavel.photolab.fragments;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lantavel.photolab.CommonPlace.Common;
import com.lantavel.photolab.CommonPlace.Optimization;
import com.lantavel.photolab.CommonPlace.PrefranceActivityPrefs;
import com.lantavel.photolab.R;
import com.lantavel.photolab.act.MainActivity;
import com.lantavel.photolab.beansClasses.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PreviewFragment extends Fragment implements View.OnClickListener {

    /**
     * Static so the extraction chain can refresh whichever adapter listAssetFiles last created.
     */
    public static ShimmerAdapter gridAdapter;
    RecyclerView recycler_view;
    GridLayoutManager gridLayoutManager;
    ArrayList<DataModel> arrayList;
    ImageView imgButtonAdd;
    PrefranceActivityPrefs appPrefs;
    LinearLayout template_container;
    /**
     * Queue of adapter positions waiting for or undergoing extraction; index 0 is the current one,
     * and onBindViewHolder shows a progress overlay for every member.
     */
    ArrayList<Integer> stack;
    com.google.android.gms.ads.AdView adView;

    public PreviewFragment() {
    }

    // Facebook banner, falling back to an AdMob banner if it fails to load
    private void BannerAdd(View rootView) {
        try {
            final LinearLayout RL_BannerAd = (LinearLayout) rootView.findViewById(R.id.template_container);
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), Common.FB_BANNER_KEY, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.effect_fragment_preview, container, false);
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(Common.TestDeviceFB);
        // FindControls must run before listAssetFiles, which sets the layout manager and adapter
        // on the recycler_view found there; stack is created before the adapter, since binding
        // reads it.
        FindControls(rootView);
        stack = new ArrayList<>();
        listAssetFiles();

        // BannerAdd looks up this same container again for the ad.
        template_container = (LinearLayout) rootView.findViewById(R.id.template_container);

        BannerAdd(rootView);

        Optimization.loadAudience();

        return rootView;
    }

    /**
     * Hides the image button, shows the add button with this fragment as its listener, and creates
     * the preferences wrapper used when an effect is chosen.
     */
    private void FindControls(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        imgButtonAdd = (ImageView) view.findViewById(R.id.imgButtonAdd);
        ((ImageView) view.findViewById(R.id.imgButtonImage)).setVisibility(View.GONE);
        appPrefs = new PrefranceActivityPrefs(getActivity());

        imgButtonAdd.setVisibility(View.VISIBLE);
        imgButtonAdd.setOnClickListener(this);
    }

    /**
     * Builds items from the entry count, not from the listed names. Three entries in "prev" give
     * items "1.webp", "2.webp" and "3.webp", all with theme "Effect" in folder "prev". If listing
     * throws an IOException, no adapter is set.
     */
    private void listAssetFiles() {
        try {
            arrayList = new ArrayList<>();
            String[] theme = getActivity().getResources().getAssets().list("prev");
            if (theme != null) {
                for (int i = 1; i <= theme.length; i++) {
                    arrayList.add(new DataModel("Effect", "prev", i + ".webp"));
                }
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                recycler_view.setLayoutManager(gridLayoutManager);
                gridAdapter = new ShimmerAdapter(getActivity(), arrayList);
                recycler_view.setAdapter(gridAdapter);
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {
            // Replaces without adding to the back stack, so Back does not return here.
            case R.id.imgButtonAdd:
                Fragment mainFragment = new HomeFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.MainContainer, mainFragment)
                        .commit();
                break;
        }
    }

    /**
     * Binds preview tiles and runs the copy-then-unzip chain for effects not yet extracted,
     * sharing the fragment's stack with it.
     */
    public class ShimmerAdapter extends RecyclerView.Adapter<ShimmerAdapter.ViewHolder> {

        private ArrayList<DataModel> arrayList;
        private ArrayList<String> arrayListPipName;
        private Context mContext;
        /**
         * True from the first copyAssets call until the queue drains in unzipAndContinue.
         */
        boolean currentDownloadingFlag = false;
        /**
         * External storage root captured once; unzipAndContinue builds the zip and target paths
         * from it.
         */
        String path1 = Environment.getExternalStorageDirectory().toString();
        /**
         * Name of the zip currently being copied and unzipped; it is set before copyAssets and
         * read later by unzipAndContinue.
         */
        String ZipName = "";

        public ShimmerAdapter(Context context, ArrayList<DataModel> arrayList) {
            mContext = context;
            this.arrayList = arrayList;
            arrayListPipName = new ArrayList<>();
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

        @Override
        public ShimmerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Create a new view.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_card_preview_list,
                    parent, false);
            // Replaces the context passed to the constructor with the parent's, which
            // getBitmapFromAssets then uses.
            mContext = parent.getContext();

            return new ShimmerAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ShimmerAdapter.ViewHolder holder, final int i) {
            try {
                String pipname = arrayList.get(i).getThemeName();
                // Position 0 with theme "Effect" gives "Effect1", the same key the click handler
                // uses and the stem of "Effect1.zip".
                pipname = pipname.trim() + (i + 1);
                // Reset on every bind because holders are reused; the download icon is hidden only
                // when layers.json exists, and both branches load the same preview.
                holder.download_icon.setVisibility(View.VISIBLE);
                if (Common.isFileFound(pipname, "layers.json")) {
                    holder.download_icon.setVisibility(View.GONE);
                    holder.imageView.setImageBitmap(getBitmapFromAssets(arrayList.get(i).getPrevFolder() + "/" + arrayList.get(i).getSmallpreview()));
                } else {
                    holder.imageView.setImageBitmap(getBitmapFromAssets(arrayList.get(i).getPrevFolder() + "/" + arrayList.get(i).getSmallpreview()));
                }
                if (stack.contains(i)) {
                    holder.LL_Progress.setVisibility(View.VISIBLE);
                } else {
                    holder.LL_Progress.setVisibility(View.GONE);
                }

                // The position is stored as a string tag and parsed back in the listener.
                holder.imageView.setTag("" + i);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int pos = Integer.parseInt(v.getTag().toString());
                                String pipname = arrayList.get(pos).getThemeName();
                                String themeName = arrayList.get(pos).getThemeName();

                                pipname = pipname.trim() + (pos + 1);

                                // Already extracted: sets MainActivity's static counter and Cat to
                                // 1, opens the gallery picker, then saves the name in preferences.
                                if (Common.isFileFound(pipname, "layers.json")) {
                                    MainActivity.counter = 1;
                                    MainActivity.Cat = 1;
                                    MainActivity.pickFromGallery();
                                    appPrefs.setPipName(pipname);
                                } else {
                                    // Queue the item for extraction unless it is already queued
                                    if (!stack.contains(pos)) {
                                        stack.add(pos);
                                        arrayListPipName.add(themeName);
                                    }
                                    // Starts extraction only when none is running; otherwise the
                                    // item waits in the queue for the chain. Tapping position 4
                                    // with theme "Effect" copies "Effect5.zip".
                                    if (!currentDownloadingFlag) {
                                        currentDownloadingFlag = true;
                                        ZipName = themeName + (pos + 1) + ".zip";
                                        copyAssets(ZipName);
                                    }
                                    // Shows the overlay at once rather than waiting for a rebind.
                                    holder.LL_Progress.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public long getItemId(int i) {
            // Both the id and the view type are the position, so the recycler pool only reuses a
            // holder for the same position.
            return i;
        }

        /**
         * Opens the asset, decodes it into a bitmap and closes the stream, ignoring close errors;
         * returns whatever the decoder produced.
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
        public int getItemViewType(int position) {
            return position;
        }

        // Copies the named zip from the "th" assets folder to the temp folder, then schedules extraction
        private void copyAssets(String FileName) {
            // Walks every entry of "th", copies only the one whose name matches, and returns after
            // it, so later entries are never opened.
            AssetManager assetManager = mContext.getAssets();
            String[] files = null;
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
                    // The temp folder is created under external storage plus Common.SDCardPath if
                    // missing.
                    File direct = new File(Environment.getExternalStorageDirectory()
                            + Common.SDCardPath + "temp/");
                    if (!direct.exists()) {
                        direct.mkdirs();
                    }
                    String outDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + Common.SDCardPath + "temp/";
                    if (filename.equals(FileName)) {
                        File outFile = new File(outDir, filename);
                        out = new FileOutputStream(outFile);
                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();
                        // The Handler binds to the calling thread's looper, so unzipAndContinue
                        // runs on that thread one second after the copy.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                unzipAndContinue();
                            }
                        }, 1000);
                        return;
                    }
                    // Entries that do not match are opened and closed without copying.
                    in.close();

                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                }

            }


        }

        /**
         * Copies in 1 KB chunks until read returns -1, writing only the bytes read so the last
         * partial chunk is not padded; the caller closes both streams.
         */
        private void copyFile(InputStream in, OutputStream out) throws IOException {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }

        // Unzips the current file, then continues with the next queued item if any
        public void unzipAndContinue() {
            // Unzips into the external storage root plus Common.SDCardPath, then deletes the temp
            // zip.
            try {
                File zipFile = new File(path1 + Common.SDCardPath + "temp/" + ZipName);
                Common.unzip(zipFile, path1 + Common.SDCardPath);
                zipFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Drops the finished head from both parallel lists. With queue [2,5] after
                // "Effect3.zip" finishes, head 5 builds "Effect6.zip", and copyAssets schedules
                // this method again.
                stack.remove(0);
                arrayListPipName.remove(0);
                if (stack.size() != 0) {
                    Log.e("Receiver ", " : Continue" + stack.get(0));
                    int pos = stack.get(0);
                    ZipName = arrayListPipName.get(0) + (pos + 1) + ".zip";
                    copyAssets(ZipName);
                } else {
                    // The queue is empty, so the next tap can start a new chain.
                    currentDownloadingFlag = false;
                    gridAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            } finally {
                // Runs in every case, so the icons and progress overlays are re-bound after each
                // step.
                gridAdapter.notifyDataSetChanged();
                Log.e("Receiver ", " : Continue");
            }
        }


    }

    /**
     * Same pair as in HomeFragment: the load callback shows the interstitial right away.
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

    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Shared by displayAdMobInAd, which creates it, and displayInterstitial, which shows it.
     */
    public InterstitialAd interstitial;
}
