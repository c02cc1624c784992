/*
 * Hosts an album-selection fragment in a frame layout and supplies the callback object the
 * fragment uses for the camera, toasts, big-picture preview and the final result. Preview starts
 * MultiBigPictureActivity for a result with the current index and selection entity. Results that
 * come back with RESULT_OK and data are forwarded to the fragment. The final selection goes back
 * to the caller as a string list on the launching intent, and the activity then finishes.
 */
package com.calbedor.lib.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.calbedor.lib.R;
import com.calbedor.lib.permission.PermissionBean;
import com.calbedor.lib.permission.PermissionUtils;
import com.calbedor.lib.permission.listener.PermissionCallBack;
import com.calbedor.lib.util.ToastUtils;
import com.calbedor.uikit.album.SelectDirectoryFragment;
import com.calbedor.uikit.album.bean.SelectedPictureEntity;
import com.calbedor.uikit.album.iface.AlbumOperationIface;
import com.calbedor.uikit.album.iface.NotificationSelectedResult;

import java.util.ArrayList;

public class MultiAlbumActivity extends FragmentActivity {

    /**
     * Created in onCreate. takePhoto and onActivityResult both call it directly, so they depend on
     * onCreate having run.
     */
    SelectDirectoryFragment mSelectDirectoryFragment;
    /**
     * Album and camera permission requests and directory navigation are left as empty methods.
     * Only the camera, toast, preview and result callbacks act.
     */
    private AlbumOperationIface mAlbumOperationIface = new AlbumOperationIface() {
        @Override
        public void requestAlbumPermissions() {
        }

        @Override
        public void goSelectDirectory(Activity act, boolean fromLastTag, SelectedPictureEntity mSelectedEntity) {

        }

        @Override
        public void requestCameraPermissions() {
        }

        @Override
        public void openCamera(final Activity activity, int maxImageWidth, int minImageWidth, boolean isFullScreenPic, boolean showAlbum, String cropTipText, String dir, String filename) {
            // The camera opens only through onGranted, after the storage and camera permissions in
            // the list below are requested together. Denial shows a toast and nothing else.
            PermissionUtils.getInstance().checkPermission(activity, new PermissionCallBack() {
                @Override
                public void onGranted() {
                    takePhoto();
                }

                @Override
                public void onDenied() {
                    Toast.makeText(activity, "更新需要打开读写存储权限", Toast.LENGTH_SHORT).show();
                }
            }, getPermissionList());
        }

        private ArrayList<PermissionBean> getPermissionList() {
            ArrayList<PermissionBean> permissionBeans = new ArrayList<>();
            permissionBeans.add(new PermissionBean(Manifest.permission.READ_EXTERNAL_STORAGE, "拍摄照片", "", ""));
            permissionBeans.add(new PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, "拍摄照片", "", ""));
            permissionBeans.add(new PermissionBean(Manifest.permission.CAMERA, "拍摄照片", "", ""));
            return permissionBeans;
        }

        @Override
        public void customToastTip(Context act, int type, String tipstr) {
            ToastUtils.INSTANCE.showToast(MultiAlbumActivity.this, tipstr);
        }

        @Override
        public void onBigPicLook(Activity activity, final int curPos, final SelectedPictureEntity mSelectedEntity, int backCode) {
            // The fragment's backCode is used as the request code, so the preview's result returns
            // to onActivityResult with that code and is forwarded to the fragment.
            Intent it = new Intent(MultiAlbumActivity.this, MultiBigPictureActivity.class);
            it.putExtra(MultiBigPictureActivity.EXTRA_POSITION, curPos);
            it.putExtra(MultiBigPictureActivity.EXTRA_ENTITY, mSelectedEntity);
            MultiAlbumActivity.this.startActivityForResult(it, backCode);
        }

        @Override
        public void onSelectedResult(ArrayList<String> resources) {
            // Reuses the launching intent, so the caller gets its own extras back alongside the
            // selected list.
            Intent intent = MultiAlbumActivity.this.getIntent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("selected_picture_list", resources);
            intent.putExtras(bundle);
            MultiAlbumActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
    };

    private void takePhoto() {
        // Passes a fixed provider string to the fragment's photo capture.
        mSelectDirectoryFragment.takePhoto("com.calbedor.svideo.fileprovider");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag makes the status bar icons draw dark over a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.ahlib_frame_layout);
        mSelectDirectoryFragment = new SelectDirectoryFragment();
        mSelectDirectoryFragment.setAlbumOperationIface(mAlbumOperationIface);
        mSelectDirectoryFragment.setNotificationSelectedResult(new NotificationSelectedResult() {
            @Override
            public void onResult(ArrayList<String> paths, boolean orig) {
                // A null path list counts as 0. The listener only prints the count.
                int size = 0;
                if (paths != null) {
                    size = paths.size();
                }
                System.out.println("size:" + size);
            }
        });
        // Replacing rather than adding leaves at most one fragment in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.meslib_frame, mSelectDirectoryFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("dev_user_a", "requestCode = " + requestCode + " , resultCode = " + resultCode);
        // super runs first. Cancelled results or a null intent are then dropped instead of
        // reaching the fragment.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            mSelectDirectoryFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
