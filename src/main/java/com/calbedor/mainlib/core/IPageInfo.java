/*
 * Lets a page report an id and token; BaseFragmentActivity returns null for both.
 */
package com.calbedor.mainlib.core;

public interface IPageInfo {
    public String getPageId();
    public String getPageToken();
}
