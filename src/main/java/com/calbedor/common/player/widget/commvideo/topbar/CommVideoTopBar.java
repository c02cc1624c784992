/*
 * Builds a player top bar by inflating a fixed layout into this FrameLayout, then binding its back
 * button, title, feedback label, definition, speed and playlist labels, and screen-projection
 * icon. A tap on the definition, speed or playlist label becomes a type string that is forwarded
 * to a CommRightListCall. The owner registers that CommRightListCall through
 * setCommRightListDataCall, and until then those taps do nothing. The other methods set the text
 * or visibility of these views, or return them through the ICommVideoTopBar getters so callers can
 * add their own behavior.
 */
package com.calbedor.common.player.widget.commvideo.topbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calbedor.common.player.R;
import com.calbedor.common.player.rlist.CommRightListCall;

public class CommVideoTopBar extends FrameLayout implements ICommVideoTopBar {

    private TextView titleTextView;
    private LinearLayout topRightBlock;
    private ImageView backButton;
    private TextView mUserFeedBack;
    private TextView mVideoDefinition;
    private TextView mVideoSpeed;
    private TextView mPlayerSingle;
    private ImageView mScreenProjectionIv;
    Context mContext;

    public CommVideoTopBar(@NonNull Context context) {
        this(context, null, 0);
    }

    public CommVideoTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommVideoTopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's views as children. It must run
        // before initView, because findViewById would return null on an empty bar.
        View.inflate(getContext(), R.layout.ahlib_comm_videoplayer_list_top_bar, this);
        mContext = context;
        initView();
    }

    protected void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        titleTextView = (TextView) findViewById(R.id.title);
        topRightBlock = (LinearLayout) findViewById(R.id.ll_top_right);
        mUserFeedBack = (TextView) findViewById(R.id.video_user_feedback);
        mVideoDefinition = (TextView) findViewById(R.id.video_definition);
        mVideoDefinition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type string is the only thing passed to showRightList, so the three labels
                // are told apart by "definition", "speed" and "playlist" alone.
                callNotificationData("definition");
            }
        });
        mVideoSpeed = (TextView) findViewById(R.id.video_user_speed);
        mVideoSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callNotificationData("speed");
            }
        });
        mPlayerSingle = (TextView) findViewById(R.id.video_player_view);
        mPlayerSingle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callNotificationData("playlist");
            }
        });
        mScreenProjectionIv = (ImageView) findViewById(R.id.iv_screen_projection);
    }

    private  void callNotificationData(String type){
        // Taps made before setCommRightListDataCall, or after it was given null, are dropped here.
        if (mCommRightListCall != null) {
            mCommRightListCall.showRightList(type);
        }
    }

    public void setVideoDefinitionName(String name) {
        // A null or empty name hides the label with GONE. A later non-empty name sets the text but
        // does not make the label visible again; that takes
        // hideOrShowVideoDefinitionClearSelect(View.VISIBLE).
        if (!TextUtils.isEmpty(name)) {
            mVideoDefinition.setText(name);
        } else {
            mVideoDefinition.setVisibility(View.GONE);
        }
    }

    public void resetVideoSpeed(){
        mVideoSpeed.setText("倍速");
    }

    /**
     * Takes a View visibility constant as is, so INVISIBLE is possible here, unlike the boolean
     * toggles below that switch only between VISIBLE and GONE.
     */
    public void hideOrShowVideoDefinitionClearSelect(int visibility) {
        mVideoDefinition.setVisibility(visibility);
    }

    public void hideOrShowTopRightBlock(int visibility) {
        topRightBlock.setVisibility(visibility);
    }

    @Override
    public LinearLayout getTopRightCorner() {
        //右上角布局
        return (LinearLayout) findViewById(R.id.fl_extended_layout);
    }

    @Override
    public LinearLayout getTopLeftCorner() {
        //左上角布局
        return (LinearLayout) findViewById(R.id.fl_left_extended_layout);
    }

    public TextView getmUserFeedBack() {
        return mUserFeedBack;
    }

    /**
     * Stays null until setCommRightListDataCall runs, and callNotificationData checks it before
     * every forward.
     */
    private CommRightListCall mCommRightListCall;
    @Override
    public void setCommRightListDataCall(CommRightListCall commRightListCall) {
        mCommRightListCall = commRightListCall;
    }

    @Override
    public void hideOrShowVideoSpeedList(boolean isShow) {
        mVideoSpeed.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void hideOrShowPlayListView(boolean isShow) {
        mPlayerSingle.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setVideoSpeedText(String text) {
        if (mVideoSpeed != null) {
            mVideoSpeed.setText(text);
        }
    }

    @Override
    public TextView getTitleTextView() {
        return titleTextView;
    }

    @Override
    public ImageView getBlackImageView() {
        // Returns the back button bound from R.id.back, so callers can attach their own click
        // handling.
        return backButton;
    }

    @Override
    public ImageView getScreenProjection() {
        return mScreenProjectionIv;
    }

    @Override
    public View getView() {
        // Returns the bar itself, so a caller holding only the ICommVideoTopBar interface can
        // reach it as a View.
        return this;
    }
}
