package com.calmeria.architecture.data.response;

//请求来源
public enum ResultSource {
    /**
     * Marks whether a result came from network, database or a local file.
     */
    NETWORK,//网络请求
    DATABASE,//数据库
    LOCAL_FILE//本地文件请求
}
