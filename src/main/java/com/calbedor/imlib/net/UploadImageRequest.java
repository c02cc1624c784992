/*
 * Uploads one image file. uploadImage stores the token and file path on the instance, signs a
 * token-only parameter map and passes it to postFileData with a progress listener. getPostParts
 * builds the multipart file entry from the stored path, and parseData reads the reply as a
 * NetModel wrapping a String.
 */
package com.calbedor.imlib.net;

import android.text.TextUtils;

import com.calbedor.imlib.modle.FilePart;
import com.calbedor.imlib.modle.NetModel;
import com.calbedor.imlib.util.GsonUtil;
import com.calbedor.imlib.util.IMLog;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * Des:上传图片
 */
public class UploadImageRequest extends IMBaseRequest<NetModel<String>> {
    private static final String TAG = "UploadImageServant";

    private String token;
    private String filePath;


    public void uploadImage(String token, String filePath, ProgressResponseListener<NetModel<String>> listener) {
        // A null or empty token or path returns at once without any request, so the listener gets
        // no callback.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(filePath)) {
            return;
        }
        this.token = token;
        // filePath must be stored before postFileData, because getPostParts reads this field
        // rather than a parameter.
        this.filePath = filePath;

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);

        addCommonParamsAndSign(params);

        postFileData(UrlConstant.UPLOAD_IMAGE, params, listener);
    }


    @Override
    public IMBaseRequest.Method getMethod() {
        return IMBaseRequest.Method.POST;
    }

    @Override
    public Map<String, FilePart> getPostParts() {
        IMLog.print_i(TAG, "上传图片---filePath=" + filePath);
        File file = new File(filePath);

        FilePart filePart = new FilePart(file.getName(), file.getPath(), "image/*");

        Map<String, FilePart> fileParts = new TreeMap<>();
        fileParts.put("file1", filePart);

        return fileParts;
    }

    @Override
    public NetModel<String> parseData(String response) throws JSONException {
        return (NetModel<String>) GsonUtil.parseJson(response,
                new TypeToken<NetModel<String>>() {
                }.getType());
    }

    @Override
    public long getWriteTimeout() {
        return 60;
    }

}
