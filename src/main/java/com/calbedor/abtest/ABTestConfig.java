/*
 * Holds the settings the SDK is set up with: context, debug flag, app key, parameter getter, log
 * reporter factory and network client. Builder gathers them through chained setters, and build
 * copies them into a new config whose package-private fields other classes in this package read
 * directly.
 */
package com.calbedor.abtest;

import android.content.Context;

public class ABTestConfig {

    Context context;

    boolean isDebug;

    String appKey;

    IABParamsGetter paramsGetter;

    IABLogReporterFactory logReporterFactory;

    IABNetworkClient networkClient;

    /**
     * Each builder field is copied as is; any setter never called leaves null or false.
     */
    private ABTestConfig(Builder builder) {
        context = builder.context;
        isDebug = builder.isDebug;
        appKey = builder.appKey;
        logReporterFactory = builder.logReporterFactory;
        networkClient = builder.networkClient;
        paramsGetter = builder.paramsGetter;
    }

    public static class Builder {
        Context context;
        boolean isDebug;
        String appKey;
        IABParamsGetter paramsGetter;
        IABLogReporterFactory logReporterFactory;
        IABNetworkClient networkClient;

        /**
         * Only the context is required up front; every other setting is optional.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setLogReporterFactory(IABLogReporterFactory logReporterFactory) {
            this.logReporterFactory = logReporterFactory;
            return this;
        }

        public Builder setNetworkClient(IABNetworkClient networkClient) {
            this.networkClient = networkClient;
            return this;
        }

        public Builder setParamsGetter(IABParamsGetter paramsGetter) {
            this.paramsGetter = paramsGetter;
            return this;
        }

        /**
         * No validation is done, so a config may carry a null app key, client or factory.
         */
        public ABTestConfig build() {
            return new ABTestConfig(this);
        }

    }

}
