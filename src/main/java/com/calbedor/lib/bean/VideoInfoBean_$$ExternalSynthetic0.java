/*
 * Empty public class with no fields or methods, so it holds neither state nor behavior.
 */
package com.calbedor.lib.bean;

public class VideoInfoBean_$$ExternalSynthetic0 {
}
