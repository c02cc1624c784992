/*
 * Demo activity that downloads the URL typed into an EditText into a folder under external storage
 * and shows its percentage on a DownLoadProgress view. The download path and the progress view are
 * linked only through two fields. onResponse streams the body to disk and records imagePath. The
 * progress callback reads imagePath once it reaches 100%, passes it to insertVideoToMediaStore,
 * and sets isFinish. Once isFinish is set, tapping the progress view opens a video gallery. The
 * two collection buttons pass their CollectionType constant to collection.
 */
package com.calbedor.svideo.ui.demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.calbedor.lib.download.DownLoadUtils;
import com.calbedor.lib.util.FileSyncPhonePhotoUtils;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.lib.view.DownLoadProgress;
import com.calbedor.svideo.R;
import com.calbedor.svideo.consts.CollectionType;
import com.calbedor.svideo.utils.CacheDataManager;
import com.calmeria.architecture.ui.page.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DemoDownload extends BaseActivity implements View.OnClickListener{
    private EditText download_et;
    private TextView download_text;
    private DownLoadProgress downLoadProgress;
    /**
     * Cleared when a response arrives and set when progress reaches 100; it gates the tap that
     * opens the gallery.
     */
    private boolean isFinish = false;
    private AppCompatButton btnCollection, btnUnCollection;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        download_text = findViewById(R.id.download_text);
        download_et = findViewById(R.id.et);
        downLoadProgress = findViewById(R.id.downLoadProgress);
        btnCollection = findViewById(R.id.btn_collection);
        btnUnCollection = findViewById(R.id.btn_uncollection);
        findViewById(R.id.ok_download).setOnClickListener(this);
        downLoadProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish) {
                    openAlbum();
                }
            }
        });
        btnCollection.setOnClickListener(v -> {
            collection(CollectionType.COLLECTION_VIDEO);
        });
        btnUnCollection.setOnClickListener(v -> {
            collection(CollectionType.UNCOLLECTION_VIDEO);
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
    /**
     * 下载保存的视频文件路径，下载完成后写入媒体库
     */
    public static String imagePath = "";

    /**
     * Created with mkdirs on the first response if missing; every file is written directly inside
     * it.
     */
    public static String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/okhttp";

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok_download) {
            String url = download_et.getText().toString();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            final String fileName = url.split("/")[url.split("/").length - 1];

            DownLoadUtils.downloadFile(url, (size, maxSize, isComplete) -> {
                String string = CacheDataManager.Companion.getFormatSize(maxSize);
                // Integer percent, truncated toward zero: size 512 of maxSize 2048 gives 25.
                int value = (int) ((size * 100) / maxSize);

                downLoadProgress.setRoundProgressView(value);
                downLoadProgress.setText(string + "B/" + value + "%");
                // Only an exact 100 runs the completion block, which hides the ring and switches
                // the label text.
                if (value == 100) {
                    isFinish = true;
                    downLoadProgress.getRoundProgressView().setVisibility(View.GONE);
                    FileSyncPhonePhotoUtils.Companion.insertVideoToMediaStore(DemoDownload.this, imagePath, System.currentTimeMillis(), 0, 0, 5 * 1000L);
                    downLoadProgress.setText("已保存，去相册查看");
                }

            }, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reset first, so a tap during a new download does not open the gallery.
                    isFinish = false;
                    if (null != response) {
                        File file = new File(basePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        InputStream is = response.body().byteStream();
                        imagePath = new File(file + "/" + fileName).getPath();

                        FileOutputStream fileOutputStream = new FileOutputStream(new File(file + "/" + fileName));
                        // A 2048-byte buffer (1024 << 1); each read writes only the len bytes
                        // actually filled.
                        byte[] buffer = new byte[1024 << 1];
                        int len = -1;
                        while ((len = is.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        is.close();

                    }


                }
            });
        }
    }

    /**
     * ACTION_VIEW with the video directory MIME type asks the system for an app that browses
     * videos.
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android.cursor.dir/video");
        startActivity(intent);
    }

    public void collection(int collectionType) {
        StringHashMap hashMap = new StringHashMap();
        hashMap.put("vid", "4767");
    }

}
