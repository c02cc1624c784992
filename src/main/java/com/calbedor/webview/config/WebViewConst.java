/*
 * Process-wide static settings for the web view module: the outward and internal URL schemes, a
 * broadcast permission string and the page-view reporter. Each value stays until its setter
 * replaces it.
 */
package com.calbedor.webview.config;

public class WebViewConst {

    private static String sExportSchema = "autohome";
    private static String sBroadcastPermission = "";
    private static String sInsideSchema = "autohomeinside";
    /**
     * Stays null until setReporter is called, so getReporter may return null.
     */
    private static IPVReporter sReporter;

    public static void setExportSchema(String exportSchema) {
        sExportSchema = exportSchema;
    }

    public static String getExportSchema() {
        return sExportSchema;
    }
    public static void setInsideSchema(String insideSchema) {
        sInsideSchema = insideSchema;
    }

    public static String getInsideSchema() {
        return sInsideSchema;
    }

    public static String getBroadcastPermission() {
        return sBroadcastPermission;
    }

    public static void setBroadcastPermission(String broadcastPermission) {
        sBroadcastPermission = broadcastPermission;
    }

    public static IPVReporter getReporter() {
        return sReporter;
    }

    public static void setReporter(IPVReporter sReporter) {
        WebViewConst.sReporter = sReporter;
    }

}
