/*
 * Screen that lets the user crop an image into either a circular avatar or a rectangular cover.
 * onCreate binds four controls to one click handler. getData then reads the image path and the
 * circle flag from the launching Intent and sizes the crop area on the layout. Cropping takes the
 * bitmap from the layout, shrinks it, writes it as a PNG to the cache directory and returns the
 * file path as the Activity result. Rotate and undo are passed to the layout, and each crop or
 * rotate also logs a click event whose code depends on the circle flag.
 */
package com.calbedor.svideo.ui.mine.clipPicture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.lib.ums.bean.AutoVideoUmsParams;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.svideo.R;
import com.calbedor.svideo.consts.event.PvLabel;
import com.calbedor.svideo.consts.event.UMParamsConsts;
import com.calbedor.svideo.utils.BitmapUtils;
import com.calbedor.svideo.utils.SavePathUtil;
import com.calbedor.svideo.utils.statistical.PersonPageClickEvent;
import com.calmeria.architecture.ui.page.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>Description:
 * 图片裁剪页面 (用于封面&用户头像编辑)
 */
public class ClipImageActivity extends BaseActivity {
    private ImageView roll;//顺时针旋转
    private TextView caijian;//裁剪图片
    private TextView cancle;//取消裁剪
    private TextView rollback;
    private ClipImageLayout mClipImageLayout;
    /**
     * Read from the Intent in getData; it picks the crop shape, the page label and the event
     * codes.
     */
    private boolean isCircleClip;// 是否是圆形裁剪

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        mStatusStyle = 5;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        mClipImageLayout = (ClipImageLayout)findViewById(R.id.id_clipImageLayout);
        //初始化布局
        caijian = (TextView)findViewById(R.id.caijian);
        roll = (ImageView)findViewById(R.id.roll);
        cancle = (TextView)findViewById(R.id.cancleText);
        rollback = (TextView)findViewById(R.id.rollback);
        //获取数据
        getData();
        //点击事件
        caijian.setOnClickListener(new click());
        roll.setOnClickListener(new click());
        cancle.setOnClickListener(new click());
        rollback.setOnClickListener(new click());

        //设置底部导航栏颜色
        getWindow().setNavigationBarColor(getResources().getColor(R.color.ahlib_page_bg));
        // The undo label turns full white once the zoom view reports a change, and the undo click
        // dims it again.
        mClipImageLayout.mZoomImageView.setChange(new ClipZoomImageView.Change() {
            @Override
            public void hasChage() {
                rollback.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });


    }

