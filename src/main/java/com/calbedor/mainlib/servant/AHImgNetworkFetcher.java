/*
 * Declares an empty public class with no fields or methods.
 */
package com.calbedor.mainlib.servant;

public class AHImgNetworkFetcher {
}
