/*
 * Full-screen viewer for an array of image URLs passed in intent extras, with a button that saves
 * the image currently on screen to the system gallery. onCreate reads the URLs and a start index,
 * drops empty entries, and remaps the index so it counts only the kept URLs before handing the
 * list to the photo browser. getShownUrl does the reverse mapping when saving. Saving passes
 * through a fast double-click check, a storage permission request, then an asynchronous bitmap
 * fetch and a gallery write, and each failure ends in a toast. Tapping the browser closes the
 * activity.
 */
package com.calbedor.lib.page;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.calbedor.lib.R;
import com.calbedor.lib.permission.PermissionBean;
import com.calbedor.lib.permission.PermissionUtils;
import com.calbedor.lib.permission.listener.PermissionCallBack;
import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.FileImageUtils;
import com.calbedor.lib.util.ToastUtils;
import com.calbedor.uikit.picture.bean.PictureEntity;
import com.calbedor.uikit.picture.listener.ClickInterceptorEvent;
import com.calbedor.uikit.picture.view.AHPhotoBrowsers;

import java.util.ArrayList;
import java.util.List;

public class BigPictureActivity extends FragmentActivity {

    private AHPhotoBrowsers mPhotoBrowsers;
    /**
     * Holds the raw array including empty entries, so getShownUrl can map browser positions back
     * onto it.
     */
    private String[] imageUrls;
    /**
     * Starts as an index into imageUrls and, after onCreate, becomes an index into the filtered
     * picture list.
     */
    private int postion = 0;
    public static final String KEY_IAMGE_URLS = "key_image_urls";
    public static final String KEY_POSTION = "key_postion";
    private LinearLayoutCompat mDownLoadBtn;

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ahlib_activity_big_picture);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imageUrls = extras.getStringArray(KEY_IAMGE_URLS);
            postion = extras.getInt(KEY_POSTION);
        }
        // A missing extras bundle or an empty array closes the viewer. The return stops setup so
        // no views are touched.
        if (imageUrls == null || imageUrls.length < 1) {
            finish();
            return;
        }
        // An index at or past the array length resets to 0. This also keeps the skip-count loop
        // below within the array.
        postion = imageUrls.length <= postion ? 0 : postion;

        mPhotoBrowsers = findViewById(R.id.ah_photo_browsers);
        mDownLoadBtn = findViewById(R.id.ah_download);

        // Returning true consumes the tap after finishing, so the browser does no further click
        // handling.
        mPhotoBrowsers.setClickInterruptor(new ClickInterceptorEvent() {
            @Override
            public boolean onClickIntercept() {
                finish();
                return true;
            }
        });

        List<PictureEntity> pictureList = new ArrayList<>();

        for (String url : imageUrls) {
            if (!TextUtils.isEmpty(url)) {
                PictureEntity pictureEntity = new PictureEntity();
                pictureEntity.setPictureUrl(url, true);
                pictureList.add(pictureEntity);
            }
        }
        // Counts the empty entries before the start index so the index matches the filtered list.
        // For example, with ["a","","b","c"] and index 2, one entry is skipped, giving 1, which is
        // "b" in [a,b,c].
        int skipped = 0;
        for (int i = 0; i < postion; i++) {
            if (TextUtils.isEmpty(imageUrls[i])) {
                skipped++;
            }
        }
        postion -= skipped;
        // Handles an empty filtered list and a start index on a trailing empty entry. For example,
        // with ["a",""] and index 1, nothing is skipped, the list size is 1, and the index resets
        // to 0.
        postion = pictureList.size() <= postion ? 0 : postion;
        mPhotoBrowsers.show(pictureList, postion);
        mDownLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadPic();
            }
        });
    }

    private void downLoadPic() {
        // Repeated quick taps return here, so only one permission request and download starts.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        PermissionUtils.getInstance().checkPermission(this, new PermissionCallBack() {

            @Override
            public void onGranted() {
                int curPos = mPhotoBrowsers.getCurrentPosition();
                // The browser position is mapped to the shown URLs. Anything outside them
                // shows the failure toast instead of throwing.
                String previewPic = getShownUrl(curPos);
                if (previewPic != null) {
                    downLoadSelectedImage(previewPic);
                } else {
                    ToastUtils.INSTANCE.showToast("保存失败");
                }
            }

            @Override
            public void onDenied() {
                ToastUtils.INSTANCE.showToast("保存图片需要您开启相关权限");
            }
        }, getPermissionList());

    }


    private ArrayList<PermissionBean> getPermissionList() {
        ArrayList<PermissionBean> permissionBeans = new ArrayList<>();
        // Both storage permissions carry the same rationale text, and both go to checkPermission
        // together.
        permissionBeans.add(new PermissionBean(Manifest.permission.READ_EXTERNAL_STORAGE,
                "用于访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地", "", ""));
        permissionBeans.add(new PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "用于访问所有照片，用于拍照、更换头像、扫一扫、好友聊天以及意见反馈场景下保存图片至本地", "", ""));
        return permissionBeans;
    }


    /**
     * Walks the raw array and decrements shownPos only on non-empty URLs, because the &&
     * short-circuits on empty ones. For example, with ["a","","b"] and 1: "a" takes it to 0, "" is
     * passed over, and "b" matches. A negative or too-large position returns null.
     */
    private String getShownUrl(int shownPos) {
        for (String url : imageUrls) {
            if (!TextUtils.isEmpty(url) && shownPos-- == 0) {
                return url;
            }
        }
        return null;
    }

    private void downLoadSelectedImage(String saveImageUrl) {

        if (TextUtils.isEmpty(saveImageUrl)) {
            return;
        }
        // The bitmap arrives in a callback, and a null bitmap means the fetch failed.
        FileImageUtils.Companion.getImageBitmap(this, saveImageUrl, -1, bitmap -> {
            if (bitmap == null) {
                ToastUtils.INSTANCE.showToast("保存失败");
                return;
            }
            // The current time in the file name keeps repeated saves distinct. An empty or null
            // result from the gallery write is treated as failure.
            if (!TextUtils.isEmpty(FileImageUtils.Companion.saveImageToGallery(BigPictureActivity.this, bitmap, "bigPicImg" + System.currentTimeMillis(), true, false))) {
                ToastUtils.INSTANCE.showToast("已保存到系统相册");
            } else {
                ToastUtils.INSTANCE.showToast("保存失败");
            }
        });
    }

}
