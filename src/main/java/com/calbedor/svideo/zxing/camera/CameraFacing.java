package com.calbedor.svideo.zxing.camera;

/** Enumerates the possible camera facings. */
enum CameraFacing {
	/** The facing of the camera is opposite to that of the screen. */
	BACK,

	/** The facing of the camera is the same as that of the screen. */
	FRONT
}
