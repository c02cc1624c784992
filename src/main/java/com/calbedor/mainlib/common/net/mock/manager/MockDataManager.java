/*
 * Rewrites request URLs from a locally stored list of mock rules, but only when the client config
 * reports a debug build. Rules are saved and loaded through MockDataUtils. getCurAPIUrl walks the
 * rules in stored order, and each open rule sees the URL as already rewritten by the rules before
 * it.
 */
package com.calbedor.mainlib.common.net.mock.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.mainlib.common.net.mock.model.MockDataEntity;
import com.calbedor.mainlib.common.net.mock.model.MockEntity;
import com.calbedor.mainlib.common.net.mock.utils.MockDataUtils;

import java.util.ArrayList;
import java.util.List;

public class MockDataManager {

    private static volatile MockDataManager instance;

    public static MockDataManager getInstance() {
        if (instance == null) {
            synchronized (MockDataManager.class) {
                if (instance == null) {
                    instance = new MockDataManager();
                }
            }
        }
        return instance;
    }

    public void saveMockData(List<MockEntity> list) {
        MockDataUtils.getInstance().saveMockData(list);
    }

    public List<MockEntity> getMockData() {
        return MockDataUtils.getInstance().getMockData();
    }

    /**
     * Returns originUrl unchanged in release builds, for null or empty input, and when no open
     * rule's condition is a prefix of the current URL.
     */
    public String getCurAPIUrl(String originUrl) {
        if (!AHClientConfig.getInstance().isDebug()){
            return originUrl;
        }
        String curApiUrl = originUrl;
        if (!TextUtils.isEmpty(originUrl)) {
            List<MockEntity> list = getMockData();
            if (list == null){
                list = new ArrayList<>();
            }
            for (int i = 0; i < list.size(); i++) {
                MockEntity mockEntity = list.get(i);
                MockDataEntity mockDataEntity = mockEntity.getData();
                // Matching runs against curApiUrl, not originUrl, so rules chain: after a host
                // rewrite, a later rule's condition is tested against the new URL.
                if (mockDataEntity != null && mockDataEntity.getOpen() && curApiUrl.startsWith(mockDataEntity.getCondition())) {
                    String type = mockDataEntity.getType();
                    if ("host".equals(type)){
                        if (curApiUrl.startsWith("https") || curApiUrl.startsWith("http")) {
                            Uri uri = Uri.parse(curApiUrl);
                            String host = uri.getHost();
                            if (host != null) {
                                String curUrl = uri.toString();
                                curApiUrl = curUrl.replaceFirst(host, mockDataEntity.getForward());
                            }
                        }
                    } else if("mock".equals(type)){
                        // A mock rule replaces the whole URL with forward, so the path and query
                        // are dropped too.
                        curApiUrl = mockDataEntity.getForward();
                    }
                }
            }
        }
        return curApiUrl;
    }
}
