package com.calbedor.webview.meta;

import java.util.List;

/** The hosts a web view may (white list) and may not (black list) open. */
public class BlackWhiteListPack {
    private List<String> mWhiteList;
    private List<String> mBlackList;

    public List<String> getmWhiteList() {
        return mWhiteList;
    }

    public void setmWhiteList(List<String> whiteList) {
        mWhiteList = whiteList;
    }

    public List<String> getmBlackList() {
        return mBlackList;
    }

    public void setmBlackList(List<String> blackList) {
        mBlackList = blackList;
    }
}
