/*
 * Presenter that binds VideoInfo items into rows that show each item's description. When a row
 * gains focus it scales up and removes its container padding, and when it loses focus it reverses
 * both. Key-down events on a row are passed to one InnerSimpleTvFocusEventChangeListener held by
 * the presenter. Back and center/Enter are consumed there, while the arrow keys are reported and
 * then left to default focus movement.
 */
package com.calbedor.common.player.widget.commvideo.tvvideo;

import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.calbedor.common.player.R;
import com.calbedor.common.player.listener.InnerSimpleTvFocusEventChangeListener;
import com.calbedor.common.player.model.VideoInfo;
import com.calbedor.lib.util.LogUtils;
import com.calbedor.common.player.utils.ScreenUtils;
import com.calbedor.common.player.widget.leanback.widget.Presenter;

public class TVDefinitionPresenter extends Presenter {

    private static final String TAG = "TVDefinitionPresenter";

    private InnerSimpleTvFocusEventChangeListener tvFocusChangeListener;

    /**
     * Keeps the row root, the label and the padded container so the bind and focus handlers need
     * not repeat findViewById.
     */
    public static class TVDefinitionViewHolder extends Presenter.ViewHolder {
        View rootView;
        TextView mDefinitionNameTv;
        View mDefinitionContainerView;

        public TVDefinitionViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.tv_videoplayer_definition_item_root);
            mDefinitionNameTv = (TextView) view.findViewById(R.id.tv_videoplayer_definition_name);
            mDefinitionContainerView = view.findViewById(R.id.tv_videoplayer_definition_container);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // With a null root the inflater ignores the layout_ attributes on the item's root element,
        // so the row's layout params come from the parent that later adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ahlib_tv_videoplayer_definition_item, null);
        return new TVDefinitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        final TVDefinitionViewHolder vh = (TVDefinitionViewHolder) holder;
        // The cast assumes every item given to this presenter is a VideoInfo; any other type
        // throws ClassCastException.
        VideoInfo info = (VideoInfo) item;
        vh.mDefinitionNameTv.setText(info.getDesp());
        // Both listeners are set again on every bind, replacing the ones left on a reused holder
        // by its previous item.
        vh.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusStatus(v, vh);
                } else {
                    normalStatus(v, vh);
                }
            }
        });
        vh.rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                LogUtils.d(TAG, "onKey TVDefinitionPresenter, keyCode = " + keyCode + ", action = " + event.getAction());
                // Only key-down reaches the listener; the matching key-up always falls through to
                // return false.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The field is read when the key arrives, so a listener set after binding
                    // still takes effect. With none set, no key is consumed, Back included.
                    if (tvFocusChangeListener != null) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {//上键
                            tvFocusChangeListener.onDpadUpKeyPress();
                        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                            tvFocusChangeListener.onBackKeyPress();
                            // Returning true stops Back here, and center/Enter are consumed the
                            // same way. Up, down, left and right return false after notifying, so
                            // the framework still moves focus.
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                            tvFocusChangeListener.onDpadCenterKeyPress();
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            tvFocusChangeListener.onDpadDownKeyPress();
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            tvFocusChangeListener.onDpadLeftKeyPress();
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            tvFocusChangeListener.onDpadRightKeyPress();
                        }
                    }
                }
                return false;
            }
        });
    }
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    private void focusStatus(View v, TVDefinitionViewHolder vh) {
        if (v == null) {
            return;
        }
        // Both branches start the same 1.09x scale. Below API 21 the parent is also laid out and
        // redrawn, and the cast assumes the row's parent is a ViewGroup.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.animate(v).scaleX(1.09f).scaleY(1.09f).start();
        }
        else {
            ViewCompat.animate(v).scaleX(1.09f).scaleY(1.09f).start();
            //设置该值可以是处于ViewCompat.animate.start()后,View的显示能够更新
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.requestLayout();
            parent.invalidate();
        }
        onItemFocus(v, vh);
    }

    /**
     * Protected so subclasses can change the focused look. By default it marks the row selected
     * and sets all container padding to 0.
     */
    protected void onItemFocus(View v, TVDefinitionViewHolder vh) {
        v.setSelected(true);
        vh.mDefinitionContainerView.setPadding(0, 0, 0, 0);
    }

    private void normalStatus(View v, TVDefinitionViewHolder vh) {
        if (v == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, translationZ is also animated back to 0 along with the scale.
            ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(0).start();
        }
        else {
            ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).start();
            //设置该值可以是处于ViewCompat.animate.start()后,View的显示能够更新
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.requestLayout();
            parent.invalidate();
        }
        onItemGetNormal(v, vh);
    }

    protected void onItemGetNormal(View v, TVDefinitionViewHolder vh) {
        v.setSelected(false);
        // Restores 10dp of padding on each side, converted with the row's context. Together with
        // onItemFocus, focus and blur switch the container between zero padding and this padding.
        vh.mDefinitionContainerView.setPadding(ScreenUtils.dpToPxInt(v.getContext(), 10f), ScreenUtils.dpToPxInt(v.getContext(), 10f), ScreenUtils.dpToPxInt(v.getContext(), 10f), ScreenUtils.dpToPxInt(v.getContext(), 10f));
    }

    /**
     * One listener per presenter serves every row it binds, and passing null makes every row stop
     * consuming keys.
     */
    public void setTvFocusChangeListener(InnerSimpleTvFocusEventChangeListener tvFocusChangeListener) {
        this.tvFocusChangeListener = tvFocusChangeListener;
    }
}
