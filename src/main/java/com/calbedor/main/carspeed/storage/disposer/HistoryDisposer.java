/*
 * Serves browsing-history requests, with the operation chosen by the int type argument: 1 insert,
 * 2 delete, 3 update, 4 query, 5 exists. typeid is always parsed, and contentid is parsed only for
 * types 1, 2, 3 and 5. Each case calls HistoryDb and wraps the outcome in a DisposerResult JSON
 * string, and any other type value returns an empty string. The history reply codes are parallel
 * to the favorites handlers, but this class stores no Handler and never requests a sync.
 */
package com.calbedor.main.carspeed.storage.disposer;

import android.net.Uri;

import com.calbedor.main.carspeed.storage.HistoryDb;
import com.calbedor.main.carspeed.storage.bean.HistoriesDBEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDisposer extends AbsDisposer {

    @Override
    public String execute(int type , Uri uri){
        String typeIdStr = uri.getQueryParameter("typeid");
        String contentIdStr = uri.getQueryParameter("contentid");
        String contentStr = uri.getQueryParameter("content");

        int typeId = 0;
        int contentId = 0;

        // A missing typeid also throws NumberFormatException here and returns -2 for every type.
        try{
            typeId = Integer.parseInt(typeIdStr);
        } catch (NumberFormatException e){
            e.printStackTrace();
            return new DisposerResult(-2 , "typeid参数错误").format();
        }

        // 插入、更新、是否存在、删除需要contentid
        if (type == 1 || type == 3 ||
                type == 5 || type == 2) {
            // For type 4, contentid is not read and contentId stays 0.
            try{
                contentId = Integer.parseInt(contentIdStr);
            } catch (NumberFormatException e){
                e.printStackTrace();
                return new DisposerResult(-3 , "contentid参数错误").format();
            }
        }

        int result = -1;

        HistoryDb historyDb = HistoryDb.getInstance();
        // Created for every type, so its constructor always computes a timestamp even when the
        // entity is not inserted.
        HistoriesDBEntity historiesDBEntity = new HistoriesDBEntity();

        switch (type) {

            // 插入
            case 1:
                historiesDBEntity.setTypeId(typeId);
                historiesDBEntity.setContentId(contentId);
                // content is not checked, so a missing parameter stores null.
                historiesDBEntity.setContent(contentStr);

                // Only a return of 0 counts as success.
                if (historyDb.insert(historiesDBEntity) == 0L) {
                    return new DisposerResult(0 , "插入成功").format();
                } else {
                    return new DisposerResult(-1 , "插入失败").format();
                }

            // 更新
            case 3:
                // As with insert, a missing content parameter is passed on as null.
                if (historyDb.updateContent(contentStr, typeId, contentId) == 0L) {
                    return new DisposerResult(0 , "更新成功").format();
                } else {
                    return new DisposerResult(-1 , "更新失败").format();
                }

            // 删除
            case 2:
                //按contentid删除
                if (contentId != 0) {
                    result = historyDb.deleteContent(contentId);
                    //按通类型删除
                } else if (typeId != 0) {
                    result = historyDb.deletehistory(typeId);
                    //参数错误
                } else {
                    return new DisposerResult(-1 , "删除浏览历史传入的参数错误!").format();
                }

                if (result == 0) {
                    return new DisposerResult(0 , "删除成功").format();
                } else {
                    return new DisposerResult(-1 , "删除失败").format();
                }

            // 查询，列表为空时继续执行是否存在查询
            case 4:
                // When this returns null, the case has no return and control falls into case 5,
                // which runs the existence check with contentId still 0.
                ArrayList<HistoriesDBEntity> historiesList = historyDb.displayHistoryData(typeId);

                if (historiesList != null) {
                    JSONArray array = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        JSONObject object;
                        for (HistoriesDBEntity bean : historiesList) {
                            object = new JSONObject();

                            object.put("typeid", bean.getTypeId());
                            object.put("contentid", bean.getContentId());
                            object.put("content", bean.getContent());
                            object.put("timestamp", bean.getTimestamp());

                            array.put(object);
                        }
                        if (array.length() > 0) {
                            jsonObject.put("list", array);
                        } else {
                            // An empty list gives code -1 with an empty {} result object.
                            return new DisposerResult(-1 , "暂无浏览数据" , jsonObject).format();
                        }
                        return new DisposerResult(0 , "查询成功" , jsonObject).format();

                    } catch (JSONException e) {
                        // Unlike the favorites query, a JSONException here returns -1 instead of
                        // partial data.
                        return new DisposerResult(-1 , "查询浏览数据转Gson失败").format();
                    }
                }

            // 是否存在
            case 5:
                // The argument order is content id first, then type id.
                boolean isExistHistory = historyDb.isExistHistory(contentId, typeId);

                JSONObject resultJson = new JSONObject();;
                try {
                    resultJson.put("isexist" , isExistHistory);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new DisposerResult(0 , "查询成功" , resultJson).format();

        }
        // Reached only for type values outside 1 to 5.
        return "";
    }

}
