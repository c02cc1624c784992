/*
 * setData may come before or after the view exists: it stores the position and picks, and redraws
 * only once the browser has been built. onCreateView builds the browser and shows whatever was
 * stored. show turns each picked path into a PictureEntity for AHPhotoBrowsers. back hands the
 * same SelectedPictureEntity to the AlbumOperationIface, with finish true from "完成" and false from
 * the back key. onKeyDown is not a Fragment callback, so the host activity has to forward key
 * events to it.
 */
package com.calbedor.uikit.album;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calbedor.uikit.album.bean.SelectedPictureEntity;
import com.calbedor.uikit.album.iface.AlbumOperationIface;
import com.calbedor.uikit.picture.bean.PictureEntity;
import com.calbedor.uikit.picture.view.AHPhotoBrowsers;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the picked pictures, starting at the given one: back returns to the album with the picks,
 * "完成" returns and finishes the picking.
 */
public class BigPictureFragment extends Fragment {
    private AlbumOperationIface mAlbumOperationIface;
    /**
     * Starts empty, so show works before setData; a null entity in setData keeps the current one.
     */
    private SelectedPictureEntity mSelectedEntity = new SelectedPictureEntity();
    private int mPosition;
    private AHPhotoBrowsers mBrowsers;

    public void setAlbumOperationIface(AlbumOperationIface albumOperationIface) {
        mAlbumOperationIface = albumOperationIface;
    }

    public void setData(int position, SelectedPictureEntity entity) {
        mPosition = position;
        if (entity != null) mSelectedEntity = entity;
        // Before onCreateView the browser is null, and onCreateView shows the stored data instead.
        if (mBrowsers != null) show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        mBrowsers = new AHPhotoBrowsers(requireContext());
        root.addView(mBrowsers, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView done = new TextView(requireContext());
        done.setText("完成");
        done.setTextColor(Color.WHITE);
        // 16 dp of padding on every side enlarges the tappable area of "完成".
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        done.setPadding(pad, pad, pad, pad);
        done.setOnClickListener(v -> back(true));
        root.addView(done, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        show();
        return root;
    }

    private void show() {
        List<PictureEntity> pictures = new ArrayList<>();
        // A null list gives the browser an empty list, still at mPosition.
        if (mSelectedEntity.mSelectedList != null) {
            for (String path : mSelectedEntity.mSelectedList) {
                PictureEntity picture = new PictureEntity();
                picture.setPictureUrl(path, false);
                pictures.add(picture);
            }
        }
        mBrowsers.show(pictures, mPosition);
    }

    private void back(boolean finish) {
        // Without an interface, or once detached, back does nothing. onKeyDown still returns true,
        // so the back key is consumed anyway.
        if (mAlbumOperationIface != null && getActivity() != null) {
            mAlbumOperationIface.goSelectDirectory(getActivity(), finish, mSelectedEntity);
        }
    }

    /** The back key returns to the album with the picks. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(false);
            return true;
        }
        // Other keys return false and are left to the caller.
        return false;
    }
}
