/*
 * Keeps the user's favourite car series and specs in step between the local FavoritesDb and the
 * server. syncFavorites first pushes any unsynced local rows through PushSeriesSpecServant and
 * marks them with updateSyncedListData. It then pulls the server list for one type, and that list
 * replaces the stored rows of that type. syncFavoritesRequest only pushes, and reports its
 * progress as Handler messages. The single shared instance holds the list of pull servants still
 * in flight, which releasePullFavoritesListServant cancels.
 */
package com.calbedor.main.carspeed.servant;

import android.content.Context;
import android.database.SQLException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.calbedor.commonlib.tools.NetUtil;
import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.framework.core.PluginContext;
import com.calbedor.lib.sp.UserHelper;
import com.calbedor.main.carspeed.bean.DBTypeEnum;
import com.calbedor.main.carspeed.bean.FaSeriesListEntity;
import com.calbedor.main.carspeed.bean.FaSpecListEntity;
import com.calbedor.main.carspeed.bean.Series;
import com.calbedor.main.carspeed.bean.Spec;
import com.calbedor.main.carspeed.storage.FavoritesDb;
import com.calbedor.main.carspeed.storage.bean.FavoritesDBEntity;
import com.calbedor.main.carspeed.storage.utils.DataSourceUtil;
import com.calbedor.main.carspeed.util.LogUtil;
import com.calbedor.mainlib.business.view.toast.AHUIToast;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FavoritiesServantManager {

    /**
     * Observers of this URI are notified after pulled series rows are written.
     */
    public static final Uri CONTENT_URI_GARAGECOUNT = Uri.parse("content://com.autosvideo.car.data.favorites.speed/garagecount");

    private static final int CARS_TYPE = 12;

    private static FavoritiesServantManager mSyncRequestManager = null;

    public static final int SYNCING_MESSAGEID = 110;// 同步中
    public static final int SYNC_SUCCESS_MESSAGEID = 111;// 同步成功
    public static final int SYNC_FAILURE_MESSAGEID = 112;// 同步失败

    private static final String NETWORK_DISABLE = "当前网络不可用,请检查网络设置";
    private static final String TAG = "FavoritiesServantManager";

    /**
     * Holds each pull servant from the moment it starts until its success or failure callback
     * removes it.
     */
    private List<BaseServant> mServantList = new ArrayList<BaseServant>();

    private FavoritiesServantManager() {

    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls still build
     * only one.
     */
    public static synchronized FavoritiesServantManager getInstance() {
        if(mSyncRequestManager == null) {
            mSyncRequestManager = new FavoritiesServantManager();

        }
        return mSyncRequestManager;
    }

    /**
     * Does nothing when the user is logged out. When offline it shows a toast and sends no handler
     * message. Otherwise it sends SYNCING_MESSAGEID before the push starts, and the push later
     * sends a success or failure message.
     */
    public void syncFavoritesRequest(final Handler handler) {
        Context mContext = PluginContext.getInstance().getContext();
        boolean networkEnable = NetUtil.CheckNetState(mContext);
        if (UserHelper.getInstance().isLogin()) {
            if (networkEnable) {
                handler.sendEmptyMessage(SYNCING_MESSAGEID);
                pushSeriesSpec(handler);
            } else {
                AHUIToast.makeTopIconText(mContext, 2, NETWORK_DISABLE, "", 0);
            }
        }
    }
    /**
     * 同步收藏数据
     */
    public void syncFavorites(final int typeid,final ResponseListener<Void> responseListener) {
        // A logged-out user gets an immediate failure with an empty AHError and tag "", and no
        // request is made.
        if(!UserHelper.getInstance().isLogin()){
            responseListener.onFailure(new AHError(),"");
            return;
        }
        int rowCount = FavoritesDb.getInstance().localUnSyncData();
        LogUtil.d("hyp","rowCount="+rowCount);
        // The push runs only when localUnSyncData reports at least one row; with zero rows it goes
        // straight to the pull.
        if(rowCount>0) {
            pushSeriesSpec(new ResponseListener<Void>() {
                @Override
                public void onReceiveData(Void s, EDataFrom eDataFrom, Object tag) {
                    LogUtil.d("hyp","pushSeriesSpec success");
                    // The local rows are updated after a successful push and before the pull
                    // starts, so the pull's delete-and-insert runs after this update.
                    FavoritesDb.getInstance().updateSyncedListData(CARS_TYPE);
                    getCarFavoritesList(typeid, responseListener);
                }

                @Override
                public void onFailure(AHError ahError, Object tag) {
                    responseListener.onFailure(ahError, tag);
                }
            });
        }else{
            getCarFavoritesList(typeid, responseListener);
        }
    }

    private void getCarFavoritesList(final int typeid, final ResponseListener<Void> responseListener){
        // Maps the DBTypeEnum value to the request type: CarSeries gives 3, CarSpec gives 4, and
        // any other value sends -1.
        int type =-1;
        if(typeid==DBTypeEnum.CarSeries.value()){
            type = 3;
        }else  if(typeid==DBTypeEnum.CarSpec.value()){
            type = 4;
        }
        // Asks for page 1 with page size 99, so only that one page is fetched. The wrapper drops
        // the pulled object and reports success to the Void listener with null.
        getCarFavoritesList(type,1,99,new ResponseListener<Object>() {
            @Override
            public void onReceiveData(Object o, EDataFrom eDataFrom, Object tag) {
                responseListener.onReceiveData(null, eDataFrom, tag);
            }

            @Override
            public void onFailure(AHError ahError, Object tag) {
                responseListener.onFailure(ahError, tag);
            }
        });
    }
    /**
     * 一次性推送全部车系/车型收藏数据
     */
    private void pushSeriesSpec(ResponseListener<Void> responseListener) {
        PushSeriesSpecServant pushSeriesSpecServant = new PushSeriesSpecServant();
        // When the servant reports no car data, success is reported at once as FromNet without a
        // request. Callers still run their success path, including updateSyncedListData.
        if (!pushSeriesSpecServant.isHaveCarsData()) {
            responseListener.onReceiveData(null, EDataFrom.FromNet, null);
        } else {
            pushSeriesSpecServant.pushSeriesSpec(responseListener);
        }
    }

    /**
     * 一次性推送全部车系/车型收藏数据
     */
    private void pushSeriesSpec(final Handler handler) {
        // Turns the listener result into Handler messages: success marks local rows and sends
        // SYNC_SUCCESS_MESSAGEID.
        pushSeriesSpec(new ResponseListener<Void>() {
            @Override
            public void onReceiveData(Void aVoid, EDataFrom eDataFrom, Object tag) {
                FavoritesDb.getInstance().updateSyncedListData(CARS_TYPE);
                sendMessage(true, handler);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                // Error codes 121 and 122 send no handler message. Every other code sends
                // SYNC_FAILURE_MESSAGEID carrying the code and message.
                if(error.errorcode!=121&&error.errorcode!=122){
                    sendMessage(error.errorcode, error.errorMsg, handler);
                }
            }
        });
    }

    /**
     * 获取服务器上收藏的车系/车型数据
     *
     * @param type 拉取的收藏类型
     * @param pageIndex
     * @param pageSize
     */
    public void getCarFavoritesList(int type, int pageIndex, int pageSize,final ResponseListener<Object> responseListener) {
        final PullFavoritesListServant pullFavoritesListServant = new PullFavoritesListServant();
        mServantList.add(pullFavoritesListServant);
        // The token stays "" when there is no user bean or reading it throws, and the request is
        // still sent.
        String userToken = "";
        try {
            if(UserHelper.getInstance().getUserBean() != null){
                userToken = UserHelper.getInstance().getUserBean().userToken;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        pullFavoritesListServant.pullFavoritesList(type, userToken, pageIndex, pageSize, new ResponseListener<Object>() {

            @Override
            public void onCancel(Object tag) {
                super.onCancel(tag);
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                // The servant is dropped from mServantList on both outcomes; onCancel leaves it
                // there for releasePullFavoritesListServant to clear.
                mServantList.remove(pullFavoritesListServant);
                responseListener.onFailure(error, tag);
            }

            @Override
            public void onReceiveData(Object object, EDataFrom eDataFrom, Object tag) {
                mServantList.remove(pullFavoritesListServant);
                // If storing throws SQLException or IOException, the error is printed and
                // reported through responseListener.onFailure.
                try {
                    // Only series or spec list results are written to the database; any other
                    // object is passed on unchanged without storing.
                    if (object instanceof FaSeriesListEntity) {
                        FaSeriesListEntity faSeriesListEntity = (FaSeriesListEntity) object;
                        insertSeriesDB(faSeriesListEntity);
                        LogUtil.d("hyp", "getCarFavoritesList Series:" + faSeriesListEntity.getSeriesList().size());
                    } else if (object instanceof FaSpecListEntity) {
                        FaSpecListEntity faSpecListEntity = (FaSpecListEntity) object;
                        insertSpecDB(faSpecListEntity);
                        LogUtil.d("hyp", "getCarFavoritesList Spec:" + faSpecListEntity.getSpecList().size());
                    }
                    // Success is reported only after the rows have been stored, so listeners
                    // reading FavoritesDb see the new data.
                    responseListener.onReceiveData(object, eDataFrom, tag);
                } catch (SQLException e) {
                    e.printStackTrace();
                    responseListener.onFailure(new AHError(), tag);
                } catch (IOException e) {
                    e.printStackTrace();
                    responseListener.onFailure(new AHError(), tag);
                }
            }
        });
    }

    /**
     * 收藏成功失败
     * @param isSuccess
     * @param mHandler
     */
    private void sendMessage(boolean isSuccess, Handler mHandler) {
        // A null handler makes this a no-op.
        if (mHandler != null) {
            int whatId = SYNC_SUCCESS_MESSAGEID;
            if (!isSuccess) {
                whatId = SYNC_FAILURE_MESSAGEID;
            }
            mHandler.sendEmptyMessage(whatId);
        }
    }

    /**
     * 发送带错误码和错误信息的同步失败消息
     */
    private void sendMessage(int errorCode, String message, Handler mHandler) {
        if (mHandler != null) {
            // obtainMessage takes a Message from the handler's pool. arg1 carries the error code
            // and obj the text for the receiver.
            Message msg = mHandler.obtainMessage();
            msg.what = SYNC_FAILURE_MESSAGEID;
            msg.arg1 = errorCode;
            msg.obj = message;
            mHandler.sendMessage(msg);
        }
    }


    /**
     * 插入车系数据
     *
     */
    private void insertSeriesDB(FaSeriesListEntity faSeriesListEntity) throws SQLException, IOException {
        FavoritesDb favoritesDb = FavoritesDb.getInstance();
        // A null entity or null list returns before anything is deleted, leaving stored rows
        // untouched.
        if(null==faSeriesListEntity)
            return;

        ArrayList<Series> seriesList = faSeriesListEntity.getSeriesList();

        if(null == seriesList || seriesList.size() < 0)
            return;

        // Deletes before inserting so the pulled list replaces earlier rows. An empty list
        // therefore clears them, inserts nothing and still notifies observers.
        favoritesDb.deleteBySyncForType(1);

        if (seriesList.size() > 0) {
            favoritesDb.insertList(getFavoritesDBEntityList(DBTypeEnum.CarSeries, seriesList));
        }

        // 数据发生变化，通知changeobserver监听者
        DataSourceUtil.notifyChange(CONTENT_URI_GARAGECOUNT);
    }

    /**
     * 插入车型数据
     *
     * @param faSpecListEntity
     */
    private void insertSpecDB(FaSpecListEntity faSpecListEntity) throws SQLException, IOException {
        FavoritesDb favoritesDb = FavoritesDb.getInstance();
        if(null==faSpecListEntity)
            return;
        ArrayList<Spec> specList = faSpecListEntity.getSpecList();
        if(null == specList || specList.size() < 0)
            return;
        // Same replacement as the series path, using type 2 for the delete, but no change
        // notification follows.
        favoritesDb.deleteBySyncForType(2);
        if (specList.size() > 0) {
            favoritesDb.insertList(getFavoritesDBEntityList(DBTypeEnum.CarSpec, specList));
        }
    }

    /**
     * 获取FavoritesDBEntity集合
     *
     * @param typeEnum
     * @param comList
     * @return
     */
    private ArrayList<FavoritesDBEntity> getFavoritesDBEntityList(DBTypeEnum typeEnum, ArrayList<?> comList) throws IOException {
        // Each bean is serialized whole with Gson into the content column, while its id and
        // timestamp are copied into their own fields. A type other than CarSeries or CarSpec
        // yields an empty list.
        ArrayList<FavoritesDBEntity> favoritesDBEntityList = new ArrayList<FavoritesDBEntity>();
        Gson gson = new Gson();
        switch (typeEnum) {
            case CarSeries:
                for (int i = 0; i < comList.size(); i++) {
                    Series series = (Series) comList.get(i);
                    favoritesDBEntityList.add(getFavoritesDBEntity(typeEnum, series.getId(), series.getTimestamp(), gson.toJson(series)));
                }
                break;
            case CarSpec:
                for (int i = 0; i < comList.size(); i++) {
                    Spec spec = (Spec) comList.get(i);
                    favoritesDBEntityList.add(getFavoritesDBEntity(typeEnum, spec.getId(), spec.getTimestamp(), gson.toJson(spec)));
                }
                break;
            default:
                break;

        }
        return favoritesDBEntityList;
    }

    /**
     * 生成FavoritesDBEntity对象
     *
     * @param typeEnum
     * @param entityId
     * @param timestamp
     * @param hashMapString
     * @return
     */
    private FavoritesDBEntity getFavoritesDBEntity(DBTypeEnum typeEnum, int entityId, String timestamp, String hashMapString) {
        // Rows built from server data get action 0 and isSync 1.
        FavoritesDBEntity favoritesDBEntity = new FavoritesDBEntity();
        favoritesDBEntity.setTypeId(typeEnum.value());
        favoritesDBEntity.setAction(0);
        favoritesDBEntity.setContentId(entityId);
        favoritesDBEntity.setIsSync(1);
        favoritesDBEntity.setTimestamp(timestamp);
        favoritesDBEntity.setContent(hashMapString);
        return favoritesDBEntity;
    }

    /**
     * 取消并清除所有未完成的收藏拉取请求
     */
    public void releasePullFavoritesListServant() {
        // Cancels every tracked servant and then empties the list, so later callbacks do not find
        // them there.
        if(!CollectionUtils.isEmpty(mServantList)) {
            for (BaseServant pullFavoritesListServant : mServantList) {
                pullFavoritesListServant.cancel();
            }
            mServantList.clear();
        }
    }

}
