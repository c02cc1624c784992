/*
 * Prefetches video data ahead of playback, tracking in-flight work and finished lookups in two
 * copy-on-write lists. Callers pass VideoInfo entries (cache type 1) or MediaInfo entries (cache
 * type 0); each valid one becomes a MediaInfoCache that is handed to the inherited
 * preloadingVideo. For type 0 entries, the startCacheByVideoInfo override first fetches the video
 * list for the id and blocks until it returns, so the superclass step gets a chosen VideoInfo.
 * Stop methods and the app-to-background listener set each entry's cancel flag before removing it,
 * which lets a blocked lookup or running download see the cancel.
 */
package com.calbedor.mainlib.business.view.videoplayer.preloading;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.business.videopreload.VideoPreloadInfo;
import com.calbedor.business.videopreload.VideoPreloadManage;
import com.calbedor.mainlib.business.view.videoplayer.callback.IRequestPlayDataCallback;
import com.calbedor.mainlib.business.view.videoplayer.callback.IVideoInfoListModifyListener;
import com.calbedor.mainlib.business.view.videoplayer.model.MediaInfo;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoBizViewData;
import com.calbedor.mainlib.business.view.videoplayer.model.VideoInfo;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.utils.CheckUtil;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.uianalysis.AHUIAnalysis;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoLoadManage extends VideoPreloadManage {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    static volatile VideoLoadManage mVideoLoadManageInstance;

    /**
     * Entries currently being worked on; the stop methods cancel and remove from here, and
     * startPreloadDownload reads its first element as the active one.
     */
    List<MediaInfoCache> realTimeMediaInfoCacheQueue = new CopyOnWriteArrayList<MediaInfoCache>();
    /**
     * Finished type 0 lookups that carry the fetched video list and the chosen VideoInfo, kept
     * newest last and bounded in startCacheByMediaInfo.
     */
    List<MediaInfoCache> cacheMediaInfoCaches = new CopyOnWriteArrayList<MediaInfoCache>();

    private VideoLoadManage(Context applicationContext) {
    }

    /**
     * Only the first call's context reaches the constructor; later calls return the same instance
     * whatever context they pass.
     */
    public static VideoLoadManage getInstance(Context paramContext) {
        if (mVideoLoadManageInstance == null){
            synchronized (VideoLoadManage.class){
                if (mVideoLoadManageInstance == null){
                    mVideoLoadManageInstance = new VideoLoadManage(paramContext);
                }
            }
        }
        return mVideoLoadManageInstance;
    }

    @Override
    public void init(Context appContext) {
        super.init(appContext);
        try {
            AHUIAnalysis.getInstance().addAppForeBackSwitchListener(new AHUIAnalysis.AppForeBackSwitchListener() {
                @Override
                public void onAppSwitchToBackground() {
                    stopAllMediaInfoCache();
                }
                @Override
                public void onAppSwitchToForeground() {
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Cancels and empties the real-time list but leaves finished lookups in the cached list, so
     * they can still be reused when the app returns.
     */
    public void stopAllMediaInfoCache() {
        try {
            LogUtil.i("VideoPreloadManage", "清除下载缓存队列");
            synchronized (realTimeMediaInfoCacheQueue) {
                // Walking from the end lets remove(i) run without shifting entries not yet
                // visited.
                for (int i = realTimeMediaInfoCacheQueue.size() - 1; i >= 0; i--) {
                    realTimeMediaInfoCacheQueue.get(i).setCancel(true);
                    realTimeMediaInfoCacheQueue.remove(i);
                }
            }
            LogUtil.d("VideoPreloadManage", "当前队列个数：" + realTimeMediaInfoCacheQueue.size());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Snapshots the list with toArray so the null check and the reads below all use the same head
     * entry. If the head has a non-empty service id, that id is returned and nothing new starts;
     * otherwise the given videos are preloaded and null is returned.
     */
    public synchronized String startPreloadDownload(VideoInfo... paramArrayOfVideoInfo) {
        Object[] queue = realTimeMediaInfoCacheQueue.toArray();
        MediaInfoCache head = queue.length == 0 ? null : (MediaInfoCache) queue[0];
        if (head == null
                || CheckUtil.isEmpty(head.getVideoInfo())
                || CheckUtil.isEmpty(head.getVideoInfo().getServiceId())) {
            LogUtil.d("VideoPreloadManage", "no downloading videoinfo");
            startPreloadingVideo(paramArrayOfVideoInfo);
            return null;
        }
        LogUtil.d("VideoPreloadManage", "VideoInfo-downloading->" + head.getVideoInfo().getServiceId());
        return head.getVideoInfo().getServiceId();
    }

    /**
     * Same rule as the VideoInfo overload, but checks the head's MediaInfo service id, so a head
     * that holds only a VideoInfo counts as idle here.
     */
    public synchronized String startPreloadDownload(MediaInfo... paramArrayOfMediaInfo) {
        Object[] queue = realTimeMediaInfoCacheQueue.toArray();
        MediaInfoCache head = queue.length == 0 ? null : (MediaInfoCache) queue[0];
        if (head == null
                || CheckUtil.isEmpty(head.getMediaInfo())
                || CheckUtil.isEmpty(head.getMediaInfo().getServiceId())) {
            LogUtil.d("VideoPreloadManage", "no downloading MediaInfo");
            startPreloadingVideo(paramArrayOfMediaInfo);
            return null;
        }
        LogUtil.d("VideoPreloadManage", "MediaInfo-downloading->" + head.getMediaInfo().getServiceId());
        return head.getMediaInfo().getServiceId();
    }

    /**
     * Uses an empty batch id, and stopPreloadingVideo(String) ignores empty ids, so entries
     * started this way can only be stopped by video id or by stopAllMediaInfoCache.
     */
    public void startPreloadingVideo(VideoInfo... paramArrayOfVideoInfo) {
        startPreloadingVideo("", paramArrayOfVideoInfo);
    }

    public void startPreloadingVideo(String downloadBatchId, VideoInfo... paramArrayOfVideoInfo) {
        // Does nothing off Wi-Fi or on a null array; on Wi-Fi each video is marked non-mobile so
        // the 512000-byte cap below is not applied.
        if (NetUtil.isWifi() && paramArrayOfVideoInfo!=null){
            for(VideoInfo vi: paramArrayOfVideoInfo){
                vi.setMobileNet(false);
            }
            startPreloadingVideoToMobile(downloadBatchId, paramArrayOfVideoInfo);
        }
    }

    /**
     * Skips null entries, entries missing a play url or id, and entries with a pre-cache ratio of
     * 0, then builds type 1 caches that keep the batch id and the ratio as download percentage.
     */
    public void startPreloadingVideoToMobile(String downloadBatchId, VideoInfo... paramArrayOfVideoInfo) {
        if (paramArrayOfVideoInfo != null) {
            List<MediaInfoCache> mVideoPreloadingInfos = new ArrayList<>();
            for (VideoInfo videoInfo : paramArrayOfVideoInfo) {
                if (CheckUtil.isEmpty(videoInfo) || TextUtils.isEmpty(videoInfo.getPlayurl()) || TextUtils.isEmpty(videoInfo.getId()))
                    continue ;
                float ratio=videoInfo.getPreCacheRatio();
                if(ratio==0){
                    continue;
                }
                MediaInfoCache mMIC = new MediaInfoCache();
                mMIC.setCacheType(1);
                mMIC.setVideoInfo(videoInfo);
                mMIC.setBatchId(downloadBatchId);
                mMIC.setVideoDownloadPercentage(videoInfo.getPreCacheRatio());
                // 移动网络下最多下载512k
                if (videoInfo.isMobileNet()){
                    mMIC.setVideoMaxLength(512000);
                }
                mVideoPreloadingInfos.add(mMIC);
            }
            // On a mobile network only the first three valid entries are kept; for example five
            // valid videos yield caches for the first three. subList is a view of the local list,
            // which is not used elsewhere.
            if (NetUtil.isMobile() && mVideoPreloadingInfos.size() > 3){
                mVideoPreloadingInfos=mVideoPreloadingInfos.subList(0,3);
            }
            LogUtil.d("VideoPreloadManage", "入队size:" + mVideoPreloadingInfos.size());
            startPreloadingMediaInfoCache(mVideoPreloadingInfos);
        }
    }

    public void startPreloadingVideo(MediaInfo... paramArrayOfMediaInfo) {
        startPreloadingVideo("", null, paramArrayOfMediaInfo);
    }

    public void startPreloadingVideo(IVideoInfoListModifyListener paramIVideoInfoListModifyListener, MediaInfo... paramArrayOfMediaInfo) {
        startPreloadingVideo("", paramIVideoInfoListModifyListener, paramArrayOfMediaInfo);
    }

    public void startPreloadingVideo(String downloadBatchId, MediaInfo... paramArrayOfMediaInfo) {
        startPreloadingVideo(downloadBatchId, null, paramArrayOfMediaInfo);
    }

    /**
     * Wi-Fi gate as in the VideoInfo overload; the optional listener travels with each cache and
     * later picks the play position from the fetched list.
     */
    public void startPreloadingVideo(String downloadBatchId, IVideoInfoListModifyListener paramIVideoInfoListModifyListener, MediaInfo... paramArrayOfMediaInfo) {
        if (NetUtil.isWifi() && paramArrayOfMediaInfo!=null){
            for(MediaInfo mi: paramArrayOfMediaInfo){
                mi.setMobileNet(false);
            }
            startPreloadingVideoToMobile(downloadBatchId, paramIVideoInfoListModifyListener, paramArrayOfMediaInfo);
        }
    }

    /**
     * Only a non-empty mVId is required here, since the play url is not known until the list for
     * that id has been fetched.
     */
    public void startPreloadingVideoToMobile(String downloadBatchId, IVideoInfoListModifyListener paramIVideoInfoListModifyListener, MediaInfo... paramArrayOfMediaInfo) {
        if (paramArrayOfMediaInfo != null) {
            List<MediaInfoCache> mVideoPreloadingInfos = new ArrayList<>();
            for (MediaInfo mediaInfo : paramArrayOfMediaInfo) {
                if (CheckUtil.isEmpty(mediaInfo) || TextUtils.isEmpty(mediaInfo.mVId))
                    continue ;
                float ratio=mediaInfo.getPreCacheRatio();
                if(ratio==0){
                    continue;
                }
                MediaInfoCache mMIC = new MediaInfoCache();
                mMIC.setMediaInfo(mediaInfo);
                mMIC.setCacheType(0);
                mMIC.setBatchId(downloadBatchId);
                mMIC.setVideoDownloadPercentage(mediaInfo.getPreCacheRatio());
                mMIC.setVideoInfoListModifyListener(paramIVideoInfoListModifyListener);
                // 移动网络下最多下载512k
                if (mediaInfo.isMobileNet()){
                    mMIC.setVideoMaxLength(512000);
                }
                mVideoPreloadingInfos.add(mMIC);
            }
            if (NetUtil.isMobile() && mVideoPreloadingInfos.size() > 3){
                mVideoPreloadingInfos=mVideoPreloadingInfos.subList(0,3);
            }
            startPreloadingMediaInfoCache(mVideoPreloadingInfos);
        }
    }

    /**
     * Entries are passed on in list order; a null list is ignored.
     */
    public void startPreloadingMediaInfoCache(List<MediaInfoCache> paramList) {
        if (paramList != null) {
            for (MediaInfoCache mic : paramList) {
                preloadingVideo(mic);
            }
        }
    }

    /**
     * Matches only type 1 entries by id and stops after the first match per video, scanning from
     * the end, so the most recently added matching entry is the one cancelled.
     */
    public void stopPreloadingVideo(VideoInfo... paramArrayOfVideoInfo) {
        if (paramArrayOfVideoInfo != null) {
            try {
                synchronized (realTimeMediaInfoCacheQueue) {
                    for(VideoInfo vi: paramArrayOfVideoInfo){
                        for (int i = realTimeMediaInfoCacheQueue.size() - 1; i >= 0; i--) {
                            MediaInfoCache mic = realTimeMediaInfoCacheQueue.get(i);
                            if (mic.getCacheType()==1 && vi.getId().equals(mic.getVideoInfo().getId())) {
                                mic.setCancel(true);
                                realTimeMediaInfoCacheQueue.remove(mic);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Unlike the VideoInfo overload, removes every matching entry in both lists. Cached entries
     * are removed without setting cancel because their lookup has already finished.
     */
    public void stopPreloadingVideo(MediaInfo... paramArrayOfVideoInfo) {
        if (paramArrayOfVideoInfo != null) {
            try {
                synchronized (realTimeMediaInfoCacheQueue) {
                    for (MediaInfo vi : paramArrayOfVideoInfo) {
                        for (int i = realTimeMediaInfoCacheQueue.size() - 1; i >= 0; i--) {
                            MediaInfoCache mic = realTimeMediaInfoCacheQueue.get(i);
                            if (mic.getMediaInfo() != null && vi.mVId.equals(mic.getMediaInfo().mVId)) {
                                mic.setCancel(true);
                                realTimeMediaInfoCacheQueue.remove(mic);
                            }
                        }
                    }
                }
                synchronized (cacheMediaInfoCaches) {
                    for (MediaInfo vi : paramArrayOfVideoInfo) {
                        for (int i = cacheMediaInfoCaches.size() - 1; i >= 0; i--) {
                            MediaInfoCache mic = cacheMediaInfoCaches.get(i);
                            if (vi.mVId.equals(mic.getMediaInfo().mVId)) {
                                cacheMediaInfoCaches.remove(mic);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A null or empty batch id returns at once, so entries that share the default empty id are
     * never stopped here.
     */
    public void stopPreloadingVideo(String downloadBatchId) {
        try {
            if (TextUtils.isEmpty(downloadBatchId)) {
                return;
            }
            synchronized (realTimeMediaInfoCacheQueue) {
                for (int i = realTimeMediaInfoCacheQueue.size() - 1; i >= 0; i--) {
                    MediaInfoCache mic = realTimeMediaInfoCacheQueue.get(i);
                    if (downloadBatchId.equals(mic.getBatchId())) {
                        mic.setCancel(true);
                        realTimeMediaInfoCacheQueue.remove(mic);
                    }
                }
            }
            synchronized (cacheMediaInfoCaches) {
                for (int i = cacheMediaInfoCaches.size() - 1; i >= 0; i--) {
                    MediaInfoCache mic = cacheMediaInfoCaches.get(i);
                    if (downloadBatchId.equals(mic.getBatchId())) {
                        cacheMediaInfoCaches.remove(mic);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns early for anything that is not a MediaInfoCache (the failed cast is caught), for
     * null, for type 1 entries and for entries without an mVId.
     */
    private void startCacheByMediaInfo(VideoPreloadInfo videoPreloadInfo) {
        MediaInfoCache nowMediaInfoCache;
        try {
            nowMediaInfoCache=(MediaInfoCache) videoPreloadInfo;
        } catch (Exception ex) {
            return;
        }
        if (videoPreloadInfo == null || nowMediaInfoCache.getCacheType() != 0) {
            return;
        }
        if (nowMediaInfoCache.getMediaInfo() == null || TextUtils.isEmpty(nowMediaInfoCache.getMediaInfo().mVId)) {
            return;
        }
        // Reuses an earlier lookup for the same mVId: copies its chosen VideoInfo and list and
        // skips the network request.
        for (MediaInfoCache mic : cacheMediaInfoCaches) {
            if (mic.getMediaInfo() != null) {
                if (mic.getMediaInfo().mVId.equals(nowMediaInfoCache.getMediaInfo().mVId)) {
                    nowMediaInfoCache.setVideoInfo(mic.getVideoInfo());
                    nowMediaInfoCache.setLoadVideoInfos(mic.getLoadVideoInfos());
                    LogUtil.i("VideoPreloadManage", "此VID获取视频列表已经缓存直接放过：" + nowMediaInfoCache.getMediaInfo().mVId);
                    return;
                }
            }
        }
        if (nowMediaInfoCache.isCancel()) {
            LogUtil.i("VideoPreloadManage", "此VID获取缓存已经取消" + nowMediaInfoCache.getMediaInfo().mVId);
            realTimeMediaInfoCacheQueue.remove(nowMediaInfoCache);
            return;
        }
        LogUtil.i("VideoPreloadManage", "开始通过VID获取视频列表 剩余大小：" + realTimeMediaInfoCacheQueue.size());
        // One-element array so the anonymous callback can clear a flag the polling loop below
        // reads.
        final boolean[] lookThread = new boolean[1];
        lookThread[0] = true;
        // The callback may run on another thread; this method waits below until it clears the
        // flag, the entry is cancelled, or time runs out.
        nowMediaInfoCache.startVideoServant(new IRequestPlayDataCallback() {
            @Override
            public void onSuccess(List<VideoInfo> paramArrayList) {
                LogUtil.i("VideoPreloadManage", "开始通过VID获取视频列表-成功：" + nowMediaInfoCache.getMediaInfo().mVId);
                // Returns without clearing the flag; the polling loop then sees the cancel on its
                // next check and removes the entry.
                if (nowMediaInfoCache.isCancel()) {
                    return;
                }
                nowMediaInfoCache.setLoadVideoInfos(paramArrayList);
                // A listener, when set, picks the index; otherwise VideoBizViewData decides. A
                // negative index leaves the entry's VideoInfo unchanged.
                int position = -1;
                if (nowMediaInfoCache.getVideoInfoListModifyListener() != null) {
                    position = nowMediaInfoCache.getVideoInfoListModifyListener().getVideoIndex(paramArrayList);
                } else {
                    position = VideoBizViewData.getPlayPosition(mContext, paramArrayList);
                }
                if (position >= 0) {
                    nowMediaInfoCache.setVideoInfo(nowMediaInfoCache.getLoadVideoInfos().get(position));
                }
                lookThread[0] = false;
                // Drops the oldest entry only when size exceeds 20 before adding, so the list tops
                // out at 21: at 21 entries one is removed and one added, still 21.
                synchronized (cacheMediaInfoCaches) {
                    if (cacheMediaInfoCaches.size() > 20) {
                        cacheMediaInfoCaches.remove(0);
                    }
                    cacheMediaInfoCaches.add(nowMediaInfoCache);
                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.i("VideoPreloadManage", "开始通过VID获取视频列表-失败" + errorMsg);
                lookThread[0] = false;
            }
        });
        // 阻塞等待视频列表返回，超时或被取消时出队
        long starttime = System.currentTimeMillis();
        // This polls every 100 ms and gives up after 15000 ms, about 150 polls. On timeout or
        // cancel the entry is removed from the real-time queue. On success or error the callback
        // clears the flag and the loop ends. An interrupt is logged, kept on the thread, and the
        // entry is removed.
        while (lookThread[0]) {
            try {
                Thread.sleep(100);
                long time=(System.currentTimeMillis() - starttime);
                if (time > 15000) {
                    LogUtil.i("VideoPreloadManage", "开始通过VID获取视频列表-下载超时：" + nowMediaInfoCache.getMediaInfo().mVId);
                    realTimeMediaInfoCacheQueue.remove(nowMediaInfoCache);
                    return;
                }
                if (nowMediaInfoCache.isCancel()) {
                    LogUtil.i("VideoPreloadManage", "开始通过VID获取视频列表-外部取消：" + nowMediaInfoCache.getMediaInfo().mVId);
                    realTimeMediaInfoCacheQueue.remove(nowMediaInfoCache);
                    return;
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Thread.currentThread().interrupt();
                realTimeMediaInfoCacheQueue.remove(nowMediaInfoCache);
                return;
            }
        }
    }

    /**
     * Scans from the end so the newest cached lookup for an mVId wins; returns null for an empty
     * id or no match.
     */
    public MediaInfoCache findCacheByMediaInfo(String Vid) {
        if (!TextUtils.isEmpty(Vid)) {
            for (int i = cacheMediaInfoCaches.size() - 1; i >= 0; i--) {
                MediaInfoCache mic = cacheMediaInfoCaches.get(i);
                if (Vid.equals(mic.getMediaInfo().mVId)) {
                    return mic;
                }
            }
        }
        return null;
    }

    /**
     * Matches the VideoInfo chosen from the fetched list; entries with no chosen VideoInfo are
     * skipped, and the newest match is returned.
     */
    public MediaInfoCache findCacheByVideoId(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            for (int i = cacheMediaInfoCaches.size() - 1; i >= 0; i--) {
                MediaInfoCache mic = cacheMediaInfoCaches.get(i);
                if (mic.getVideoInfo() != null && videoId.equals(mic.getVideoInfo().getId())) {
                    return mic;
                }
            }
        }
        return null;
    }

    @Override
    protected void startCacheByVideoInfo(VideoPreloadInfo videoPreloadInfo){
        startCacheByMediaInfo(videoPreloadInfo);
        super.startCacheByVideoInfo(videoPreloadInfo);
    }
}