    /**
     * 点击事件类
     */
    public class click implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.caijian) {//裁剪
                // The clipped bitmap is shrunk before saving. On success saveFile finishes the
                // screen itself, so the event below is logged while the screen is already
                // finishing.
                Bitmap bitmap = mClipImageLayout.clip();
                Bitmap compressedBitmap = BitmapUtils.getCompressedBitmap(bitmap, 700);
                saveFile(ClipImageActivity.this,compressedBitmap);
                //封面图裁剪和用户头像裁剪两处入口
                if(isCircleClip){
                    //编辑用户头像的 裁剪入口页
                    PersonPageClickEvent.Companion.cutPicClick("2");
                }else{
                    //编辑用户封面的 裁剪入口页
                    PersonPageClickEvent.Companion.cutCoverClick("1");
                }
            } else if (id == R.id.roll) {
                mClipImageLayout.roll();
                //旋转事件
                if(isCircleClip){
                    //编辑用户头像的 裁剪入口页
                    PersonPageClickEvent.Companion.cutPicClick("1");
                }else{
                    //编辑用户封面的 裁剪入口页
                    PersonPageClickEvent.Companion.cutCoverClick("2");
                }
            } else if (id == R.id.cancleText) {
                finish();
            } else if (id == R.id.rollback) {
                // Dims the undo label until the zoom view sends its next change notice.
                rollback.setTextColor(Color.parseColor("#88FFFFFF"));
                mClipImageLayout.rollback();
            }
        }
    }
    /**
     * 保存文件到缓存目录
     */
    public void  saveFile(Context context , Bitmap bm) {
        //保存文件的位置
        String result = SavePathUtil.getCacheDirectory(context, "").getPath();
        // The file name is fixed, so each crop replaces the previous result; any existing file is
        // deleted first.
        File dirFile = new File(result);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(dirFile,"clipImage.png");
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        FileOutputStream bos;
        try {
            bos = new FileOutputStream(myCaptureFile);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.close();
            // The bitmap is recycled once it is written and must not be drawn again; the caller
            // receives only the file path, under the "bitmap" extra.
            bm.recycle();

            Intent intent = new Intent();
            intent.putExtra("bitmap",myCaptureFile.getAbsolutePath());
            setResult(RESULT_OK, intent);
            this.finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取Intent传来的数据
     */
    private void getData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("pic");
        isCircleClip = intent.getBooleanExtra("isCircleClip", false);
        // The circle flag must reach the layout here, before any clip, because clip() uses it to
        // choose the crop shape.
        mClipImageLayout.setImage(url);
        mClipImageLayout.setCircleClipImage(isCircleClip);
        // Example for the circle branch: a 1080-px-wide screen at density 3 gives 75 px of
        // padding, so clipW = 1080 - 150 = 930. A 2340-px-high screen then gives clipH = 1410 and
        // a vertical padding of 705, which centres a 930×930 square. Because clipH is an int, the
        // division drops the half pixel when it is odd.
        if(isCircleClip) {
            //距离左右边的间距
            int mHorizontalPadding = ScreenUtils.dpToPxInt(ClipImageActivity.this, 25f);

            //裁剪区域宽度 (圆形 宽高相等)
            int clipW = ScreenUtils.getScreenWidth(this) - (mHorizontalPadding * 2);
            //屏幕高度减去裁剪区域后剩余的高度
            int clipH = ScreenUtils.getScreenHeight(this) - clipW - 0;
            //上下距离屏幕上下进行等分
            float mVerticalPadding = clipH / 2;
            //配置上
            mClipImageLayout.setHorizontalPadding(mHorizontalPadding);
            mClipImageLayout.setVerticalPadding((int) mVerticalPadding);
            // The alignment style is set to false only for the circle crop; the rectangle branch
            // keeps the zoom view's default.
            mClipImageLayout.setAlignmentStyle(false);
        }else{
            // Here clipW holds the crop height, two thirds of the inner width. On the same screen
            // that is (1080 - 150) × 2/3 = 620, which leaves 1720 px and a vertical padding of
            // 860.
            int mHorizontalPadding = ScreenUtils.dpToPxInt(ClipImageActivity.this, 25f);
            //裁剪区域高度为宽度的2/3
            float clipW = (ScreenUtils.getScreenWidth(this) - (mHorizontalPadding * 2)) * 2.0f / 3.0f;
            //屏幕高度减去裁剪区域后剩余的高度
            float clipH = ScreenUtils.getScreenHeight(this) - clipW - 0;
            //上下距离屏幕上下进行等分
            float mVerticalPadding = clipH / 2;
            mClipImageLayout.setHorizontalPadding(mHorizontalPadding);
            mClipImageLayout.setVerticalPadding((int) mVerticalPadding);
        }

        // A zero bottom margin keeps the crop area centred on the full view height, which matches
        // the paddings computed above.
        mClipImageLayout.setMarginBottom(0);

        setPvPage();
    }

    private void setPvPage(){
        // The label depends on the circle flag, so this must run after getData has read it.
        String pvLabel = "";
        if (isCircleClip) {
            pvLabel = PvLabel.SVIDEO_PHOTO_CUT;
        }else {
            pvLabel = PvLabel.SVIDEO_COVER_CUT;
        }
        setPvLabel(pvLabel);
        AutoVideoUmsParams params = new AutoVideoUmsParams();
        params.put(UMParamsConsts.pvareaid, mPvareaId);
        setPvParams(params);
    }
}
