/*
 * Loads the data for a two-channel home page, where channel 1 and channel 2 choose between two
 * sets of content, in two ways. Over the network, servant objects fetch the data and the results
 * go to SecureResponseListener callbacks. From the local AHCache store, AsyncTask subclasses parse
 * stored JSON, or JSON built into the code when nothing is stored, and pass the results to the
 * presenter's IloadCaChe callbacks on the main thread. The brand-list and dynamic servants are
 * created lazily, shared by both paths and released in onDestroy. No order between a load call and
 * its cache twin is enforced, so either may deliver first.
 */
package com.calbedor.main.carspeed.fragment.mainpagenew.model;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.main.carspeed.bean.BrandBean;
import com.calbedor.main.carspeed.bean.HomeEntryInfoBean;
import com.calbedor.main.carspeed.bean.IntelInfo;
import com.calbedor.main.carspeed.fragment.mainpagenew.persenter.MainPageNewStylePersenter;
import com.calbedor.main.carspeed.servant.CarHomeIntelServant;
import com.calbedor.main.carspeed.servant.FindCarBaseServant;
import com.calbedor.main.carspeed.servant.FindCarDynamicServant;
import com.calbedor.main.carspeed.servant.NewEnergyCarBaseServant;
import com.calbedor.main.carspeed.servant.iterface.NetResponseListener;
import com.calbedor.main.carspeed.storage.CarInitDataContants;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.main.carspeed.util.NetUtil;
import com.calbedor.main.carspeed.util.RequestUtil;
import com.calbedor.mainlib.common.mvp.SecureResponseListener;
import com.calbedor.mvp.base.IBaseModel;
import com.calbedor.net.cache.AHCache;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找车与新能源 Model
 */

public class MainPageNewStyleModelImpl implements IBaseModel {
    /**
     * Log tag for the exception text that the brand-list and dynamic cache tasks catch and
     * swallow. The recommended-brand cache task does not use it and prints a stack trace instead,
     * so its failures appear in a different place in the logs.
     */
    private static final String TAG = "FindCarAndNewEnergyCarModelImpl";
    /**
     * Created lazily by loadCarBaseData or loadCarBaseDataFromCache, whichever runs first, and
     * shared from then on. The network call uses it to fetch. BaseDataAsyncTask uses only its
     * cache key and its parser. onDestroy hands it to RequestUtil.releaseRequest but does not
     * clear the field.
     */
    private FindCarBaseServant mFindCarBaseServant;
    /**
     * Shared in the same way as the find-car servant by loadNewEnergyBaseData,
     * loadNewEnergyBaseDataFromCache and CarBaseDataAsyncTask. Whichever of the two load methods
     * runs first constructs it, with identical arguments, so the object does not depend on which
     * path created it.
     */
    private NewEnergyCarBaseServant mNewEnergyCarBaseServant;
    /**
     * Built with the channelid of the first loadDynamicData or loadDynamicDataFromCache call and
     * reused afterwards. A later call with another channelid still requests through, and reads the
     * cache key of, the servant made for the first channel. Example: calling with 1 and then with
     * 2 leaves both calls on the servant built for 1.
     */
    private FindCarDynamicServant mFindCarDynamicServant;
    /**
     * Callback for BaseDataAsyncTask, overwritten by each loadCarBaseDataFromCache. The task reads
     * this field when it finishes, not when it starts. If two loads overlap, both results go to
     * the callback that was stored last, and the earlier caller receives nothing.
     */
    private MainPageNewStylePersenter.IloadCaChe mBaseCaChe;
    /**
     * Callback for DynamicDataAsyncTask. It is held in a field and read at delivery time, so it
     * follows the same last-writer rule as mBaseCaChe when dynamic cache loads overlap.
     */
    private MainPageNewStylePersenter.IloadCaChe mDynamicCaChe;
    private MainPageNewStylePersenter.IloadCaChe mIntelCaChe;
    private Activity activity;
    /**
     * Replaced on every loadIntelInfoData after the old one is released. The cache task builds
     * its own servant and leaves this field alone.
     */
    private CarHomeIntelServant mCarHomeIntelServant;

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    /**
     * 关于车的首页找车，基础信息请求
     */
    public void loadCarBaseData(final SecureResponseListener<Map<String, List<BrandBean>>> mapSecureResponseListener) {
        // Only the first call constructs the servant, with ReadNetOnly and true. These are the
        // same arguments the cache loader uses, so whichever path creates it first yields an
        // equivalent object for the other path.
        if (mFindCarBaseServant == null) {
            mFindCarBaseServant = new FindCarBaseServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, true);
        }
        // When NetUtil.intercept answers true for this servant, the method returns at once. No
        // request is sent and neither callback of the caller's listener is called, so a caller
        // must not wait for one. loadDynamicData and loadIntelInfoData make no such check.
        if (NetUtil.intercept(mFindCarBaseServant)) return;

        // The anonymous listener captures the caller's listener. A null caller listener is
        // accepted: the request still runs, and its outcome is only logged.
        mFindCarBaseServant.getFindCarBrandsData(new NetResponseListener<Map<String, List<BrandBean>>>() {
            // Nothing is done when the request starts, so a caller that needs a loading indicator
            // has to set it before calling this method.
            @Override
            public void onStart(Object Tag) {
            }

            @Override
            public void onResponse(int MojorKey, Map<String, List<BrandBean>> data, EDataFrom from, Object Tag) {
                LogUtil.d("dev_a", "找车base接口回来: ");
                // NetUtil.insertTimestamp is called only after a successful response, and before
                // the caller's listener is told. A failed request leaves it untouched. It receives
                // the same servant object that the intercept check above is given.
                NetUtil.insertTimestamp(mFindCarBaseServant);
                if (mapSecureResponseListener != null) {
                    // Data, source and tag are passed on unchanged, and any check of their content
                    // is left to the listener. This path calls onReceiveData, while the new-energy
                    // loader calls onSecureReceiveData on the same listener type.
                    mapSecureResponseListener.onReceiveData(data, from, Tag);
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                LogUtil.d("dev_a", "找车base接口失败: ");
                if (mapSecureResponseListener != null) {
                    // Failures reach the listener through onFailure with the error and tag as
                    // given. This is unlike the new-energy base and dynamic loaders, which only
                    // log a failure and give the caller no signal.
                    mapSecureResponseListener.onFailure(error, tag);
                }
            }
        });
    }

    /**
     * 新能源 首页找车，基础信息请求
     */
    public void loadNewEnergyBaseData(final SecureResponseListener<Map<String, List<BrandBean>>> mapSecureResponseListener) {
        // Mirrors loadCarBaseData with the new-energy servant. The servant is created on first use
        // with the same arguments as in loadNewEnergyBaseDataFromCache, so the two paths share one
        // object.
        if (mNewEnergyCarBaseServant == null) {
            mNewEnergyCarBaseServant = new NewEnergyCarBaseServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, true);
        }
        // Same early return as the find-car loader: when intercepted, no request is made and no
        // callback fires.
        if (NetUtil.intercept(mNewEnergyCarBaseServant)) return;

        mNewEnergyCarBaseServant.getFindCarBrandsData(new NetResponseListener<Map<String, List<BrandBean>>>() {
            @Override
            public void onStart(Object Tag) {
            }

            @Override
            public void onResponse(int MojorKey, Map<String, List<BrandBean>> data, EDataFrom from, Object Tag) {
                LogUtil.d("dev_a", "新能源base接口回来: ");
                // As in the find-car loader, the timestamp is recorded only on success, and before
                // the listener is called.
                NetUtil.insertTimestamp(mNewEnergyCarBaseServant);
                if (mapSecureResponseListener != null) {
                    // Unlike loadCarBaseData, the result goes to onSecureReceiveData. A presenter
                    // must therefore handle new-energy brand data in that method and not in
                    // onReceiveData, or the data is never shown.
                    mapSecureResponseListener.onSecureReceiveData(data, from, Tag);
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                // Only a log line is written. The caller's listener gets no onFailure, so a caller
                // waiting to clear a loading state gets no signal from this method when the
                // request fails.
                LogUtil.d("dev_a", "新能源base接口失败: ");
            }
        });
    }

