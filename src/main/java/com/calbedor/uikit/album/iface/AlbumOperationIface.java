package com.calbedor.uikit.album.iface;

import android.app.Activity;
import android.content.Context;

import com.calbedor.uikit.album.bean.SelectedPictureEntity;

import java.util.ArrayList;

/** What the album screens ask of the app hosting them: permissions, camera, preview, toasts and the result. */
public interface AlbumOperationIface {
    void requestAlbumPermissions();

    /** Back from the preview to the album (lastTag: the user finished in the preview). */
    void goSelectDirectory(Activity activity, boolean lastTag, SelectedPictureEntity selectedEntity);

    void requestCameraPermissions();

    void openCamera(Activity activity, int maxImageWidth, int minImageWidth, boolean isFullScreenPic, boolean showAlbum,
                    String cropTipText, String dir, String filename);

    void customToastTip(Context context, int type, String tip);

    /** Opens the preview of the picked pictures at curPos; its answer comes back with backCode. */
    void onBigPicLook(Activity activity, int curPos, SelectedPictureEntity selectedEntity, int backCode);

    /** The picked picture paths. */
    void onSelectedResult(ArrayList<String> resources);
}
