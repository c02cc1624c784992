package com.calbedor.mainlib.business.camera;

import java.io.Serializable;

/**
 * Carries camera and crop options as plain fields with getters and setters. Every field is a
 * primitive or a String, so a filled instance can go through Java serialization, for example as a
 * serializable extra in a Bundle.
 */
public class CameraEntity implements Serializable {
	private int maxWidth;
	private int minWidth;

	private boolean isFullScreenPic;
	private boolean isShowAlbum;
	/**
	 * This is the only option that defaults to true; the other booleans start false, the numbers
	 * start at 0 and the strings start null until they are set.
	 */
	private boolean isShowOpenLight = true;

	// 从相册获取图片的宽高比例
	private float previewRatio;
	// 裁剪图片的时候提示语
	private String cropTipText;
	
	//照片存储目录
	private String imageDir;
	
	//照片名称
	private String imageFileName;
	
	//调用相机处理的权限的描述信息
	private String cameraRequestPermissionsInfo;
	
	//需要读写SD卡权限的描述信息
	private String storageRequestPermissionsInfo;

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public boolean isFullScreenPic() {
		return isFullScreenPic;
	}

	public void setFullScreenPic(boolean fullScreenPic) {
		isFullScreenPic = fullScreenPic;
	}

	public boolean isShowAlbum() {
		return isShowAlbum;
	}

	public void setShowAlbum(boolean showAlbum) {
		isShowAlbum = showAlbum;
	}

	public boolean isShowOpenLight() {
		return isShowOpenLight;
	}

	public void setShowOpenLight(boolean showOpenLight) {
		isShowOpenLight = showOpenLight;
	}

	public float getPreviewRatio() {
		return previewRatio;
	}

	public void setPreviewRatio(float previewRatio) {
		this.previewRatio = previewRatio;
	}

	public String getCropTipText() {
		return cropTipText;
	}

	public void setCropTipText(String cropTipText) {
		this.cropTipText = cropTipText;
	}

	public String getImageDir() {
		return imageDir;
	}

	public void setImageDir(String imageDir) {
		this.imageDir = imageDir;
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public String getCameraRequestPermissionsInfo() {
		return cameraRequestPermissionsInfo;
	}

	public void setCameraRequestPermissionsInfo(String cameraRequestPermissionsInfo) {
		this.cameraRequestPermissionsInfo = cameraRequestPermissionsInfo;
	}

	public String getStorageRequestPermissionsInfo() {
		return storageRequestPermissionsInfo;
	}

	public void setStorageRequestPermissionsInfo(String storageRequestPermissionsInfo) {
		this.storageRequestPermissionsInfo = storageRequestPermissionsInfo;
	}
}