    /**
     * 关于车的首页找车，基础信息请求缓存
     */
    public void loadCarBaseDataFromCache(MainPageNewStylePersenter.IloadCaChe iLoadCaCheImpl) {
        // Stored before the task starts, so that the task's onPostExecute, which reads this field,
        // finds it. A later call replaces it for any task that is still running.
        mBaseCaChe = iLoadCaCheImpl;
        // Created here if the network loader has not done so yet, because BaseDataAsyncTask needs
        // this servant's cache key and parser. Without the servant the task would deliver its
        // empty default map.
        if (mFindCarBaseServant == null) {
            mFindCarBaseServant = new FindCarBaseServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, true);
        }
        // Runs on the shared AsyncTask thread pool, so this task does not wait behind the default
        // serial AsyncTask queue.
        new BaseDataAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 关于车推荐品牌的缓存
     */
    public void loadCarIntelInfoFromCache(MainPageNewStylePersenter.IloadCaChe iLoadCaCheImpl, int channelId) {
        // No field is touched. The callback and channelId go into the task, and the task builds
        // its own servant, so this call neither needs nor disturbs the servant held for
        // loadIntelInfoData and may run before or after it.
        new CarHomeIntelAsyncTask(iLoadCaCheImpl,channelId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 新能源 首页找车，基础信息请求缓存
     */
    public void loadNewEnergyBaseDataFromCache(MainPageNewStylePersenter.IloadCaChe iLoadCaChe) {
        // Created here if needed, since CarBaseDataAsyncTask skips all reading when the servant is
        // null and then delivers its empty default map.
        if (mNewEnergyCarBaseServant == null) {
            mNewEnergyCarBaseServant = new NewEnergyCarBaseServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, true);
        }
        // The callback is handed to the task, not stored, and the shared AsyncTask thread pool
        // runs it.
        new CarBaseDataAsyncTask(iLoadCaChe).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 首页的动态信息，会根据channelid（1找车2新能源）不同而不同
     */
    public void loadDynamicData(final SecureResponseListener<HomeEntryInfoBean> mapSecureResponseListener, int channelid) {

        // Only the first call's channelid is used to build the servant. A later call with a
        // different channelid reuses the existing servant, so the channel of a request is fixed by
        // whichever dynamic loader ran first.
        if (mFindCarDynamicServant == null) {
            mFindCarDynamicServant = new FindCarDynamicServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, true, channelid);
        }
        // No NetUtil.intercept check and no timestamp are made here, unlike the two base loaders,
        // so every call issues a request through the servant.
        mFindCarDynamicServant.getCarNavigateData(new NetResponseListener<HomeEntryInfoBean>() {
            @Override
            public void onStart(Object Tag) {
            }

            @Override
            public void onResponse(int MojorKey, HomeEntryInfoBean data, EDataFrom from, Object Tag) {
                LogUtil.d("dev_a", "找车dynamic接口回来: ");
                if (mapSecureResponseListener != null) {
                    // Passed on with source and tag unchanged. The caller's listener may be null,
                    // in which case the response is dropped after the log line.
                    mapSecureResponseListener.onReceiveData(data, from, Tag);
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                // Only logged. The caller's listener receives no onFailure from this method.
                LogUtil.d("dev_a", "找车dynamic接口失败: ");
            }
        });
    }


    /**
     * 首页的动态信息，会根据channelid（1找车2新能源）不同而不同，缓存
     */
    public void loadDynamicDataFromCache(MainPageNewStylePersenter.IloadCaChe iLoadCaChe, int channelid) {
        // Stored for DynamicDataAsyncTask to read when it finishes. If tasks overlap, the callback
        // from the last call receives every result.
        mDynamicCaChe = iLoadCaChe;
        if (mFindCarDynamicServant == null) {
            // Created here with this call's channelid only if neither dynamic loader has run
            // before. Otherwise the existing servant and its original channel are kept.
            mFindCarDynamicServant = new FindCarDynamicServant(AHBaseServant.ReadCachePolicy.ReadNetOnly, true, channelid);
        }
        // The channelid is passed as the task parameter, so the task picks its built-in fallback
        // by this call's channel. It still reads the cache key of the servant, which may have been
        // built for another channel.
        new DynamicDataAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, channelid);

    }

    /**
     * 品牌推荐接口
     */
    public void loadIntelInfoData(int channelId,SecureResponseListener<IntelInfo>  secureResponseListener){
        // The previous servant is handed to RequestUtil.releaseRequest before the field is
        // overwritten. After that, no other reference remains through which it could be released.
        // On the first call the field still holds null.
        cancelOtherRequest();//一个时刻只能有一个请求
        // A fresh servant is built on each call, unlike the other loaders, so each request carries
        // the channelId of that call. The arguments match those the cache task uses, so both read
        // the same cache key for a given channel.
        mCarHomeIntelServant = new CarHomeIntelServant(1,channelId,true,AHBaseServant.ReadCachePolicy.ReadNetOnly);
        mCarHomeIntelServant.getHotBrandData(new NetResponseListener<IntelInfo>() {
            @Override
            public void onStart(Object Tag) {

            }

            @Override
            public void onResponse(int MojorKey, IntelInfo data, EDataFrom from, Object Tag) {
                // A null listener is accepted, and the response is then dropped.
                if(secureResponseListener != null)
                {
                    secureResponseListener.onReceiveData(data,from,Tag);
                }
            }

            @Override
            public void onFailed(int MojorKey, AHError error, Object tag) {
                if(secureResponseListener != null)
                {
                    // Failures are forwarded with the error and tag as received, so the caller can
                    // end any pending state for this request.
                    secureResponseListener.onFailure(error,tag);
                }
            }
        });

    }

    /**
     * Used by loadIntelInfoData before each new request and by onDestroy. It reaches only the
     * servant held in the field, never the one built inside CarHomeIntelAsyncTask.
     */
    private void cancelOtherRequest() {
        RequestUtil.releaseRequest(mCarHomeIntelServant);
    }


    /**
     * The intel, find-car base, new-energy base and dynamic servants are released here. Cache
     * tasks already running are not cancelled and still deliver to their callbacks in onPostExecute.
     */
    public void onDestroy() {
        // The intel servant is released through the same helper that runs before each new
        // recommended-brand request.
        cancelOtherRequest();
        RequestUtil.releaseRequest(mFindCarBaseServant);
        RequestUtil.releaseRequest(mNewEnergyCarBaseServant);
        // The fields keep their references after release. A load method called after onDestroy
        // therefore finds a non-null field and reuses the released servant instead of creating a
        // new one.
        RequestUtil.releaseRequest(mFindCarDynamicServant);
    }

    /**
     * Cache loader for the find-car brand list. It reads its servant and its callback from the
     * enclosing model's fields instead of holding its own, so it relies on
     * loadCarBaseDataFromCache having set both before starting it.
     */
    class BaseDataAsyncTask extends AsyncTask<Void, Integer, Map<String, List<BrandBean>>> {
        Map<String, List<BrandBean>> map;

        BaseDataAsyncTask() {
            // Starts as an empty map, so the callback gets a non-null map when the servant is null
            // or when reading or parsing throws before any assignment.
            map = new HashMap<>();
        }

        @Override
        protected Map<String, List<BrandBean>> doInBackground(Void... params) {
            // Everything inside is guarded. Any exception from the cache read or the parser is
            // logged under TAG and the task still returns a value, so onPostExecute runs in every
            // case.
            try {
                // The shown code only ever stores a non-null servant in this field and creates it
                // before starting this task, so this check passes when the task comes from
                // loadCarBaseDataFromCache.
                if (mFindCarBaseServant != null) {
                    // TextUtils.isEmpty treats both null and an empty string as missing. A cache
                    // that was never written and one written as an empty string both take the
                    // built-in fallback.
                    if (TextUtils.isEmpty(AHCache.readCache(mFindCarBaseServant.getCacheKey()))) {
                        // The built-in fallback is kept in three string constants of
                        // CarInitDataContants. They are joined in this order before parsing and
                        // form one document only together, so changing the order or dropping a
                        // part breaks the parse.
                        map = mFindCarBaseServant.parseJsonData(CarInitDataContants.FINDCARBASESERVANT_ONE + CarInitDataContants.FINDCARBASESERVANT_TWO + CarInitDataContants.FINDCARBASESERVANT_THREE);
                    } else {
                        // The cache is read a second time here instead of reusing the first read,
                        // so the text parsed is whatever the store holds at this moment.
                        map = mFindCarBaseServant.parseJsonData(AHCache.readCache(mFindCarBaseServant.getCacheKey()));
                    }
                }
            } catch (Exception e) {
                // On failure, map keeps the value it had before the throwing call, which is the
                // empty map from the constructor because the only assignment is the one that
                // failed.
                LogUtil.i(TAG, e.toString());
            }
            // May be null if parseJsonData returns null. The callback receives it as it is.
            return map;
        }

        /**
         * Runs on the main thread after doInBackground returns.
         */
        @Override
        protected void onPostExecute(Map<String, List<BrandBean>> map) {
            // Read now and not when the task started, so the callback stored by the latest
            // loadCarBaseDataFromCache receives the result. If the field is null, the result is
            // dropped without a log line.
            if (mBaseCaChe != null) {
                LogUtil.d("dev_a", "找车base接口缓存回来: ");
                // The map goes to setBaseData, the same method the new-energy cache task calls.
                // The two paths differ only in which callback object receives the call.
                mBaseCaChe.setBaseData(map);
            }
        }
    }

    /**
     * Cache loader for the new-energy brand list. Unlike BaseDataAsyncTask it keeps its callback
     * in its own field, so overlapping loads each deliver to the callback they started with. The
     * servant is still read from the enclosing model.
     */
    class CarBaseDataAsyncTask extends AsyncTask<Void, Integer, Map<String, List<BrandBean>>> {
        Map<String, List<BrandBean>> map;
        MainPageNewStylePersenter.IloadCaChe iLoadCaChe;

        CarBaseDataAsyncTask(MainPageNewStylePersenter.IloadCaChe iLoadCaChe) {
            // Empty map as the default result, delivered when the servant is null or when reading
            // or parsing throws.
            map = new HashMap<>();
            // Captured once at construction, so later cache loads do not redirect this task's
            // result.
            this.iLoadCaChe = iLoadCaChe;
        }

        @Override
        protected Map<String, List<BrandBean>> doInBackground(Void... params) {
            try {
                // loadNewEnergyBaseDataFromCache creates the servant before starting this task,
                // and no shown code sets the field back to null.
                if (mNewEnergyCarBaseServant != null) {
                    // Null and empty strings both count as no cache, as in the find-car task.
                    if (TextUtils.isEmpty(AHCache.readCache(mNewEnergyCarBaseServant.getCacheKey()))) {
                        // Unlike the find-car task, the fallback is written inline as one JSON
                        // literal. It holds a result object with brandlist entries, each pairing
                        // an initial letter with a list of brands that have id, name, image link
                        // and state, followed by returncode and message. It goes through the same
                        // parseJsonData as cached text, so it must keep the layout that method
                        // expects.
                        map = mNewEnergyCarBaseServant.parseJsonData("{\"result\":{\"brandlist\":" +
                                "[{\"letter\":\"A\",\"list\":[" +
                                "{\"id\":33,\"name\":\"奥迪\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M0B/AE/B3/brandpic__wKgHEVs9u5WAV441AAAKdxZGE4U148.png\",\"state\":1}," +
                                "{\"id\":35,\"name\":\"阿斯顿·马丁\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g24/M01/82/2B/brandpic__ChwFjl7LjQ2AP3opAAAZdf47yLI833.png\",\"state\":0}," +
                                "{\"id\":272,\"name\":\"ARCFOX极狐\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g21/M06/5F/75/brandpic__ChsEdmATuFGAJ6LHAAAMk3ugjWo809.png\",\"state\":1}," +
                                "{\"id\":431,\"name\":\"Aviar\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g25/M07/AE/43/brandpic__ChsEel8rbG6ALvsaAAAWP1gBSLA065.png\",\"state\":0}," +
                                "{\"id\":410,\"name\":\"APEX\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M05/AD/C8/brandpic__ChcCR15GEemAGrC4AAAuVA4lsGA970.png\",\"state\":0}," +
                                "{\"id\":397,\"name\":\"Aspark\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g1/M0B/26/7C/brandpic__ChcCQ13LZUyAUSmsAABeKu3ALHg887.png\",\"state\":0}," +
                                "{\"id\":347,\"name\":\"Atlis\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g2/M03/9F/9D/brandpic__ChcCRFvJj4iATCobAAAUTs9HMww388.png\",\"state\":0}," +
                                "{\"id\":327,\"name\":\"爱驰\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M09/A9/9B/brandpic__wKgHG1s8fwqAOp3IAAALEeTkn6c536.png\",\"state\":1}]}," +
                                "{\"letter\":\"B\",\"list\":[" +
                                "{\"id\":14,\"name\":\"本田\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M0B/AF/A0/brandpic__ChcCSFs9s1iAGMiNAAAlP_CBhLY618.png\",\"state\":1}," +
                                "{\"id\":36,\"name\":\"奔驰\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M00/AF/E7/brandpic__wKgHHVs9u6mAaY6mAAA2M840O5c440.png\",\"state\":1}," +
                                "{\"id\":15,\"name\":\"宝马\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g1/M08/18/4F/brandpic__ChsEmV5fMd6AZK-bAAAg8taR7xI407.png\",\"state\":1}," +
                                "{\"id\":38,\"name\":\"别克\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M04/61/EC/brandpic__ChsEfFzCyuGAasIhAABhYRrAZ-M141.png\",\"state\":1}," +
                                "{\"id\":75,\"name\":\"比亚迪\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g22/M11/FC/30/brandpic__ChsF21_uzPSAH4iQAABj-u5KZfE017.png\",\"state\":1}," +
                                "{\"id\":40,\"name\":\"保时捷\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g2/M02/2A/97/brandpic__ChsEkF7Dp1mAZ9jIAAAUTcLHE7s133.png\",\"state\":1}," +
                                "{\"id\":13,\"name\":\"标致\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g10/M10/C7/CA/brandpic__ChsFVWA5w5yAMzJyAAAWwrK10Ts906.png\",\"state\":1}," +
                                "{\"id\":95,\"name\":\"奔腾\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g3/M04/9D/02/brandpic__ChsEkV2dt1GAO7XPAABiZdb4KEA484.png\",\"state\":1}," +
                                "{\"id\":120,\"name\":\"宝骏\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g1/M07/0B/3D/brandpic__ChcCQ13DpjOAWrZUAAA96HarEP4914.png\",\"state\":1}," +
                                "{\"id\":27,\"name\":\"北京\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g3/M02/03/01/brandpic__ChcCRVzmL1-AWSnMAAA9zFbZtKM700.png\",\"state\":0}," +
                                "{\"id\":39,\"name\":\"宾利\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M06/AE/A5/brandpic__wKgHFFs9uNCAOyW9AAAnxKBcMUs989.png\",\"state\":1}," +
                                "{\"id\":173,\"name\":\"BEIJING汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g25/M05/A7/61/brandpic__ChsEel79ptaAVxIqAAAJe1oBF7U686.png\",\"state\":1}," +
                                "{\"id\":154,\"name\":\"北汽制造\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M06/AF/58/brandpic__wKgHHFs9vW-AEDEdAAAnsLkIq70403.png\",\"state\":1}," +
                                "{\"id\":208,\"name\":\"北汽新能源\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M00/4B/85/brandpic__ChsEnV7_A_CAP8a9AAAZo1q0t8Q378.png\",\"state\":1}," +
                                "{\"id\":79,\"name\":\"北汽昌河\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M08/AF/D2/brandpic__ChcCR1s9s-KARAAyAAAeAIvMymc980.png\",\"state\":1}," +
                                "{\"id\":203,\"name\":\"北汽幻速\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M02/AF/96/brandpic__ChcCSFs9sVuAciUFAAAormQT1CY327.png\",\"state\":0}," +
                                "{\"id\":440,\"name\":\"比克汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M09/37/23/brandpic__ChsEnl-rkIWAPkuWAAARQ61bASQ106.png\",\"state\":1}," +
                                "{\"id\":390,\"name\":\"Bollinger Motors\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M0B/6A/C2/brandpic__ChsEf12QG42AVm1VAAAZdMiwrIk950.png\",\"state\":0}," +
                                "{\"id\":387,\"name\":\"比德文汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M03/F8/76/brandpic__ChcCSF1oy-aAXnSSAABOD8IIKPw070.png\",\"state\":1}," +
                                "{\"id\":140,\"name\":\"巴博斯\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M08/AF/E1/brandpic__ChcCP1s9smyARYtBAAAbaaONnzg711.png\",\"state\":0}," +
                                "{\"id\":143,\"name\":\"北汽威旺\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M06/B0/01/brandpic__wKgHHls9sl2AS3ynAAAti2dtJX0432.png\",\"state\":0}," +
                                "{\"id\":362,\"name\":\"博郡汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M0B/2A/E5/brandpic__ChsEfVx93lmAWBiDAABFGP3qTds862.png\",\"state\":0}," +
                                "{\"id\":351,\"name\":\"宝骐汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g3/M03/44/92/brandpic__ChsEm1vyglqAEYJuAAA835JVzPk894.png\",\"state\":1}," +
                                "{\"id\":231,\"name\":\"宝沃\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M05/AA/A1/brandpic__wKgHEVs8raOAIlAJAAAsu8M_vL0825.png\",\"state\":1}," +
                                "{\"id\":257,\"name\":\"宾尼法利纳\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M06/AF/ED/brandpic__wKgHPls9sEuARbeYAAAXf9Xfv-M058.png\",\"state\":0}," +
                                "{\"id\":333,\"name\":\"北京清行\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M05/AA/75/brandpic__wKgHHVs8fkuAWfQiAAA3sYlXyQc334.png\",\"state\":0}]}," +
                                "{\"letter\":\"C\",\"list\":[" +
                                "{\"id\":76,\"name\":\"长安\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M06/44/F5/brandpic__ChwFkl9y_JqAVybMAAAUINDQ2uo180.png\",\"state\":1}," +
                                "{\"id\":163,\"name\":\"长安欧尚\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M0B/5C/88/brandpic__ChsEf1_llNOAIrJgAAAQANAIBSA602.png\",\"state\":1}," +
                                "{\"id\":77,\"name\":\"长城\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M00/AF/12/brandpic__wKgHHFs9s9OAOb66AAAYgXAgE6Q888.png\",\"state\":1}," +
                                "{\"id\":294,\"name\":\"长安凯程\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M09/4F/71/brandpic__ChsEfl56zDqADVh1AAAthoSARhM901.png\",\"state\":1}," +
                                "{\"id\":389,\"name\":\"Canoo\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g2/M04/50/63/brandpic__ChcCRF2NaLqAAGjsAAADzFHnXBk483.png\",\"state\":0}," +
                                "{\"id\":196,\"name\":\"成功汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M00/AC/45/brandpic__wKgHHls8r8uATj2MAAAiLCYmGw8960.png\",\"state\":1}," +
                                "{\"id\":264,\"name\":\"长江EV\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M04/AA/3F/brandpic__wKgHFFs8nTmAINVuAAAKQpTf6Wo316.png\",\"state\":0}," +
                                "{\"id\":328,\"name\":\"刺猬汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M01/A9/98/brandpic__wKgHG1s8fvOAUftgAAAKk2Q1-KU094.png\",\"state\":0}," +
                                "{\"id\":322,\"name\":\"Cupra\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M05/AB/6B/brandpic__ChcCSVs8f1iAYeb2AAAg8V5Iaww514.png\",\"state\":0}]}," +
                                "{\"letter\":\"D\",\"list\":[" +
                                "{\"id\":1,\"name\":\"大众\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g24/M07/57/D8/brandpic__ChsEeV26zOKAATwCAAAMlhPv54M195.png\",\"state\":1}," +
                                "{\"id\":165,\"name\":\"东风风行\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M01/AE/FB/brandpic__wKgHG1s9vQGAVg3PAAAWc8enfOw834.png\",\"state\":1}," +
                                "{\"id\":113,\"name\":\"东风风神\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g25/M09/50/8C/brandpic__ChsEmF9xTy2AbSE3AAAT8bSy-30433.png\",\"state\":1}," +
                                "{\"id\":169,\"name\":\"DS\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g1/M0A/BA/5C/brandpic__ChsEmV7d8LqAD7upAAAlhzwMg2c093.png\",\"state\":1}," +
                                "{\"id\":259,\"name\":\"东风风光\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M07/AB/4F/brandpic__wKgHJFs8ntuAMyzLAAAiej-Yyi4735.png\",\"state\":1}," +
                                "{\"id\":142,\"name\":\"东风小康\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M07/51/B9/brandpic__ChsEflvzc-CAQAjsAAAcpo1Owuo575.png\",\"state\":1}," +
                                "{\"id\":32,\"name\":\"东风\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M02/F9/F0/brandpic__ChcCSV38aQSAUL_RAAB_z1788XE540.png\",\"state\":1}," +
                                "{\"id\":81,\"name\":\"东南\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M00/AF/14/brandpic__wKgHHFs9s_KAaauXAAAa0T_XCnU027.png\",\"state\":1}," +
                                "{\"id\":41,\"name\":\"道奇\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M02/B0/57/brandpic__wKgHI1s9uNeAb52AAAASYiac9j0595.png\",\"state\":0}," +
                                "{\"id\":447,\"name\":\"东风新能源\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g10/M11/A0/BA/brandpic__ChsE8V_lqsuAfDh_AABItIlAeNM038.png\",\"state\":1}," +
                                "{\"id\":451,\"name\":\"东风御风\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M01/47/2F/brandpic__ChwFkGATcjCAFujwAAAdk1eMZw0386.png\",\"state\":1}," +
                                "{\"id\":341,\"name\":\"大乘汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M02/1C/D7/brandpic__ChcCQFuXj2aALFhEAAAdu7mBZJo627.png\",\"state\":0}," +
                                "{\"id\":437,\"name\":\"东风氢舟\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M08/DF/BA/brandpic__ChsEoF9ukseADYK6AAAcW1M6nsg706.png\",\"state\":0}," +
                                "{\"id\":406,\"name\":\"东风富康\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g24/M0A/BA/0A/brandpic__ChcCL14dTwiAIPCbAAAyVnO7wrI966.png\",\"state\":1}," +
                                "{\"id\":405,\"name\":\"大运\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M00/57/F0/brandpic__ChsEnF4dG32AOJLUAAAMhpSftJI417.png\",\"state\":1}," +
                                "{\"id\":92,\"name\":\"大发\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M05/B4/D1/brandpic__ChcCSVs-vGGAEaeLAAAp-wVFo0E557.png\",\"state\":0}," +
                                "{\"id\":385,\"name\":\"Drako\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M00/C4/C6/brandpic__ChsEnF1aBWCALiQZAAAsX3K6fyg365.png\",\"state\":0}," +
                                "{\"id\":157,\"name\":\"达契亚\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M04/B0/55/brandpic__wKgHHls9vWCAZ8EDAAAqyVS6mR0026.png\",\"state\":0}," +
                                "{\"id\":280,\"name\":\"电咖\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M08/AA/AD/brandpic__ChcCSFs8hdqAOLNBAACnh0DsAE4404.png\",\"state\":0}," +
                                "{\"id\":326,\"name\":\"东风·瑞泰特\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M01/AA/EF/brandpic__wKgHI1s8fxeAQ_AqAAAcqetOCNE548.png\",\"state\":1}]}," +
                                "{\"letter\":\"F\",\"list\":[" +
                                "{\"id\":3,\"name\":\"丰田\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g1/M09/D9/44/brandpic__ChsEj1zaZh6AQGXaAABi-mDmwhY925.png\",\"state\":1}," +
                                "{\"id\":8,\"name\":\"福特\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M0B/AF/E7/brandpic__ChcCSFs9vGmATLmRAAAoRQhUCeo248.png\",\"state\":1}," +
                                "{\"id\":42,\"name\":\"法拉利\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M02/AF/D4/brandpic__wKgHHVs9uRGAKwulAAAcefsPoas770.png\",\"state\":1}," +
                                "{\"id\":96,\"name\":\"福田\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g1/M02/22/4C/brandpic__ChcCQ1z0hJyAKjxnAABAVJ0IgBo091.png\",\"state\":1}," +
                                "{\"id\":416,\"name\":\"枫叶汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M01/49/42/brandpic__ChsEfV55dQmAbObgAAAUMT3Qvk4060.png\",\"state\":1}," +
                                "{\"id\":434,\"name\":\"飞碟汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M07/18/84/brandpic__ChwFk19r9cuABdVKAAARCld1M2Q436.png\",\"state\":1}," +
                                "{\"id\":11,\"name\":\"菲亚特\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M01/AE/EA/brandpic__wKgHE1s9usmAIAd8AAA9Rhf3SVw801.png\",\"state\":0}," +
                                "{\"id\":391,\"name\":\"FOX Automotive\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g25/M02/CC/90/brandpic__ChsEel2RcseASEZAAAAUxPYqUk8356.png\",\"state\":0}," +
                                "{\"id\":132,\"name\":\"Fisker\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M0A/B0/0F/brandpic__ChcCR1s9vMGANSuHAAA5fcekJNE969.png\",\"state\":0}," +
                                "{\"id\":197,\"name\":\"福汽启腾\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M05/B0/98/brandpic__ChcCSVs9sXWAQiCQAAAzC3v2Ga8780.png\",\"state\":1}]}," +
                                "{\"letter\":\"G\",\"list\":[" +
                                "{\"id\":82,\"name\":\"广汽传祺\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M02/70/F4/brandpic__ChwFkF8iU5mAIjDrAAAvz7uHK8k454.png\",\"state\":1}," +
                                "{\"id\":313,\"name\":\"广汽埃安\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M05/82/BD/brandpic__ChwFkV_bNVuAUZ7oAAAunxG2yZc865.png\",\"state\":1}," +
                                "{\"id\":152,\"name\":\"观致\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M09/B2/C9/brandpic__wKgHG1s-vBOALsLAAAAwsyp19fk466.png\",\"state\":0}," +
                                "{\"id\":329,\"name\":\"广汽集团\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M02/AA/47/brandpic__wKgHJFs8fv-AApzlAAASDdMSNco884.png\",\"state\":1}," +
                                "{\"id\":112,\"name\":\"GMC\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M06/AE/94/brandpic__wKgHFFs9te6AToffAAAalLxEQiw361.png\",\"state\":0}," +
                                "{\"id\":383,\"name\":\"高合汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g2/M09/61/49/brandpic__ChcCRF1CPHGAMtSKAABkBqk2ATc029.png\",\"state\":1}," +
                                "{\"id\":376,\"name\":\"广汽蔚来\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g25/M07/E5/A1/brandpic__ChsEmF9fQUKAGltUAAAyP2VEIVY531.png\",\"state\":1}," +
                                "{\"id\":372,\"name\":\"格罗夫\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g2/M04/12/2C/brandpic__ChcCRFy22LeAThB6AAATywlbshw992.png\",\"state\":0}," +
                                "{\"id\":370,\"name\":\"GYON\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M07/16/96/brandpic__ChsEnFyz-suAabZlAABWBEhc3O0947.png\",\"state\":0}," +
                                "{\"id\":369,\"name\":\"国机智骏\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M08/1B/2B/brandpic__ChcCR1y0IpyAFzxOAAB5CXvprFM172.png\",\"state\":1}," +
                                "{\"id\":361,\"name\":\"GFG Style\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g3/M07/2F/F4/brandpic__ChcCRVx9zuKATH6qAABK0WDOCuM116.png\",\"state\":0}," +
                                "{\"id\":304,\"name\":\"国金汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M02/A9/BD/brandpic__wKgHE1s8ggWAABjPAAA6CzsiZpg136.png\",\"state\":0}]}," +
                                "{\"letter\":\"H\",\"list\":[" +
                                "{\"id\":181,\"name\":\"哈弗\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M02/AD/09/brandpic__wKgHHFs9bJGAOO_UAAAPX0eFRSo419.png\",\"state\":0}," +
                                "{\"id\":91,\"name\":\"红旗\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M05/AE/94/brandpic__wKgHEVs9tm6ASWlTAAAUz_2mWTY720.png\",\"state\":1}," +
                                "{\"id\":86,\"name\":\"海马\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M00/AF/1C/brandpic__wKgHHFs9tAiAfpCvAAAnKHYVDTM004.png\",\"state\":1}," +
                                "{\"id\":97,\"name\":\"黄海\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M0A/AF/B8/brandpic__ChcCSFs9tk6ARTblAAAxzI_ZQ3A039.png\",\"state\":1}," +
                                "{\"id\":432,\"name\":\"Hyperion\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M06/A9/C2/brandpic__ChsEnl87jXeAfOzgAAALp29XQWw297.png\",\"state\":0}," +
                                "{\"id\":428,\"name\":\"恒驰\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M03/7B/72/brandpic__ChwFkl8nnEOAUm8xAAAmM9ARtzQ457.png\",\"state\":0}," +
                                "{\"id\":442,\"name\":\"华晨新日\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M05/E8/11/brandpic__ChsEnF_HNoiAEifiAAAo9eFdLsg766.png\",\"state\":0}," +
                                "{\"id\":446,\"name\":\"宏远汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M04/51/F7/brandpic__ChsEfV_i--SAcNnjAAAjH9NM_0A015.png\",\"state\":1}," +
                                "{\"id\":457,\"name\":\"宏瑞汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g2/M07/E1/83/brandpic__ChwFqmBmr-uAEvPKAABG02Un5qo444.png\",\"state\":1}," +
                                "{\"id\":87,\"name\":\"华泰\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M03/AF/C0/brandpic__wKgHHVs9tneAMfJPAAAgUqGRDbI235.png\",\"state\":0}," +
                                "{\"id\":150,\"name\":\"海格\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M08/AE/77/brandpic__wKgHFFs9skaAJY6ZAAAzAlgWPH8839.png\",\"state\":1}," +
                                "{\"id\":164,\"name\":\"恒天\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M0A/B0/4B/brandpic__wKgHPls9vTmAaP9OAAAr-Ou6L7o333.png\",\"state\":1}," +
                                "{\"id\":184,\"name\":\"华骐\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M00/AF/F8/brandpic__wKgHPls9sayAb_miAAAvTHnchzM172.png\",\"state\":0}," +
                                "{\"id\":357,\"name\":\"Hispano Suiza\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M06/E3/71/brandpic__ChsEfFxqGRiAGR48AAAWEKzKAic842.png\",\"state\":0}," +
                                "{\"id\":348,\"name\":\"华人运通\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M06/C7/E0/brandpic__ChsEfVvN2CuAaKGAAAAezGNCKHc343.png\",\"state\":0}," +
                                "{\"id\":336,\"name\":\"红星汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M06/AA/3C/brandpic__wKgHJFs8feaAaVdvAAAS0-MQQqo282.png\",\"state\":0}," +
                                "{\"id\":260,\"name\":\"华泰新能源\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M01/AB/4C/brandpic__wKgHJFs8ns6AXjhfAAAhvhXs76U833.png\",\"state\":0}," +
                                "{\"id\":267,\"name\":\"汉腾汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M08/AB/86/brandpic__ChcCR1s8nGqAUYohAABBmS3d_M0580.png\",\"state\":1}]}," +
                                "{\"letter\":\"I\",\"list\":[" +
                                "{\"id\":427,\"name\":\"IZERA\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g3/M02/37/95/brandpic__ChsEkV8jiMKAS5bHAAAOhlyvsGQ293.png\",\"state\":0}," +
                                "{\"id\":288,\"name\":\"Italdesign\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M0B/AB/1C/brandpic__wKgHI1s8g8mAG9MmAAA3VSjIEFM163.png\",\"state\":0}]}," +
                                "{\"letter\":\"J\",\"list\":[" +
                                "{\"id\":25,\"name\":\"吉利汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g3/M02/F7/00/brandpic__ChsEkVxqFpWAMeTKAAAnrciISZ0845.png\",\"state\":1}," +
                                "{\"id\":44,\"name\":\"捷豹\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M07/AD/FA/brandpic__ChcCSV5FFiGAAp3HAAAv0IZ8sqc957.png\",\"state\":1}," +
                                "{\"id\":46,\"name\":\"Jeep\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M09/B0/D2/brandpic__ChcCSVs9uSKAfIubAAAhhGdi0vw459.png\",\"state\":1}," +
                                "{\"id\":319,\"name\":\"捷途\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M03/80/8E/brandpic__ChcCR1trp2KAcRF9AAAN6k11Pl0515.png\",\"state\":1}," +
                                "{\"id\":84,\"name\":\"江淮\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M01/B0/3D/brandpic__ChcCQFs9touAZxvgAAAcEM6h5fk288.png\",\"state\":1}," +
                                "{\"id\":83,\"name\":\"金杯\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M01/B0/0E/brandpic__wKgHPls9tAKAdrX2AAAphw4W_r4675.png\",\"state\":0}," +
                                "{\"id\":119,\"name\":\"江铃\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M01/B0/4B/brandpic__wKgHHls9vAmAbQlPAAAOj143nKY495.png\",\"state\":1}," +
                                "{\"id\":373,\"name\":\"几何汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M00/3C/47/brandpic__ChsEfV4T6VqAeQ5hAAAZ05mftPg229.png\",\"state\":1}," +
                                "{\"id\":145,\"name\":\"金龙\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M09/AF/EB/brandpic__wKgHHVs9vIWAOXGAAAAzpOY3F9U855.png\",\"state\":1}," +
                                "{\"id\":151,\"name\":\"九龙\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M01/AE/76/brandpic__wKgHFFs9sj-AGkqEAAArzHFBvws428.png\",\"state\":1}," +
                                "{\"id\":371,\"name\":\"捷尼赛思\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g3/M09/37/D2/brandpic__ChsEkVy2wz-AS5qEAABlBWS2J4c800.png\",\"state\":0}," +
                                "{\"id\":175,\"name\":\"金旅\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M0A/AD/BD/brandpic__wKgHHVs9bWSAXfQrAAAVxLyBDEw442.png\",\"state\":1}," +
                                "{\"id\":270,\"name\":\"江铃集团新能源\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M07/AB/E0/brandpic__wKgHHls8nCeAGlSPAAA5iJXvG4Y041.png\",\"state\":1}," +
                                "{\"id\":281,\"name\":\"奇点汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M0A/B0/10/brandpic__wKgHI1s9r-OAAl8-AAAdOAuzHEk251.png\",\"state\":0}," +
                                "{\"id\":456,\"name\":\"极氪\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g17/M0A/27/52/brandpic__ChsEu2BlH0uAIXqyAAAWKohTkfQ776.png\",\"state\":0}]}," +
                                "{\"letter\":\"K\",\"list\":[" +
                                "{\"id\":47,\"name\":\"凯迪拉克\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M07/B0/D4/brandpic__ChcCSVs9uSyADfmVAAAjuVlhC9w875.png\",\"state\":0}," +
                                "{\"id\":9,\"name\":\"克莱斯勒\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M0A/B0/21/brandpic__ChcCQFs9s02AYJLNAAAYKYPaXc0846.png\",\"state\":1}," +
                                "{\"id\":214,\"name\":\"凯翼\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g1/M04/85/A6/brandpic__ChsEmWA8TQyANCoIAAAZJqaH5Fg792.png\",\"state\":1}," +
                                "{\"id\":100,\"name\":\"科尼赛克\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g1/M0A/18/93/brandpic__ChsEmV5fQCmAb9r2AAAU4HrKXwY493.png\",\"state\":0}," +
                                "{\"id\":101,\"name\":\"开瑞\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M09/AF/23/brandpic__wKgHHFs9tiSAYP7NAAAhIYl-T54441.png\",\"state\":1}," +
                                "{\"id\":199,\"name\":\"卡威\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M0A/AB/EB/brandpic__ChcCR1s8r52AE230AAAWOqKEmtw112.png\",\"state\":1}," +
                                "{\"id\":353,\"name\":\"Karma\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M0A/8C/67/brandpic__ChcCR1wEoFmAYowkAABRmUvwYYk116.png\",\"state\":0}," +
                                "{\"id\":213,\"name\":\"开沃汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g3/M03/24/16/brandpic__ChcCRVy1KAyADylbAABurt7mYMc206.png\",\"state\":1}]}," +
                                "{\"letter\":\"L\",\"list\":[" +
                                "{\"id\":52,\"name\":\"雷克萨斯\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M02/B0/BE/brandpic__ChcCSFs91WqAGpOHAABVaN6-df4803.png\",\"state\":1}," +
                                "{\"id\":279,\"name\":\"领克\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M0B/A9/8A/brandpic__wKgHFFs8hfSAeEAlAAAJSAX0EFA163.png\",\"state\":1}," +
                                "{\"id\":49,\"name\":\"路虎\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M05/AF/3C/brandpic__wKgHHFs9uTuAByb_AAA0TOzXvPg367.png\",\"state\":1}," +
                                "{\"id\":51,\"name\":\"林肯\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M07/AE/E6/brandpic__wKgHG1s9uk2AfcwNAAAJP1h5KGY057.png\",\"state\":1}," +
                                "{\"id\":345,\"name\":\"理想汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g1/M07/1B/2F/brandpic__ChsEmVytUK2ALp_uAAA9UUf_8NA101.png\",\"state\":1}," +
                                "{\"id\":318,\"name\":\"零跑汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g1/M01/C1/48/brandpic__ChcCQ1wYYLSANG9rAAFaxd7KJTY949.png\",\"state\":1}," +
                                "{\"id\":50,\"name\":\"路特斯\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g2/M0A/D1/F6/brandpic__ChsEml1MyieAKam6AAAp5y1V9Og953.png\",\"state\":1}," +
                                "{\"id\":124,\"name\":\"理念\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M02/B0/A8/brandpic__ChcCSVs9sxmAek-jAAAp2Z9dqQY376.png\",\"state\":1}," +
                                "{\"id\":335,\"name\":\"LITE\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M01/AA/BD/brandpic__wKgHPls8ffCASAnxAAAdCFaaILs568.png\",\"state\":1}," +
                                "{\"id\":53,\"name\":\"铃木\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M0B/B0/2D/brandpic__wKgHI1s9s5CADS78AAAgk82qckg464.png\",\"state\":0}," +
                                "{\"id\":425,\"name\":\"岚图汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M0A/26/E9/brandpic__ChwFkF8VY9qANz_OAAAQ2H4F2tM084.png\",\"state\":0}," +
                                "{\"id\":10,\"name\":\"雷诺\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M07/B0/59/brandpic__ChcCQFs9usKAMIvkAAAcJmbdQXE902.png\",\"state\":1}," +
                                "{\"id\":420,\"name\":\"凌宝汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M08/77/85/brandpic__ChsEnl6G6K6AE85QAAAU9G6Fjao328.png\",\"state\":1}," +
                                "{\"id\":78,\"name\":\"猎豹汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g3/M01/36/D8/brandpic__ChsEkVy2lfCALubKAAB0oxpsNNY056.png\",\"state\":0}," +
                                "{\"id\":80,\"name\":\"力帆汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M0A/9D/51/brandpic__ChcCSFt03BiANx2oAAAHlvXhKPc300.png\",\"state\":0}," +
                                "{\"id\":401,\"name\":\"Lordstown Motors\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M07/05/F1/brandpic__ChcCP14AmHqAUQxaAAAuxM7eBjY078.png\",\"state\":0}," +
                                "{\"id\":204,\"name\":\"陆地方舟\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M01/AF/95/brandpic__ChcCSFs9sVKAWEgmAAAvEkEYscA543.png\",\"state\":1}," +
                                "{\"id\":343,\"name\":\"领途汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g1/M07/30/35/brandpic__ChcCQ1uppBiAN0GbAAASGHwE694630.png\",\"state\":0}," +
                                "{\"id\":320,\"name\":\"LEVC\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M04/AA/A0/brandpic__ChcCR1s8f3iAZRWoAAAdiZ8atus589.png\",\"state\":0}]}," +
                                "{\"letter\":\"M\",\"list\":[" +
                                "{\"id\":20,\"name\":\"名爵\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g21/M06/2D/A7/brandpic__ChsEdmBtUOuABJI6AAAmP31UY-4934.png\",\"state\":1}," +
                                "{\"id\":58,\"name\":\"马自达\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M02/C0/B9/brandpic__ChsEfl9oMyiAeme-AAAzB5Luvfg073.png\",\"state\":0}," +
                                "{\"id\":56,\"name\":\"MINI\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M08/AF/D7/brandpic__ChcCSFs9um-AT-TMAAANglZqQg0423.png\",\"state\":0}," +
                                "{\"id\":129,\"name\":\"迈凯伦\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g1/M04/14/19/brandpic__ChcCQ1x8nFmATMzkAABF9WvMSP0683.png\",\"state\":0}," +
                                "{\"id\":443,\"name\":\"摩登汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g22/M14/74/B7/brandpic__ChwFRV_PR2iALBkAAAAi9hNFTy8105.png\",\"state\":0}," +
                                "{\"id\":381,\"name\":\"迈迈\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g2/M01/21/4A/brandpic__ChsEkF0wDSyASLtKAAAaXnnRues731.png\",\"state\":0}," +
                                "{\"id\":349,\"name\":\"敏安汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M08/01/D3/brandpic__ChsEflvcIzGAf10iAABDRpQ_iPI943.png\",\"state\":0}]}," +
                                "{\"letter\":\"N\",\"list\":[" +
                                "{\"id\":309,\"name\":\"哪吒汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g14/M07/A4/57/brandpic__ChwEoGAzeFKAI-omAAAV1dWuTLo981.png\",\"state\":1}," +
                                "{\"id\":413,\"name\":\"Nikola\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g1/M02/08/E9/brandpic__ChsEj15cu4uAE5mdAAAa3u4eDHo097.png\",\"state\":0}," +
                                "{\"id\":395,\"name\":\"Neuron EV\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M07/18/8F/brandpic__ChsEfl3Cj6yAQ1bwAABQeqafzlo712.png\",\"state\":0}," +
                                "{\"id\":130,\"name\":\"纳智捷\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M00/AE/76/brandpic__wKgHEVs9svSAcF7rAAAc48YsMFE160.png\",\"state\":0}," +
                                "{\"id\":295,\"name\":\"NEVS国能汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M05/AB/1A/brandpic__wKgHI1s8gzaAWFsVAAASKeNZhyQ775.png\",\"state\":0}]}," +
                                "{\"letter\":\"O\",\"list\":[" +
                                "{\"id\":331,\"name\":\"欧拉\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M09/AF/AD/brandpic__ChcCR1s9rxyAJ0jLAAAdncBEHpM006.png\",\"state\":1}," +
                                "{\"id\":59,\"name\":\"欧宝\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g21/M06/B5/88/brandpic__ChsEdmAzfCWAX5mRAAAN1bpnSXk978.png\",\"state\":0}," +
                                "{\"id\":242,\"name\":\"欧联\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M07/AB/96/brandpic__wKgHHVs8pAKARWSfAAAdBsPVMzE991.png\",\"state\":0}]}," +
                                "{\"letter\":\"P\",\"list\":[" +
                                "{\"id\":449,\"name\":\"朋克汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g23/M03/64/55/brandpic__ChsFWV_-scqAEKI2AAAVjuVCPY0594.png\",\"state\":1}," +
                                "{\"id\":363,\"name\":\"Piëch Automotive\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g2/M0A/2C/5B/brandpic__ChsEkFx96buAQoGNAABIFhm3xI8996.png\",\"state\":0}," +
                                "{\"id\":308,\"name\":\"Polestar极星\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M03/A9/B8/brandpic__wKgHE1s8gZmAJ_gRAAAMnxbAOwU102.png\",\"state\":1}]}," +
                                "{\"letter\":\"Q\",\"list\":[" +
                                "{\"id\":62,\"name\":\"起亚\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g3/M03/C3/04/brandpic__ChwFlV_1kBmAFRXxAAAn-KcSG8Q668.png\",\"state\":1}," +
                                "{\"id\":26,\"name\":\"奇瑞\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M09/AF/7F/brandpic__wKgHJFs9s2qAawQfAAAnXgLikoM954.png\",\"state\":1}," +
                                "{\"id\":122,\"name\":\"启辰\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g19/M0F/66/4F/brandpic__ChwEk1_uy7mART6fAABfmm5Hd94558.png\",\"state\":1}," +
                                "{\"id\":368,\"name\":\"清源汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M09/E4/A4/brandpic__ChsEf1ylyi-AH0cLAAAe0KrG0Sc304.png\",\"state\":0}," +
                                "{\"id\":219,\"name\":\"全球鹰\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M07/65/E4/brandpic__ChcCSVtid8aAE778AAApEJCvu7E865.png\",\"state\":0}," +
                                "{\"id\":235,\"name\":\"前途\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M0B/B0/0C/brandpic__ChcCQFs9sK2AEMPKAAA0wCagSac427.png\",\"state\":0}]}," +
                                "{\"letter\":\"R\",\"list\":[" +
                                "{\"id\":63,\"name\":\"日产\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g25/M0A/39/7C/brandpic__ChsEmF9tXFuAcK_GAAAmyrlcchM738.png\",\"state\":1}," +
                                "{\"id\":19,\"name\":\"荣威\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M04/C6/78/brandpic__ChsEe1-WX_yAJ5XBAAAbmbJPOi8696.png\",\"state\":1}," +
                                "{\"id\":438,\"name\":\"R汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g3/M01/4E/BB/brandpic__ChwFlV-pEm-AWGhaAAAEjrAT7MY218.png\",\"state\":1}," +
                                "{\"id\":252,\"name\":\"锐马克\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M09/AF/B9/brandpic__ChcCR1s9sGuADb7SAAAUsn8oq5U236.png\",\"state\":0}," +
                                "{\"id\":337,\"name\":\"容大智造\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M02/AA/E5/brandpic__wKgHI1s8fbOAYutPAAAOi5RingA336.png\",\"state\":1}," +
                                "{\"id\":296,\"name\":\"瑞驰新能源\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M07/AA/C1/brandpic__ChcCR1s8gyqAfv9GAAAWVv00aEs559.png\",\"state\":1}]}," +
                                "{\"letter\":\"S\",\"list\":[" +
                                "{\"id\":67,\"name\":\"斯柯达\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M0B/AE/D4/brandpic__wKgHG1s9t3CAQfVMAABHgh0VMdw516.png\",\"state\":0}," +
                                "{\"id\":68,\"name\":\"三菱\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g2/M06/8A/04/brandpic__ChsEml3TfMaATgezAAC0dLGfwGY752.png\",\"state\":0}," +
                                "{\"id\":155,\"name\":\"上汽大通MAXUS\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g25/M08/5B/0F/brandpic__ChwFj18eQ3CABqIiAAAPb9iBKuM681.png\",\"state\":1}," +
                                "{\"id\":65,\"name\":\"斯巴鲁\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g25/M0A/F2/34/brandpic__ChwFj1-P3niAbyjyAAAuPQrV3Y8692.png\",\"state\":0}," +
                                "{\"id\":330,\"name\":\"思皓\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g19/M11/49/A9/brandpic__ChsE9GBr9vCANrRRAAAMcp_1MUM146.png\",\"state\":1}," +
                                "{\"id\":45,\"name\":\"smart\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M09/B1/0E/brandpic__ChcCP1s91a6AMd5MAAAamC_2t_A917.png\",\"state\":0}," +
                                "{\"id\":325,\"name\":\"SERES赛力斯\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M04/F4/38/brandpic__ChcCR1yrIe-AKImTAABBfAPrEj4880.png\",\"state\":1}," +
                                "{\"id\":162,\"name\":\"思铭\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M07/AE/C8/brandpic__wKgHFFs9vUiAfM7aAAAmlr1vbnw720.png\",\"state\":1}," +
                                "{\"id\":269,\"name\":\"SWM斯威汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M04/AE/9E/brandpic__wKgHE1s9sBWAGKfYAAAhrYCIgZk349.png\",\"state\":0}," +
                                "{\"id\":306,\"name\":\"SRM鑫源\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g2/M03/65/9F/brandpic__ChsEmlx_hYyAIMqfAADgn_VFNPY334.png\",\"state\":1}," +
                                "{\"id\":433,\"name\":\"速达\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g2/M00/E3/F4/brandpic__ChsEkF9DbZSAVJBhAAAbXx0PJ-M896.png\",\"state\":1}," +
                                "{\"id\":436,\"name\":\"SONGSAN MOTORS\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M02/E6/B2/brandpic__ChsEfF9twQiAAZiAAAAL4WRJ6B8093.png\",\"state\":1}," +
                                "{\"id\":426,\"name\":\"神州\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g25/M04/31/25/brandpic__ChwFj18WoiGATMgeAAA1HewJ8uc375.png\",\"state\":1}," +
                                "{\"id\":69,\"name\":\"双龙\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M08/B0/0D/brandpic__wKgHHls9s8CAMj_LAAAnJoT2rJs708.png\",\"state\":0}," +
                                "{\"id\":404,\"name\":\"SONY\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g2/M09/2B/07/brandpic__ChcCRF4T8UeATaECAAAavIrevRM624.png\",\"state\":0}," +
                                "{\"id\":377,\"name\":\"Sono Motors\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M09/F4/8B/brandpic__ChsEfFzkthOAWc93AABSp_WTOlY431.png\",\"state\":0}," +
                                "{\"id\":359,\"name\":\"Share2Drive\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M05/27/4B/brandpic__ChsEfFx8lz-AMU7rAABNo1vtpV4409.png\",\"state\":0}]}," +
                                "{\"letter\":\"T\",\"list\":[" +
                                "{\"id\":161,\"name\":\"腾势\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M09/21/63/brandpic__ChsEn1y2lWWANXpcAAB9y9ZtnvA201.png\",\"state\":1}," +
                                "{\"id\":421,\"name\":\"Triton\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g24/M01/B0/30/brandpic__ChwFjl6dA3uAXgrqAAAYg0bGFCg150.png\",\"state\":0}," +
                                "{\"id\":403,\"name\":\"TOGG\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g25/M01/7F/3C/brandpic__ChsEel4JbB6AYUM8AAAeD0TfLTk402.png\",\"state\":0}," +
                                "{\"id\":400,\"name\":\"天美汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M08/CB/08/brandpic__ChsEf13wXXmAGQbCAAAiW_0GCfw238.png\",\"state\":1}," +
                                "{\"id\":133,\"name\":\"特斯拉\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M05/AF/53/brandpic__wKgHHFs9vLqASyStAAAZuDalRXk481.png\",\"state\":1}," +
                                "{\"id\":200,\"name\":\"塔塔\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M02/B0/97/brandpic__ChcCSVs9sWqAOjpKAAAfnFCrthM384.png\",\"state\":0}," +
                                "{\"id\":339,\"name\":\"天际汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g22/M14/1E/EC/brandpic__ChwFRWBkZLuAIf_QAAAFw9oun4I146.png\",\"state\":1}]}," +
                                "{\"letter\":\"V\",\"list\":[" +
                                "{\"id\":412,\"name\":\"Vega Innovations\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g3/M04/B8/38/brandpic__ChsEm15LrwWAKnNfAAAeq-z4jHg792.png\",\"state\":0}," +
                                "{\"id\":342,\"name\":\"Vinfast\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M0A/1B/E6/brandpic__ChcCR1uXj_eATSVeAAAnAQdZWT4789.png\",\"state\":0}]}," +
                                "{\"letter\":\"W\",\"list\":[" +
                                "{\"id\":114,\"name\":\"五菱汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g24/M05/59/3B/brandpic__ChwFjl7LMESAOdGBAAAUnGa5tfM787.png\",\"state\":1}," +
                                "{\"id\":283,\"name\":\"WEY\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M08/AA/FA/brandpic__wKgHPls8hMSASEehAAAPDUozSkg927.png\",\"state\":1}," +
                                "{\"id\":70,\"name\":\"沃尔沃\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M04/AF/C6/brandpic__ChcCSFs9uEmAc6erAABAVTRPyQw889.png\",\"state\":1}," +
                                "{\"id\":284,\"name\":\"蔚来\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g30/M0A/AA/F9/brandpic__wKgHPls8hLSAV28qAAAVB_4gARo749.png\",\"state\":1}," +
                                "{\"id\":167,\"name\":\"五十铃\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M04/B0/52/brandpic__wKgHHls9vPqAMteSAAAMEXmpDRw203.png\",\"state\":0}," +
                                "{\"id\":291,\"name\":\"威马汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g14/M0B/A1/CA/brandpic__ChsE4WAzhpeAZ7uUAAAO5SuvZRI410.png\",\"state\":1}," +
                                "{\"id\":192,\"name\":\"潍柴英致\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g28/M05/AE/6F/brandpic__wKgHFFs9sYmAaIBOAAA6PtoAGWI541.png\",\"state\":0}," +
                                "{\"id\":159,\"name\":\"沃克斯豪尔\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g27/M05/9A/76/brandpic__ChwFkWAzezCAJZnYAAAmW1gc3Lc136.png\",\"state\":0}]}," +
                                "{\"letter\":\"X\",\"list\":[" +
                                "{\"id\":12,\"name\":\"现代\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g2/M06/77/58/brandpic__ChsEml2DT3iAZXJtAAB5yfqMJ50322.png\",\"state\":1}," +
                                "{\"id\":71,\"name\":\"雪佛兰\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g29/M03/AF/A2/brandpic__wKgHJFs9uFKAb5uSAAAhD-fryHg510.png\",\"state\":1}," +
                                "{\"id\":275,\"name\":\"小鹏汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M03/9B/50/brandpic__ChsEfVwHZyaAQFWsAAC4zqamsno362.png\",\"state\":1}," +
                                "{\"id\":396,\"name\":\"新宝骏\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g24/M06/78/D1/brandpic__ChsEeV3Dpe2ADf5BAAA25rbWpqA437.png\",\"state\":1}," +
                                "{\"id\":72,\"name\":\"雪铁龙\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M03/AF/A3/brandpic__wKgHJFs9uFqAbupVAAARpC69vKE867.png\",\"state\":1}," +
                                "{\"id\":98,\"name\":\"西雅特\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g1/M0A/0D/CE/brandpic__ChcCQ113BIKANHljAAAnx7tPoak504.png\",\"state\":0}," +
                                "{\"id\":324,\"name\":\"新特汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M0B/AA/9D/brandpic__ChcCR1s8fyyATdzeAAAhDWuIGqs316.png\",\"state\":1}]}," +
                                "{\"letter\":\"Y\",\"list\":[" +
                                "{\"id\":144,\"name\":\"依维柯\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M0A/B0/32/brandpic__ChcCP1s9vIyATsAFAAANX6Iaj4U522.png\",\"state\":1}," +
                                "{\"id\":111,\"name\":\"野马汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g3/M05/F8/8E/brandpic__ChcCRVyquj2AEhqrAAARdJZR7jo650.png\",\"state\":1}," +
                                "{\"id\":398,\"name\":\"野马新能源\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M05/3F/58/brandpic__ChsEfl3M5imAaZhuAABgphaQNCQ522.png\",\"state\":1}," +
                                "{\"id\":110,\"name\":\"一汽\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M05/AE/90/brandpic__wKgHEVs9tgCAP5I_AAArCAX8ty8224.png\",\"state\":1}," +
                                "{\"id\":382,\"name\":\"远程汽车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g1/M09/46/D6/brandpic__ChsEmV0xWJ2ASaz2AAAUmlPEfJw431.png\",\"state\":1}," +
                                "{\"id\":375,\"name\":\"银隆新能源\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g2/M09/BF/BE/brandpic__ChsEkFzaZcSAHu3zAABbj7i71BA163.png\",\"state\":1}," +
                                "{\"id\":232,\"name\":\"御捷\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M0B/AB/EE/brandpic__ChcCP1s8rZeAd9ORAAAylfi3l4U081.png\",\"state\":0}," +
                                "{\"id\":286,\"name\":\"云度\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M02/AA/CE/brandpic__ChcCR1s8hImALELHAAALi6Jc3yg883.png\",\"state\":1}," +
                                "{\"id\":298,\"name\":\"宇通客车\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g29/M07/A9/BE/brandpic__wKgHG1s8gwmAM17UAAAfreVOb_g865.png\",\"state\":1}," +
                                "{\"id\":307,\"name\":\"裕路\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g27/M06/AB/1F/brandpic__ChcCQFs8gaqAPQC4AAAnTu45zdQ466.png\",\"state\":0}]}," +
                                "{\"letter\":\"Z\",\"list\":[" +
                                "{\"id\":94,\"name\":\"众泰\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g28/M06/B0/46/brandpic__wKgHI1s9tl6AMohnAAAWWCxmgSE212.png\",\"state\":0}," +
                                "{\"id\":22,\"name\":\"中华\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g1/M02/31/6D/brandpic__ChcCQ103vQWAeID2AABXX4hgbBk211.png\",\"state\":0}," +
                                "{\"id\":74,\"name\":\"中兴\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g26/M05/AE/A0/brandpic__wKgHEVs9uIaAedlKAAAp27V9U3w505.png\",\"state\":0}," +
                                "{\"id\":448,\"name\":\"智己汽车\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g23/M13/60/DB/brandpic__ChsFWV_-mbmASim8AAAVx47j-rI055.png\",\"state\":0}," +
                                "{\"id\":182,\"name\":\"之诺\",\"imgurl\":\"https://c3.pics.example/cardfs/series/g30/M00/AF/03/brandpic__wKgHHFs9sbSAZmqnAAAqJUazzmY138.png\",\"state\":0}," +
                                "{\"id\":206,\"name\":\"知豆\",\"imgurl\":\"https://c2.pics.example/cardfs/series/g26/M01/AB/CC/brandpic__wKgHHVs8rz2ALJKRAAAYO1tByac306.png\",\"state\":0}]}]},\"returncode\":0,\"message\":\"\"}");
                    } else {
                        // The cached text is read again here instead of reusing the result of the
                        // emptiness check.
                        map = mNewEnergyCarBaseServant.parseJsonData(AHCache.readCache(mNewEnergyCarBaseServant.getCacheKey()));
                    }
                }
            } catch (Exception e) {
                // Logged under TAG. map keeps the empty default from the constructor, because the
                // only assignment is the one that threw.
                LogUtil.i(TAG, e.toString());
            }
            // Null only if the parser returned null.
            return map;
        }

        @Override
        protected void onPostExecute(Map<String, List<BrandBean>> map) {
            // Uses the callback captured by this task. A null callback drops the result.
            if (iLoadCaChe != null) {
                LogUtil.d("dev_a", "新能源base接口缓存回来: ");
                iLoadCaChe.setBaseData(map);
            }
        }
    }

    /**
     * Cache loader for the dynamic home-page data. The channel arrives as the executeOnExecutor
     * argument, and the callback is read from mDynamicCaChe at delivery time.
     */
    class DynamicDataAsyncTask extends AsyncTask<Integer, Integer, HomeEntryInfoBean> {
        HomeEntryInfoBean mHomeEntryInfoBean;

        DynamicDataAsyncTask() {
            // A fresh empty bean is the default result for an unknown channel, a missing
            // parameter, a null servant, or a read or parse that throws.
            mHomeEntryInfoBean = new HomeEntryInfoBean();
        }

        @Override
        protected HomeEntryInfoBean doInBackground(Integer... params) {
            // Any exception, including an unboxing failure on a null parameter, is logged under
            // TAG, and the bean assigned so far is returned.
            try {
                // Without a parameter nothing is read, and the empty default bean is delivered.
                if (mFindCarDynamicServant != null && params.length > 0) {
                    // Only channels 1 and 2 are handled. Any other value, for example 3, skips
                    // both branches, reads no cache and returns the empty bean.
                    if (params[0] == 1) {
                        // Both channels read the same key from the servant. Which stored document
                        // is found therefore depends on the channel the servant was built with,
                        // not on params[0].
                        if (TextUtils.isEmpty(AHCache.readCache(mFindCarDynamicServant.getCacheKey()))) {
                            // Built-in fallback for channel 1: empty car and new-energy lists,
                            // blank extendinfo fields, and a single entry group of type newcar
                            // with its items. It is parsed the same way as cached text.
                            mHomeEntryInfoBean = mFindCarDynamicServant.parseJsonData("{\"result\":{\"carlist\":[],\"newenergelist\":[],\"extendinfo\":{\"speccount\":\"\",\"newenergyspeccount\":\"\",\"newenergyscheme\":\"\",\"scheme\":\"\",\"speccounttext\":\"\"},\"entrylist\":[{\"type\":\"newcar\",\"parametername\":\"\",\"items\":[{\"id\":1,\"key\":\"新车上市\",\"newvalue\":\"\",\"paramname\":\"\",\"logo\":\"https://a2.pics.example/appdfs/g22/M10/1F/81/brandpic__ChsEd2ABUAiAO3-CAAAOFbnjNTg779.png\",\"scheme\":\"autospeed://rninsidebrowser?url=rn%3a%2f%2fCar_HomeLite%2fNewCar%3fpanValid%3d0\",\"hinttype\":0,\"copa\":\"\",\"sort\":1,\"extend\":\"\",\"typeid\":1,\"childrenlist\":null,\"groupname\":\"newcar\",\"entrytype\":1,\"onportal\":1,\"channelid\":1},{\"id\":2,\"key\":\"销量榜\",\"newvalue\":\"\",\"paramname\":\"\",\"logo\":\"https://a2.pics.example/appdfs/g19/M0D/89/37/brandpic__ChwEk2ABUB-ATCfvAAAM6IVerCI775.png\",\"scheme\":\"autospeed://rninsidebrowser?url=rn%3a%2f%2fCar_HomeLite%2fCarRank%3frankType%3d0%26tabType%3d1%26panValid%3d0%26sourceid%3d1\",\"hinttype\":0,\"copa\":\"\",\"sort\":2,\"extend\":\"\",\"typeid\":2,\"childrenlist\":null,\"groupname\":\"newcar\",\"entrytype\":1,\"onportal\":1,\"channelid\":1},{\"id\":3,\"key\":\"关注榜\",\"newvalue\":\"\",\"paramname\":\"\",\"logo\":\"https://a2.pics.example/appdfs/g27/M00/B3/A9/brandpic__ChsEfGABUEmAPWgCAAAPYoYpQpY654.png\",\"scheme\":\"autospeed://rninsidebrowser?url=rn%3a%2f%2fCar_HomeLite%2fCarRank%3frankType%3d0%26tabType%3d2%26panValid%3d0%26sourceid%3d1\",\"hinttype\":0,\"copa\":\"\",\"sort\":3,\"extend\":\"\",\"typeid\":3,\"childrenlist\":null,\"groupname\":\"newcar\",\"entrytype\":1,\"onportal\":1,\"channelid\":1},{\"id\":4,\"key\":\"降价榜\",\"newvalue\":\"\",\"paramname\":\"\",\"logo\":\"https://a2.pics.example/appdfs/g27/M02/B3/A6/brandpic__ChsEfGABUD-AANHDAAALiehExjQ750.png\",\"scheme\":\"autospeed://rninsidebrowser?url=rn%3a%2f%2fCar_HomeLite%2fCarRank%3frankType%3d0%26tabType%3d3%26panValid%3d0%26sourceid%3d1\",\"hinttype\":0,\"copa\":\"\",\"sort\":4,\"extend\":\"\",\"typeid\":4,\"childrenlist\":[],\"groupname\":\"newcar\",\"entrytype\":0,\"onportal\":0,\"channelid\":0},{\"id\":5,\"key\":\"口碑榜\",\"newvalue\":\"\",\"paramname\":\"\",\"logo\":\"https://a2.pics.example/appdfs/g28/M0B/AC/20/brandpic__ChsEnmABUC2ASFX_AAAOoXYrblw565.png\",\"scheme\":\"autospeed://rninsidebrowser?url=rn%3a%2f%2fCar_HomeLite%2fCarRank%3frankType%3d0%26tabType%3d4%26panValid%3d0%26sourceid%3d1\",\"hinttype\":0,\"copa\":\"\",\"sort\":5,\"extend\":\"\",\"typeid\":5,\"childrenlist\":[],\"groupname\":\"newcar\",\"entrytype\":0,\"onportal\":0,\"channelid\":0}]}],\"brandpromotion\":[],\"saleinfo\":{\"title\":\"\",\"morelink\":\"\",\"list\":[]},\"award818info\":[]},\"returncode\":0,\"message\":\"\"}");
                        } else {
                            // The cache is read once more for parsing, as in the brand-list tasks.
                            mHomeEntryInfoBean = mFindCarDynamicServant.parseJsonData(AHCache.readCache(mFindCarDynamicServant.getCacheKey()));
                        }
                    } else if (params[0] == 2) {
                        if (TextUtils.isEmpty(AHCache.readCache(mFindCarDynamicServant.getCacheKey()))) {
                            // Built-in fallback for channel 2: a single entry group of type
                            // newenergy plus a filled saleinfo with a ranked list, parsed by the
                            // same servant.
                            mHomeEntryInfoBean = mFindCarDynamicServant.parseJsonData("{\"result\":{\"carlist\":[],\"newenergelist\":[],\"extendinfo\":{\"speccount\":\"\",\"newenergyspeccount\":\"\",\"newenergyscheme\":\"\",\"scheme\":\"\",\"speccounttext\":\"\"},\"entrylist\":[{\"type\":\"newenergy\",\"parametername\":\"\",\"items\":[{\"id\":1,\"key\":\"新车上市\",\"newvalue\":\"\",\"paramname\":\"\",\"logo\":\"https://i2.pics.example/gydfs/g30/M01/7D/2F/ChxknGIN8_OAAPXJAAANGZCOE10944.png\",\"scheme\":\"autosvideo://insidebrowser?isfullscreen\\u003d1\\u0026ispanback\\u003d0\\u0026isdark\\u003d0\\u0026isnav\\u003d0\\u0026hidetopprogress\\u003d1\\u0026url\\u003dhttps%3A%2F%2Fvideo.portal.example%2Fapp%2FnewCarLaunch%2Findex.html%3Fpvareaid%3D6853354%26levelid%3D201908%26channelid%3D2\",\"hinttype\":0,\"copa\":\"\",\"sort\":1,\"extend\":\"\",\"typeid\":1,\"childrenlist\":null,\"groupname\":\"newcar\",\"entrytype\":1,\"onportal\":1,\"channelid\":1},{\"id\":4,\"key\":\"续航榜\",\"newvalue\":\"\",\"paramname\":\"\",\"logo\":\"https://i2.pics.example/gydfs/g30/M07/7F/BE/ChwFlGIN9FeAA8T0AAAHsOB_ZGQ908.png\",\"scheme\":\"autosvideo://insidebrowser?isfullscreen\\u003d1\\u0026ispanback\\u003d0\\u0026isdark\\u003d0\\u0026isnav\\u003d0\\u0026hidetopprogress\\u003d1\\u0026url\\u003dhttps%3A%2F%2Fvideo.portal.example%2Fapp%2FcarRankList%2Findex.html%3Ftypeid%3D5%26pvareaid%3D6853343%26levelid%3D201908%26channelid%3D2\",\"hinttype\":0,\"copa\":\"\",\"sort\":4,\"extend\":\"\",\"typeid\":6,\"childrenlist\":null,\"groupname\":\"newcar\",\"entrytype\":1,\"onportal\":1,\"channelid\":1},{\"id\":2,\"key\":\"销量榜\",\"newvalue\":\"\",\"paramname\":\"\",\"logo\":\"https://i2.pics.example/gydfs/g30/M00/7D/39/ChxknGIN9CWAaC6iAAAHaNRXHtg645.png\",\"scheme\":\"autosvideo://insidebrowser?isfullscreen\\u003d1\\u0026ispanback\\u003d0\\u0026isdark\\u003d0\\u0026isnav\\u003d0\\u0026hidetopprogress\\u003d1\\u0026url\\u003dhttps%3A%2F%2Fvideo.portal.example%2Fapp%2FcarRankList%2Findex.html%3Ftypeid%3D1%26pvareaid%3D6853343%26levelid%3D201908%26channelid%3D2\",\"hinttype\":0,\"copa\":\"\",\"sort\":2,\"extend\":\"\",\"typeid\":2,\"childrenlist\":null,\"groupname\":\"newcar\",\"entrytype\":1,\"onportal\":1,\"channelid\":1},{\"id\":3,\"key\":\"关注榜\",\"newvalue\":\"\",\"paramname\":\"\",\"logo\":\"https://i2.pics.example/gydfs/g30/M01/7D/40/ChxknGIN9EeAGVO9AAAImzJx_ZA269.png\",\"scheme\":\"autosvideo://insidebrowser?isfullscreen\\u003d1\\u0026ispanback\\u003d0\\u0026isdark\\u003d0\\u0026isnav\\u003d0\\u0026hidetopprogress\\u003d1\\u0026url\\u003dhttps%3A%2F%2Fvideo.portal.example%2Fapp%2FcarRankList%2Findex.html%3Ftypeid%3D2%26pvareaid%3D6853343%26levelid%3D201908%26channelid%3D2\",\"hinttype\":0,\"copa\":\"\",\"sort\":3,\"extend\":\"\",\"typeid\":3,\"childrenlist\":null,\"groupname\":\"newcar\",\"entrytype\":1,\"onportal\":1,\"channelid\":1}]}],\"brandpromotion\":[],\"saleinfo\":{\"title\":\"销量榜\",\"morelink\":\"autosvideo://rninsidebrowser?url\\u003drn%3a%2f%2fCar_HomeLite%2fCarRank%3frankType%3d1%26tabType%3d1%26panValid%3d0%26sourceid%3d5\",\"list\":[{\"seriesid\":5769,\"seriesname\":\"Model Y\",\"serieslogo\":\"https://c2.pics.example/cardfs/series/g26/M06/DF/BD/600x450_brandpic__ChxkjmFv18yAEaLFAAgcC_9vqGA332.png\",\"rank\":1,\"scheme\":\"autosvideo://car/seriesmain?seriesid\\u003d5769\"},{\"seriesid\":5346,\"seriesname\":\"Model 3\",\"serieslogo\":\"https://c2.pics.example/cardfs/series/g23/M03/4A/7F/600x450_brandpic__ChwFRl_-XEKAefQrAAiLdgsMYCs758.png\",\"rank\":2,\"scheme\":\"autosvideo://car/seriesmain?seriesid\\u003d5346\"},{\"seriesid\":5964,\"seriesname\":\"秦PLUS\",\"serieslogo\":\"https://c3.pics.example/cardfs/series/g2/M03/50/26/600x450_brandpic__ChsEkGA1xluAYHCJAAesw6XfmtM087.png\",\"rank\":3,\"scheme\":\"autosvideo://car/seriesmain?seriesid\\u003d5964\"},{\"seriesid\":5761,\"seriesname\":\"宋PLUS新能源\",\"serieslogo\":\"https://c2.pics.example/cardfs/series/g23/M11/4B/03/600x450_brandpic__ChsFWV_-XUaAeI7NAAbDk0wOW-4684.png\",\"rank\":4,\"scheme\":\"autosvideo://car/seriesmain?seriesid\\u003d5761\"},{\"seriesid\":5499,\"seriesname\":\"汉\",\"serieslogo\":\"https://c2.pics.example/cardfs/series/g3/M02/D5/AA/600x450_brandpic__ChsEm18VXoKANChTAAgQ7a9lG1Q831.png\",\"rank\":5,\"scheme\":\"autosvideo://car/seriesmain?seriesid\\u003d5499\"},{\"seriesid\":4974,\"seriesname\":\"理想ONE\",\"serieslogo\":\"https://c3.pics.example/cardfs/series/g24/M0A/B6/95/600x450_brandpic__Chtk3WCuBtaABQXZAAjb_O8CHsM975.png\",\"rank\":6,\"scheme\":\"autosvideo://car/seriesmain?seriesid\\u003d4974\"},{\"seriesid\":6139,\"seriesname\":\"海豚\",\"serieslogo\":\"https://c3.pics.example/cardfs/series/g4/M0A/13/F8/600x450_brandpic__ChwElmEod1qAT05AAAX2BjzZMEU038.png\",\"rank\":7,\"scheme\":\"autosvideo://car/seriesmain?seriesid\\u003d6139\"},{\"seriesid\":6309,\"seriesname\":\"QQ冰淇淋\",\"serieslogo\":\"https://c2.pics.example/cardfs/series/g4/M10/42/F1/600x450_brandpic__Chxkl2EmCKSAdReIAAixi1USGMM799.png\",\"rank\":8,\"scheme\":\"autosvideo://car/seriesmain?seriesid\\u003d6309\"},{\"seriesid\":5619,\"seriesname\":\"奔奔E-Star\",\"serieslogo\":\"https://c3.pics.example/cardfs/series/g29/M00/DC/C9/600x450_brandpic__ChsEfl5U32GAIze4AAnTiTyt3LA826.png\",\"rank\":9,\"scheme\":\"autosvideo://car/seriesmain?seriesid\\u003d5619\"},{\"seriesid\":4218,\"seriesname\":\"小蚂蚁\",\"serieslogo\":\"https://c2.pics.example/cardfs/series/g28/M08/83/46/600x450_brandpic__ChwFkmGRwMaAPs_NAAgQM3k32Pg896.png\",\"rank\":10,\"scheme\":\"autosvideo://car/seriesmain?seriesid\\u003d4218\"}]},\"award818info\":[]},\"returncode\":0,\"message\":\"\"}");
                        } else {
                            // Same second read of the cache as in the channel 1 branch.
                            mHomeEntryInfoBean = mFindCarDynamicServant.parseJsonData(AHCache.readCache(mFindCarDynamicServant.getCacheKey()));
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.i(TAG, e.toString());
            }
            // Returned even after a logged exception. It is the last bean assigned successfully,
            // or the empty default.
            return mHomeEntryInfoBean;
        }

        @Override
        protected void onPostExecute(HomeEntryInfoBean bean) {
            // Read at delivery time, so overlapping loads all deliver to the last stored callback.
            // A null field drops the result.
            if (mDynamicCaChe != null) {
                LogUtil.d("dev_a", "找车dynamic接口缓存回来: ");
                // Delivered through setDynamicData. The bean is non-null here unless the parser
                // returned null.
                mDynamicCaChe.setDynamicData(bean);
            }
        }
    }

    /**
     * Cache loader for recommended-brand data. It holds its own callback and channel and builds
     * its own servant, so it shares no state with loadIntelInfoData or with the other tasks.
     */
    class CarHomeIntelAsyncTask extends AsyncTask<Void, Integer, IntelInfo> {

        MainPageNewStylePersenter.IloadCaChe iLoadCaCheImpl;
        /**
         * Selects the servant's cache key, and also which usability test and built-in fallback
         * apply below.
         */
        int channelId;

        CarHomeIntelAsyncTask(MainPageNewStylePersenter.IloadCaChe iLoadCaCheImpl,int channelId){
            this.iLoadCaCheImpl = iLoadCaCheImpl;
            this.channelId = channelId;
        }
        @Override
        protected IntelInfo doInBackground(Void... voids) {
            // A task-local servant built with this task's channelId, so a loadIntelInfoData that
            // replaces or releases the field does not affect this task.
            CarHomeIntelServant mCarHomeIntelServant = new CarHomeIntelServant(1,channelId,true,AHBaseServant.ReadCachePolicy.ReadNetOnly);
            // Stays null when the cache is empty, so the channel checks below see no data and
            // parse the built-in document.
            IntelInfo intelInfo =null;
            try {
                // Unlike the other cache tasks, the cache is parsed first and the fallback is
                // chosen afterwards from the parsed content, not only from whether the stored text
                // is empty.
                if (!TextUtils.isEmpty(AHCache.readCache(mCarHomeIntelServant.getCacheKey()))) {
                        // Parsing reads the cache a second time.
                        intelInfo =  mCarHomeIntelServant.parseJsonData(AHCache.readCache(mCarHomeIntelServant.getCacheKey()));
                }
                // Channels 1 and 2 each have their own test of whether the parsed data is usable.
                // Any other channel returns the cached result, or null when nothing is stored.
                if (channelId == 1) {
                    // For channel 1, data counts as usable only when its recommended brand list
                    // has entries. Example: a stored document whose rcmbrandlist is an empty array
                    // parses to a non-null object, fails this test, and is replaced entirely by
                    // the fallback, other fields included.
                    if ((intelInfo == null || CollectionUtils.isEmpty(intelInfo.getRcmbrandlist()))) {
                        // The channel 1 fallback fills the recommended brand list and the two
                        // entry lines and leaves the user, new-energy and series lists empty.
                        intelInfo = mCarHomeIntelServant.parseJsonData("{\"result\":{\"userlist\":[],\"newenergybrandlist\":[],\"rcmbrandlist\":[{\"brandid\":26,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g29/M09/AF/7F/100x100_f40_brandpic__wKgHJFs9s2qAawQfAAAnXgLikoM954.png\",\"scheme\":\"autospeed://car/seriesbrand?brandid=26\",\"brandname\":\"奇瑞\",\"pvid\":\"1596715587746924358WD8ssv0cplZGc\"},{\"brandid\":25,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g3/M02/F7/00/brandpic__ChsEkVxqFpWAMeTKAAAnrciISZ0845.png\",\"scheme\":\"autospeed://car/seriesbrand?brandid=25\",\"brandname\":\"吉利汽车\",\"pvid\":\"1596715587746924358WD8ssv0cplZGc\"},{\"brandid\":52,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g29/M02/B0/BE/100x100_f40_brandpic__ChcCSFs91WqAGpOHAABVaN6-df4803.png\",\"scheme\":\"autospeed://car/seriesbrand?brandid=52\",\"brandname\":\"雷克萨斯\",\"pvid\":\"1596715587746924358WD8ssv0cplZGc\"},{\"brandid\":58,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g29/M03/AE/EA/100x100_f40_brandpic__wKgHG1s9uoaAEgwIAAAqsn92Rk4214.png\",\"scheme\":\"autospeed://car/seriesbrand?brandid=58\",\"brandname\":\"马自达\",\"pvid\":\"1596715587746924358WD8ssv0cplZGc\"},{\"brandid\":47,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g30/M07/B0/D4/100x100_f40_brandpic__ChcCSVs9uSyADfmVAAAjuVlhC9w875.png\",\"scheme\":\"autospeed://car/seriesbrand?brandid=47\",\"brandname\":\"凯迪拉克\",\"pvid\":\"1596715587746924358WD8ssv0cplZGc\"}],\"neweneryinfo\":{\"hotbrandlist\":[],\"markinfo\":[],\"markinfo2\":[],\"readinfo\":{\"list\":[]}},\"lineone\":[{\"entrytype\":1,\"scheme\":\"autospeed://rninsidebrowser?url=rn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d1%26from%3d1%26price%3d150000%257c200000\",\"isbackupdata\":1,\"typeid\":1105111,\"key\":\"15-20万\"},{\"entrytype\":1,\"scheme\":\"autospeed://rninsidebrowser?url=rn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d1%26from%3d1%26price%3d100000%257c150000\",\"isbackupdata\":1,\"typeid\":1105122,\"key\":\"10-15万\"},{\"entrytype\":2,\"scheme\":\"autospeed://rninsidebrowser?url=rn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D1%26from%3D1%26levelid%3D17\",\"isbackupdata\":1,\"typeid\":1105133,\"key\":\"紧凑型SUV\"},{\"entrytype\":6,\"scheme\":\"autospeed://rninsidebrowser?url=rn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d1%26from%3d1%26country%3d3\",\"isbackupdata\":1,\"typeid\":1105144,\"key\":\"日系\"},{\"entrytype\":4,\"scheme\":\"autospeed://rninsidebrowser?url=rn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d1%26from%3d1%26autotag%3d45\",\"isbackupdata\":1,\"typeid\":1105155,\"key\":\"家用座驾\"}],\"linetwo\":[{\"entrytype\":0,\"extend\":\"autospeed://rninsidebrowser?animationtype=1&url=rn%3a%2f%2fCar_SelectCarLite%2fMorePage%3ftype%3d1%26from%3d1%26from_rn%3d1\",\"scheme\":\"autospeed://rninsidebrowser?url=rn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d1%26from%3d1\",\"isbackupdata\":0,\"typeid\":1019,\"key\":\"更多条件\"}],\"serieslist\":[]},\"returncode\":0,\"message\":\"\"}");
                    }
                } else if (channelId == 2) {
                    // For channel 2 the only test is that the new-energy info object exists. An
                    // object that is present but holds empty lists is kept as it is.
                    if (intelInfo == null || intelInfo.getNeweneryinfo() == null) {
                        // The channel 2 fallback leaves the recommended list empty and fills the
                        // new-energy info object and both entry lines.
                        intelInfo = mCarHomeIntelServant.parseJsonData("{\"result\":{\"userlist\":[],\"brandlist\":[],\"rcmbrandlist\":[],\"neweneryinfo\":{\"hotbrandlist\":[{\"brandid\":75,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g22/M11/FC/30/brandpic__ChsF21_uzPSAH4iQAABj-u5KZfE017.png\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26fueltypedetail%3D4%252c5%252c6%26brandid%3D75%257C%25E6%25AF%2594%25E4%25BA%259A%25E8%25BF%25AA\",\"brandname\":\"比亚迪\"},{\"brandid\":1,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g24/M07/57/D8/brandpic__ChsEeV26zOKAATwCAAAMlhPv54M195.png\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26fueltypedetail%3D4%252c5%252c6%26brandid%3D1%257C%25E5%25A4%25A7%25E4%25BC%2597\",\"brandname\":\"大众\"},{\"brandid\":133,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g30/M05/AF/53/100x100_f40_brandpic__wKgHHFs9vLqASyStAAAZuDalRXk481.png\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26fueltypedetail%3D4%252c5%252c6%26brandid%3D133%257C%25E7%2589%25B9%25E6%2596%25AF%25E6%258B%2589\",\"brandname\":\"特斯拉\"},{\"brandid\":114,\"brandlogo\":\"http://c3.pics.example/cardfs/series/g24/M05/59/3B/brandpic__ChwFjl7LMESAOdGBAAAUnGa5tfM787.png\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26fueltypedetail%3D4%252c5%252c6%26brandid%3D114%257C%25E4%25BA%2594%25E8%258F%25B1%25E6%25B1%25BD%25E8%25BD%25A6\",\"brandname\":\"五菱汽车\"},{\"brandid\":331,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g28/M09/AF/AD/100x100_f40_brandpic__ChcCR1s9rxyAJ0jLAAAdncBEHpM006.png\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26fueltypedetail%3D4%252c5%252c6%26brandid%3D331%257C%25E6%25AC%25A7%25E6%258B%2589\",\"brandname\":\"欧拉\"},{\"brandid\":284,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g30/M0A/AA/F9/100x100_f40_brandpic__wKgHPls8hLSAV28qAAAVB_4gARo749.png\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26fueltypedetail%3D4%252c5%252c6%26brandid%3D284%257C%25E8%2594%259A%25E6%259D%25A5\",\"brandname\":\"蔚来\"},{\"brandid\":275,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g28/M03/9B/50/brandpic__ChsEfVwHZyaAQFWsAAC4zqamsno362.png\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26fueltypedetail%3D4%252c5%252c6%26brandid%3D275%257C%25E5%25B0%258F%25E9%25B9%258F%25E6%25B1%25BD%25E8%25BD%25A6\",\"brandname\":\"小鹏汽车\"},{\"brandid\":15,\"brandlogo\":\"http://c3.pics.example/cardfs/series/g1/M08/18/4F/brandpic__ChsEmV5fMd6AZK-bAAAg8taR7xI407.png\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26fueltypedetail%3D4%252c5%252c6%26brandid%3D15%257C%25E5%25AE%259D%25E9%25A9%25AC\",\"brandname\":\"宝马\"},{\"brandid\":345,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g1/M07/1B/2F/brandpic__ChsEmVytUK2ALp_uAAA9UUf_8NA101.png\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26fueltypedetail%3D4%252c5%252c6%26brandid%3D345%257C%25E7%2590%2586%25E6%2583%25B3%25E6%25B1%25BD%25E8%25BD%25A6\",\"brandname\":\"理想汽车\"},{\"brandid\":91,\"brandlogo\":\"http://c2.pics.example/cardfs/series/g26/M05/AE/94/100x100_f40_brandpic__wKgHEVs9tm6ASWlTAAAUz_2mWTY720.png\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26fueltypedetail%3D4%252c5%252c6%26brandid%3D91%257C%25E7%25BA%25A2%25E6%2597%2597\",\"brandname\":\"红旗\"}],\"markinfo\":[{\"id\":1011,\"typeid\":1011,\"key\":\"纯电\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26fueltypedetail%3d4\"},{\"id\":1012,\"typeid\":1012,\"key\":\"插电混动\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26fueltypedetail%3d5\"},{\"id\":1021,\"typeid\":1021,\"key\":\"国产\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26fueltypedetail%3d4%2c5%2c6%26place%3d1\"},{\"id\":1022,\"typeid\":1022,\"key\":\"合资\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26fueltypedetail%3d4%2c5%2c6%26place%3d2\"},{\"id\":1026,\"typeid\":1026,\"key\":\"续航高\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26fueltypedetail%3d4%2c5%2c6%26endurancemileage%3d400%257e500%2c500%257e20000\"}],\"markinfo2\":[{\"id\":1027,\"typeid\":1027,\"key\":\"占号车\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26fueltypedetail%3d4%2c5%2c6%26autotag%3d14\"},{\"id\":1015,\"typeid\":1015,\"key\":\"SUV\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26fueltypedetail%3d4%2c5%2c6%26levelid%3d9\"},{\"id\":1025,\"typeid\":1025,\"key\":\"8万以下\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26fueltypedetail%3d4%2c5%2c6%26price%3d0%257c80000\"},{\"id\":1016,\"typeid\":1016,\"key\":\"8-15万\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26fueltypedetail%3d4%2c5%2c6%26price%3d80000%257c150000\"},{\"id\":1017,\"typeid\":1017,\"key\":\"15-20万\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26fueltypedetail%3d4%2c5%2c6%26price%3d150000%257c200000\"}],\"readinfo\":{\"title\":\"购车必读\",\"list\":[{\"id\":1135878,\"title\":\"价格实惠续航足 图说比亚迪秦PLUS EV\",\"subtitle\":\"12.98万起售、颜值不输汉EV！秦PLUS EV够香吗？\",\"type\":1,\"newstype\":1,\"image\":\"https://c3.pics.example/cardfs/series/g3/M04/D2/EA/brandpic__ChsEkV0VhE6Ab_ZjAATBi-7_OhM179.png\",\"scheme\":\"autospeed://article/articledetail?newsid\\u003d1135878\\u0026newstype\\u003d0\\u0026articlefromtype\\u003d0\\u0026shieldpublish\\u003d0\"},{\"id\":1135870,\"title\":\"颜值高/配刀片电池 图说2021款比亚迪e2\",\"subtitle\":\"比亚迪换装刀片电池的新车登场！依然那么帅\",\"type\":2,\"newstype\":1,\"image\":\"https://c2.pics.example/cardfs/series/g25/M05/13/FB/brandpic__ChwFj18-NzSAXmHAAAmjNpf0Mq8075.png\",\"scheme\":\"autospeed://article/articledetail?newsid\\u003d1135870\\u0026newstype\\u003d0\\u0026articlefromtype\\u003d0\\u0026shieldpublish\\u003d0\"},{\"id\":1,\"title\":\"政策查询\",\"subtitle\":\"了解最新补贴政策\",\"type\":3,\"newstype\":2,\"image\":\"https://f3.pics.example/zrjcpk10/car_neweneryzhengce@3x.png\",\"scheme\":\"autospeed://insidebrowserwk?url\\u003dhttps%3a%2f%2fev.portal.example%2fcygj%2f\"},{\"id\":0,\"title\":\"专业评测\",\"subtitle\":\"是否值得买\",\"type\":4,\"newstype\":3,\"image\":\"https://f3.pics.example/zrjcpk10/car_newenerygouchepingce@3x.png\",\"scheme\":\"autospeed://insidebrowserwk?url\\u003dhttps%3a%2f%2fev.portal.example%2fMeasured%2f%3fhide-section%3d1\"}]}},\"lineone\":[{\"entrytype\":1,\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26price%3d150000%257c200000\",\"isbackupdata\":1,\"typeid\":1105111,\"key\":\"15-20万\"},{\"entrytype\":1,\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26price%3d200000%257c250000\",\"isbackupdata\":1,\"typeid\":1105122,\"key\":\"20-25万\"},{\"entrytype\":2,\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3A%2F%2FCar_SelectCarLite%2FMain%3Ftype%3D2%26from%3D2%26levelid%3D17\",\"isbackupdata\":1,\"typeid\":1105133,\"key\":\"紧凑型SUV\"},{\"entrytype\":6,\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26country%3d2\",\"isbackupdata\":1,\"typeid\":1105144,\"key\":\"德系\"},{\"entrytype\":4,\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2%26autotag%3d30\",\"isbackupdata\":1,\"typeid\":1105155,\"key\":\"安全性高\"}],\"linetwo\":[{\"entrytype\":0,\"extend\":\"autospeed://rninsidebrowser?animationtype\\u003d1\\u0026url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMorePage%3ftype%3d2%26from%3d2%26from_rn%3d2\",\"scheme\":\"autospeed://rninsidebrowser?url\\u003drn%3a%2f%2fCar_SelectCarLite%2fMain%3ftype%3d2%26from%3d2\",\"isbackupdata\":0,\"typeid\":1019,\"key\":\"条件选车(共 1172 个车系)\"}],\"liveinfo\":{},\"serieslist\":[]},\"returncode\":0,\"message\":\"\"}");
                    }
                }
            } catch (Exception e) {
                // The stack trace is printed instead of logged under TAG. intelInfo keeps whatever
                // was assigned before the failure, for example a cached result when the fallback
                // parse then throws.
                e.printStackTrace();
            }
            // May be null, for example for a channel other than 1 or 2 with an empty cache, or
            // when the first parse throws.
            return intelInfo;
        }

        @Override
        protected void onPostExecute(IntelInfo intelInfo) {
            // The base implementation is called before delivery, unlike the other tasks.
            super.onPostExecute(intelInfo);
            // A null callback drops the result.
            if (iLoadCaCheImpl != null) {
                LogUtil.d("dev_b", "推荐品牌接口缓存回来: ");
                // setIntelInfo can receive null, in the cases listed at the return of
                // doInBackground, so the callback must handle a null argument.
                iLoadCaCheImpl.setIntelInfo(intelInfo);
            }
        }
    }
}
