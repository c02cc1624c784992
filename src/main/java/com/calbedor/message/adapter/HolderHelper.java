/*
 * Static helpers that chat row holders call to render avatars, timestamps, image and video
 * bubbles, and follow labels. init caches pixel sizes for image bubbles in static fields, and
 * setChatImage calls it before sizing a view. The image helpers build AHDisplayOptions through
 * getAHDisplayOptions or initImageCircle, set a placeholder that also serves as the failure image,
 * then give the view a url to load. ChatAdapter calls showTimeView with the previous message to
 * decide whether a row shows its time.
 */
package com.calbedor.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.imlib.message.ImageMessage;
import com.calbedor.imlib.message.Message;
import com.calbedor.imlib.message.VideoMessage;
import com.calbedor.imlib.util.Base64Util;
import com.calbedor.lib.view.CustomerTextView;
import com.calbedor.message.R;
import com.calbedor.message.utils.ChatUtil;
import com.calbedor.message.utils.DateUtil;
import com.calbedor.uikit.picture.view.imageview.AHDisplayOptions;
import com.calbedor.uikit.picture.view.imageview.AHPictureView;
import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;

import java.io.File;

/**
 * 类描述: 聊天消息条目的公共辅助方法
 */
public final class HolderHelper {
    /**
     * Pixel values converted from dp by init; zero means not yet computed.
     */
    private static int imageCorner;
    private static int imageSize192dp;
    private static int imageSize108dp;
    private static int emojiSize;
    private static int iconSize;

    public static void init(Context ctx) {
        // All five sizes are recomputed while any is still zero, so the first context that gets
        // through fixes the density for later calls.
        if (emojiSize == 0 || imageCorner == 0 || imageSize192dp == 0 || imageSize108dp == 0 || iconSize == 0) {
            emojiSize = ScreenUtils.dpToPxInt(ctx, 120);
            imageCorner = ScreenUtils.dpToPxInt(ctx, 4);
            imageSize108dp = ScreenUtils.dpToPxInt(ctx, 108);
            imageSize192dp = ScreenUtils.dpToPxInt(ctx, 192);
            iconSize = ScreenUtils.dpToPxInt(ctx, 40);
        }
    }

    /**
     * When a url is given, the round head background drawable is the placeholder; when the url is
     * null or empty, that drawable is shown directly.
     */
    public static void setUserIcon(AHPictureView view, String url) {
        if (view == null || view.getContext() == null) {
            return;
        }
        Drawable d = ContextCompat.getDrawable(view.getContext(), R.drawable.shape_head_image_bg);
        if (!TextUtils.isEmpty(url)) {
            if(!url.startsWith("http")) {
                url = "http:" + url;
            }
            initImageCircle(view, url, d);
        } else {
            view.setImageDrawable(d);
        }
    }


    public static void showTimeView(TextView tvTime, int position, Message targetModel, Message lastModel, boolean isRefresh) {
        if (tvTime == null || targetModel == null) {
            return;
        }
        // Hidden first, so that a recycled holder never keeps a label from an earlier bind.
        tvTime.setVisibility(View.GONE);
        String conversationTime = DateUtil.getConversationTime12HoursFormatDate( targetModel.getSentTime(), tvTime.getContext());
        if (TextUtils.isEmpty(conversationTime)) {
            return;
        }
        // The first row, or a row with no previous message, shows its time unless isRefresh is
        // true.
        if (position == 0 || lastModel == null) {
            if(isRefresh) {
                return;
            }
        } else if (targetModel.getSentTime() <= lastModel.getSentTime() + 5 * 60 * 1000) {
            return;
        }
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(conversationTime);
    }

    public static void setChatVideoCoverImage(Context context, AHPictureView view, String url, Message messageModel) {
        if (view == null || messageModel == null || messageModel.getContent() == null
                || !(messageModel.getContent() instanceof VideoMessage)) {
            return;
        }
        setChatVideoImage(context, view, url, messageModel);
    }

