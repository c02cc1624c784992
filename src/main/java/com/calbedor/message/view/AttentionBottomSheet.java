/*
 * A bottom-sheet dialog that follows or unfollows a target user through GuestPageModel.postFollow,
 * using a relation code to decide whether to ask for confirmation first. showConfirm stores the
 * target id and listener that the later request callbacks read, so it has to run before any
 * request. The OK button sends the unfollow once the sheet is showing. On success the listener
 * receives the returned friend value and, when the id parses as an integer, a FollowEventBean is
 * posted on the default EventBus: 1 after a follow, 0 after an unfollow.
 */
package com.calbedor.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.lib.R;
import com.calbedor.lib.ben.event.FollowEventBean;
import com.calbedor.message.bean.FollowBean;
import com.calbedor.message.bean.NetError;
import com.calbedor.message.model.BaseModel;
import com.calbedor.message.model.GuestPageModel;
import com.calbedor.message.utils.ChatUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.greenrobot.eventbus.EventBus;

public class AttentionBottomSheet extends BottomSheetDialog {

    private GuestPageModel model;

    private TextView mTvTitle;
    private TextView mTvOk;
    private OnListener mListener;
    private TextView mTvClose;
    /**
     * Set only by showConfirm and null until then; the OK button reuses whatever value was stored
     * last.
     */
    private String mTargetId = null;


    public AttentionBottomSheet(Context context) {
        super(context,R.style.ahlib_bottomSheetDialog);
        // The layout is set before init runs so that the findViewById calls there can find the
        // title, OK and close views.
        setContentView(com.calbedor.message.R.layout.meslib_fragment_attention_bottom_sheet);
        model = new GuestPageModel();
        init();
    }

    private void init() {
        mTvTitle = findViewById(com.calbedor.message.R.id.meslib_tv_title);
        mTvOk = findViewById(com.calbedor.message.R.id.meslib_tv_ok);
        mTvClose = findViewById(com.calbedor.message.R.id.meslib_tv_close);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks the request as coming from the visible sheet, so a successful
                // unfollow dismisses it.
                onDeleteFollow(true);
            }
        });
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * relation 1: ask for confirmation before unfollowing; 2: unfollow directly; otherwise follow
     */
    public void showConfirm(int relation,String targetId, OnListener listener){
        // An empty or null id returns before the id and listener are stored, so nothing is shown
        // or sent and the previous target stays.
        if (TextUtils.isEmpty(targetId)){
            return;
        }
        mTargetId = targetId;
        mListener = listener;
        // Example: relation 1 only shows the sheet and waits for OK, 2 unfollows without the
        // sheet, and 0 or any other value follows.
        if (relation == 1){
            show();
        }else if (relation == 2){
            onDeleteFollow(false);
        }else {
            onAddFollow();
        }
    }


    private void onAddFollow() {
        model.postFollow(mTargetId, true, new BaseModel.OnModelRequestCallback<FollowBean>() {
            @Override
            public void onSuccess(FollowBean result) {
                ChatUtil.showToast(getContext(), "关注成功");
                // A null result skips both the listener and the event, although the success toast
                // has already appeared.
                if (mListener != null && result != null) {
                    mListener.onAddSuccess(result.friend);
                    try {
                        // A non-numeric id throws NumberFormatException, which the catch below
                        // swallows, so the listener has already been told but no event is posted;
                        // an id of "42" posts FollowEventBean(42, 1).
                        int i = Integer.parseInt(mTargetId);
                        FollowEventBean followEventBean = new FollowEventBean(i, 1);
                        EventBus.getDefault().post(followEventBean);
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                // Only codes 12003 and 12004 that come with a non-empty message show the server's
                // own text; every other failure gets the generic toast.
                if (error != null && !TextUtils.isEmpty(error.message) && (error.code == 12003 || error.code == 12004)) {
                    ChatUtil.showToast(getContext(), error.message);
                } else {
                    ChatUtil.showToast(getContext(), "关注失败");
                }
            }
        });
    }

    private void onDeleteFollow( final boolean show) {

        model.postFollow(mTargetId, false, new BaseModel.OnModelRequestCallback<FollowBean>() {
            @Override
            public void onSuccess(FollowBean result) {
                // With relation 2 the sheet was never shown, so dismiss is skipped.
                if (show){
                    dismiss();
                }
                ChatUtil.showToast(getContext(), "取消成功");
                if (mListener != null && result != null) {
                    mListener.onDeleteSuccess(result.friend);
                    try {
                        int i = Integer.parseInt(mTargetId);
                        // 0 marks an unfollow, matching the 1 posted after a follow.
                        FollowEventBean followEventBean = new FollowEventBean(i, 0);
                        EventBus.getDefault().post(followEventBean);
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onFailure(NetError error) {
                hide();
                ChatUtil.showToast(getContext(), "取消失败");
            }
        });
    }


    /**
     * Both callbacks receive FollowBean.friend from the server response.
     */
    public interface OnListener {
        void onAddSuccess(int relationType);

        void onDeleteSuccess(int relationType);
    }
}
