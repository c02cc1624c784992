/*
 * Empty marker interface that CollectCallBack and VideoVisibleCallBack both implement.
 */
package com.calbedor.share.dialog.callback

interface ShareBaseCallBack
