/*
 * Preloads the image URLs of one color in two phases, small images first and normal images second,
 * using a thread pool. downPreviewToCacheByGroup resets the state and starts the small phase. Each
 * successful load is counted only while the static color_id equals this downloader's index. Once
 * the count reaches the number of small URLs, it reports onAllSuccess and starts the normal phase,
 * which records loaded URLs without any completion callback. relaseAllCache drops the cache
 * references for both lists and returns to the small phase.
 */
package com.calbedor.main.carspeed.common.wrapper;

import android.graphics.Bitmap;

import com.calbedor.commontools.android.concurrent.AHThreadPoolExecutor;
import com.calbedor.uikit.picture.view.imageview.AHPictureHelper;
import com.calbedor.uikit.picture.view.imageview.BitmapLoadListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ColorDownloader<T> {
    private static final String TAG = ColorDownloader.class.getSimpleName();
    private List<String> smallUrls;
    private List<String> normalUrls;
    /**
     * The index of the color this downloader serves; success callbacks are counted only while it
     * equals color_id.
     */
    private int owner_index;
    private Set<String> smallCacheList=new HashSet<>();
    private Set<String> normalCacheList=new HashSet<>();
    private DownloadedCallBack downloadedCallBack;
    private int downloadNum;
    private boolean small=true;
    /**
     * Shared by every instance: only the downloader whose owner_index matches it counts its
     * successes.
     */
    public static int color_id;
    public static boolean clear=true;
    private int width;
    private int height;

    public interface DownloadedCallBack{
        public void onDownFailed();

        void onAllSuccess();
    }

    /**
     * Null URL lists become empty lists, so the later size and copy calls always have a list to
     * work on.
     */
    public ColorDownloader(int color_index, List<String> smallUrls, List<String> normalUrls, int width, int height, DownloadedCallBack downloadedCallBack){
        this.owner_index=color_index;
        this.smallUrls=smallUrls==null?new ArrayList<>():smallUrls;
        this.normalUrls=normalUrls==null?new ArrayList<>():normalUrls;
        this.downloadedCallBack=downloadedCallBack;
        this.width=width;
        this.height=height;
    }

    /**
     * Synchronized so that concurrent success callbacks update the counter, the cache sets and the
     * phase flag together.
     */
    private synchronized void notifyDownLoaded(String url){
        downloadNum++;
        if(small){
            if(url!=null){
                smallCacheList.add(url);
            }
        }else{
            if(url!=null){
                normalCacheList.add(url);
            }
        }
        // Example: with 3 small URLs, the third counted success turns the phase to normal, resets
        // the count, reports onAllSuccess and starts the normal downloads; the last three steps
        // run only when a callback was given.
        if(downloadNum==smallUrls.size()&&small){
            small=false;
            if(downloadedCallBack!=null){
                downloadNum=0;
                downloadedCallBack.onAllSuccess();
                downImages(normalUrls);
            }
        }
    }

    private BitmapLoadListener bitmapLoadListener=new BitmapLoadListener() {
        @Override
        public void onSuccess(String url, Bitmap bitmap) {
            // only count downloads for the currently selected color
            if(owner_index!=color_id){
                return;
            }
            notifyDownLoaded(url);
        }

        @Override
        public void onFailure(String str, Throwable t) {
            if(downloadedCallBack!=null){
                downloadedCallBack.onDownFailed();
            }
        }
    };

    public void downPreviewToCacheByGroup() {
        smallCacheList.clear();
        normalCacheList.clear();
        downloadNum=0;
        small=true;
        downImages(smallUrls);
    }

    /**
     * The list is copied before it goes to the pool thread, so later changes to the caller's list
     * do not affect the loop.
     */
    public void downImages(List<String> urls){
        final List<String> dlUrls=new ArrayList<>(urls);
        AHThreadPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<dlUrls.size();i++){
                    try {
                        AHPictureHelper.getInstance()
                                .preloadBitmapAndKeepRefInCache(dlUrls.get(i),width,height,bitmapLoadListener);

                    }catch (IndexOutOfBoundsException e){
                    }
                }
            }
        });
    }

    public void relaseAllCache(){
        // Skips the release when there are no URLs whose references could be held.
        if(smallUrls.isEmpty()&&normalUrls.isEmpty()){
            return;
        }
        // References are released for every URL in both lists, not only those recorded as loaded,
        // and then the state returns to the small phase.
        AHPictureHelper.getInstance().releaseRefInCache(smallUrls);
        AHPictureHelper.getInstance().releaseRefInCache(normalUrls);
        smallCacheList.clear();
        normalCacheList.clear();
        downloadNum=0;
        small=true;
    }
}
