/*
 * Shows a big-picture fragment for one selection entity, starting at a position read from intent
 * extras. Of the callbacks, only the directory-selection request acts: it returns the entity and a
 * flag to the caller with RESULT_OK and finishes, and the rest are empty. Key presses are handed
 * entirely to the fragment.
 */
package com.calbedor.lib.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.calbedor.lib.R;
import com.calbedor.uikit.album.BigPictureFragment;
import com.calbedor.uikit.album.bean.SelectedPictureEntity;
import com.calbedor.uikit.album.iface.AlbumOperationIface;
import com.calbedor.uikit.utils.LogUtil;

import java.util.ArrayList;

public class MultiBigPictureActivity extends FragmentActivity {

    private BigPictureFragment mBigPictureFragment;
    private AlbumOperationIface mAlbumOperationIface = new AlbumOperationIface() {
        @Override
        public void requestAlbumPermissions() {
        }

        @Override
        public void goSelectDirectory(Activity mActivity, boolean lastTag, SelectedPictureEntity mSelectedEntity) {
            // Reuses this activity's launching intent and retargets its class. It is returned
            // through setResult rather than started, so it lands in the caller's onActivityResult.
            Intent intent = mActivity.getIntent();
            intent.setClass(mActivity, MultiAlbumActivity.class);
            intent.putExtra("pictrue_entity", mSelectedEntity);
            intent.putExtra("bundle_flag_finish", lastTag);
            MultiBigPictureActivity.this.setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void requestCameraPermissions() {
        }

        @Override
        public void openCamera(Activity activity, int maxImageWidth, int minImageWidth, boolean isFullScreenPic, boolean showAlbum, String cropTipText, String dir, String filename) {
        }

        @Override
        public void customToastTip(Context activity, int type, String tipstr) {
        }

        @Override
        public void onBigPicLook(Activity activity, int curPos, SelectedPictureEntity mSelectedEntity, int backCode) {
        }

        @Override
        public void onSelectedResult(ArrayList<String> resources) {
        }
    };
    /**
     * Keys for the extras that onCreate reads and MultiAlbumActivity.onBigPicLook writes.
     */
    public static String EXTRA_POSITION = "Extra_position";
    public static String EXTRA_ENTITY = "Extra_entity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ahlib_frame_layout);
        // Requires an extras bundle, because getExtras() is dereferenced directly. A missing
        // position defaults to 0.
        int position = getIntent().getExtras().getInt(EXTRA_POSITION, 0);
        SelectedPictureEntity entity = getIntent().getExtras().getParcelable(EXTRA_ENTITY);
        mBigPictureFragment = new BigPictureFragment();
        // Data and callbacks are set on the fragment before the transaction commits it into the
        // frame.
        mBigPictureFragment.setData(position, entity);
        mBigPictureFragment.setAlbumOperationIface(mAlbumOperationIface);
        getSupportFragmentManager().beginTransaction().replace(R.id.meslib_frame, mBigPictureFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's return value alone decides whether the key is consumed. super.onKeyDown
        // is never called, so back-key behaviour comes from the fragment.
        return mBigPictureFragment.onKeyDown(keyCode, event);
    }


    /**
     * Works only after onCreate, because the fragment field is assigned there.
     */
    private void setData(int position, SelectedPictureEntity entity) {
        LogUtil.d("dev_user_b", "setData--------------->" + position);
        mBigPictureFragment.setData(position, entity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