    private static void setChatVideoImage(Context context, AHPictureView view, String url, Message messageModel) {
        // 圆角(dp)：自己发送的消息右上角为直角，对方的左上角为直角
        view.setDisplayOptions(getAHDisplayOptions(view, getPlaceholder(context), ChatUtil.isCurrentUser(messageModel) ? 8 : 0,
                ChatUtil.isCurrentUser(messageModel) ? 0 : 8, 8, 8));
        view.setPictureUrl(url);
    }

    public static void setChatImageOrEmoji(Context context, AHPictureView view, Message messageModel) {
        if (view == null || messageModel == null || messageModel.getContent() == null
                || !(messageModel.getContent() instanceof ImageMessage)) {
            return;
        }
        setChatImage(context, view, messageModel);
    }


    private static void setChatImage(Context context, AHPictureView view, Message messageModel) {
        if (view == null || messageModel == null || messageModel.getContent() == null) {
            return;
        }
        ImageMessage imageInformation = (ImageMessage)messageModel.getContent();

        // The bubble sizes below stay zero until init has run.
        init(context);
        // The message content holds a Base64 thumbnail. When it decodes, its shape picks the
        // bubble size and it becomes the placeholder.
        Bitmap bitmap = Base64Util.base64ToBitmap(imageInformation.getContent());
        boolean isHorizontal = false;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // True only when width is strictly greater than height. A 300x200 thumbnail gives a
            // 192dp wide by 108dp tall view, while a square or undecodable one gets 108dp wide by
            // 192dp tall.
            isHorizontal = width >= height && width != height;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = isHorizontal ? imageSize192dp : imageSize108dp;
        params.height = isHorizontal ? imageSize108dp : imageSize192dp;
        BitmapDrawable defaultOrBitmap = null;
        if (bitmap != null) {
            defaultOrBitmap = new BitmapDrawable(view.getResources(), bitmap);
        }
        view.setDisplayOptions(getAHDisplayOptions(view, defaultOrBitmap == null ? getPlaceholder(context) : defaultOrBitmap,
                ChatUtil.isCurrentUser(messageModel) ? 8 : 0,
                ChatUtil.isCurrentUser(messageModel) ? 0 : 8, 8, 8));
        // Without storage permission the local file is never tried, and loading goes straight to
        // the url or the thumbnail.
        if (!AHPermission.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            loadNetAndNativeImage(view, imageInformation, defaultOrBitmap);
            return;
        }
        String localPath = imageInformation.getLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            loadNetAndNativeImage(view, imageInformation, defaultOrBitmap);
            return;
        }
        if (localPath.startsWith("file://")) {
            localPath = localPath.substring(7);
        }
        File localImg = new File(localPath);
        if (!localImg.exists()) {
            loadNetAndNativeImage(view, imageInformation, defaultOrBitmap);
            return;
        }
        view.setPictureUrl("file://" + localPath);
    }

    /**
     * Prefers the remote url. With no url it shows the decoded thumbnail, and with neither it sets
     * nothing further.
     */
    private static void loadNetAndNativeImage(AHPictureView view, ImageMessage imageInformation, BitmapDrawable defaultOrBitmap) {
        if (!TextUtils.isEmpty(imageInformation.getUrl())) {
            view.setPictureUrl(imageInformation.getUrl());
        } else if (defaultOrBitmap != null) {
            view.setImageDrawable(defaultOrBitmap);
        }
    }

    /**
     * Maps authType 0 to 3 to a label and a background type: types 1 and 2 use background 3, types
     * 0 and 3 use background 4. Any other value keeps the case 0 label with type 4. Returns the
     * label that was set.
     */
    public static String setAttention(CustomerTextView tvAttention, int authType) {
        String attention = "关注";
        int bgType = 4;
        switch (authType) {
            case 0:
                attention = "关注";
                bgType = 4;
                break;
            case 1:
                attention = "相互关注";
                bgType = 3;
                break;
            case 2:
                attention = "已关注";
                bgType = 3;
                break;
            case 3:
                attention = "回关";
                bgType = 4;
                break;
            default:
                break;
        }
        tvAttention.setText(attention);
        tvAttention.setBackgroundType(bgType);
        return attention;
    }

    public static Drawable getPlaceholder(Context ctx) {
        // Loads a color resource as a Drawable through ContextCompat, for use as placeholder and
        // failure image.
        return ContextCompat.getDrawable(ctx, R.color.meslib_placeholder);
    }


    /**
     * {@link AHPictureView}初始化圆形图片
     */
    public static void initImageCircle(final AHPictureView imageView, String imgUrl) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        initImageCircle(imageView, imgUrl, getPlaceholder(imageView.getContext()));
    }

    /**
     * {@link AHPictureView}初始化圆形图片
     */
    public static void initImageCircle(final AHPictureView imageView, String imgUrl, Drawable placeholder) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        // CENTER_CROP is fixed here, whereas getAHDisplayOptions takes the view's own scale type.
        AHDisplayOptions options = AHDisplayOptions
                .newInstance(imageView.getContext().getResources(), ImageView.ScaleType.CENTER_CROP);
        if (placeholder != null) {
            options.setPlaceholderImage(placeholder);
            options.setFailureImage(placeholder);
        }

        AHRoundingParams params = AHRoundingParams.asCircle();
        params.setUseClipRound(true);
        options.setRoundingParams(params);
        imageView.setDisplayOptions(options);
        imageView.setPictureUrl(imgUrl);
    }

    /**
     * {@link AHPictureView}初始化图片圆角 size:图片的4个角的圆度
     */
    public static void initImageCorners(AHPictureView imageView, String imgUrl, int size) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        // Applies the same radius, in dp, to all four corners, with the default placeholder.
        initImageCorners(imageView, imgUrl, getPlaceholder(imageView.getContext()), size, size, size, size);
    }

    /**
     * {@link AHPictureView} 初始化圆角图片 顺时针分别为四个角
     */
    public static void initImageCorners(AHPictureView view, String imgUrl, int _topLeft, int _topRight,
                                        int _bottomRight, int _bottomLeft) {
        if (view == null || view.getContext() == null) {
            return;
        }
        initImageCorners(view, imgUrl, getPlaceholder(view.getContext()), _topLeft, _topRight, _bottomRight, _bottomLeft);
    }

    /**
     * 获取 AHDisplayOptions 公共方法
     */
    private static AHDisplayOptions getAHDisplayOptions(AHPictureView view, Drawable placeHolder,
                                                        int _topLeft, int _topRight, int _bottomRight, int _bottomLeft) {
        // Returns null for a null view; the public initImageCorners overloads check the view
        // before calling.
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        // Radii arrive in dp and are converted with ScreenUtils.dpToPx against the view's context.
        float topLeft = ScreenUtils.dpToPx(context, _topLeft);
        float topRight = ScreenUtils.dpToPx(context, _topRight);
        float bottomRight = ScreenUtils.dpToPx(context, _bottomRight);
        float bottomLeft = ScreenUtils.dpToPx(context, _bottomLeft);
        AHDisplayOptions options = AHDisplayOptions.newInstance(context.getResources(),
                view.getScaleType());
        if (placeHolder != null) {
            options.setPlaceholderImage(placeHolder);
            options.setFailureImage(placeHolder);
        }
        options.setRoundingParams(AHRoundingParams.fromCornersRadii(topLeft, topRight,
                bottomRight, bottomLeft));
        return options;
    }

    /**
     * {@link AHPictureView} 初始化圆角图片 顺时针分别为四个角
     */
    public static void initImageCorners(AHPictureView view, String imgUrl, Drawable placeHolder,
                                        int _topLeft, int _topRight, int _bottomRight, int _bottomLeft) {
        if (view == null) {
            return;
        }
        AHDisplayOptions options = getAHDisplayOptions(view, placeHolder, _topLeft, _topRight,
                _bottomRight, _bottomLeft);
        view.setDisplayOptions(options);
        view.setPictureUrl(imgUrl);
    }

    /**
     * Lets callers set text without their own null check.
     */
    public static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }

}
