/*
 * Carries share content in public fields: text, title, link, image path, thumbnail, intent URL,
 * content type and a separate title for friend shares. shareWay holds one of the SHARE_WAY
 * constants, numbered 1 through 6 for text, picture, webpage, music, video and app.
 */
package com.calbedor.main.carspeed.bean;

import java.io.Serializable;

/**
 * 车系页分享属性
 */
public class ShareInfoEntity implements Serializable {

	public static final int SHARE_WAY_TEXT = 1;
	public static final int SHARE_WAY_PIC = 2;
	public static final int SHARE_WAY_WEBPAGE = 3;
	public static final int SHARE_WAY_MUSIC = 4;
	public static final int SHARE_WAY_VIDEO = 5;
	public static final int SHARE_WAY_APP = 6;

	/**
	 * 分享文本
	 */
	public String desc;

	/**
	 * 分享标题
	 */
	public String title;

	/**
	 * 分享链接或媒体链接
	 */
	public String url;

	/**
	 * 分享的图片，网络，sd卡或者资源文件,请取asset路径，注意是assets下的文件
	 */
	public String path;

	/**
	 * 分享图片缩略图标
	 */
	public String logo;

	public String intentUrl;

	/**
	 * 分享方式
	 */
	public int shareWay;
	public String contentType;

	/**
	 * 微信好友分享标题
	 */
	public String weixintitle;

}
