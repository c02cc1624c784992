/*
 * Copies every file in the smiley/automoj asset folder into an automoj folder under the app's
 * files directory, on a new background thread. The outcome is recorded under
 * KEY_COPY_EMOJI_FROM_ASSET through EmojSpHelper. Each file goes through copyItemFileGetMessage,
 * which reports failure as a message instead of throwing. If an exception occurs while listing or
 * preparing, the partly filled folder is removed with the recursive delete helpers and the flag is
 * set to false.
 */
package com.calbedor.emojilib.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.calbedor.lib.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyUtil {
    /**
     * Preference key recording whether the asset copy ran; it is set true only after a non-empty
     * asset listing has been walked.
     */
    public static final String KEY_COPY_EMOJI_FROM_ASSET = "keyCopyEmojiFromAsset";
    private static final String mEmoji = "smiley/automoj";
    private static final String TAG = "CopyUtil";

    /**
     * Returns at once because the copy runs on a new thread, so callers cannot wait for it and
     * must read the flag later.
     */
    public static void CopyItemFile(final Application application) {
        //异步执行
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (application == null) {
                    return;
                }
                // Declared outside the try so both catch blocks can delete the folder created so
                // far.
                String newPath = "";
                try {
                    LogUtils.d(TAG, "开始文件拷贝:");
                    File rootFile = getExpressionRootPath(application);
                    newPath = rootFile + "/automoj";
                    File file = new File(newPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    try {
                        //先获取list
                        final String[] emojiFileList = application.getAssets().list(mEmoji);
                        // A null or empty listing leaves the flag untouched, neither true nor
                        // false.
                        if (emojiFileList != null && emojiFileList.length > 0) {

                            for (String fileName : emojiFileList) {

                                if (!TextUtils.isEmpty(fileName)) {
                                    String message = copyItemFileGetMessage(application, "assets://" + mEmoji + "/" + fileName, newPath + "/" + fileName);

                                    // A failed single file is only logged; the loop continues and
                                    // the flag is still set true afterwards.
                                    if (!TextUtils.isEmpty(message)) {
                                        LogUtils.d(TAG, "文件拷贝失败:" + message + ",,fileName:" + fileName);
                                    }
                                }
                            }
                            EmojSpHelper.commitBoolean(KEY_COPY_EMOJI_FROM_ASSET,true);
                        }
                    } catch (Exception e) {
                        // A failure while listing or copying rolls back the whole target folder
                        // and clears the flag.
                        final String message = e.getMessage();
                        LogUtils.d(TAG, "gain emojiFileList--exception:" + message);
                        deleteFileOrDir(newPath);
                        EmojSpHelper.commitBoolean(KEY_COPY_EMOJI_FROM_ASSET,false);
                    }

                } catch (Exception e) {
                    LogUtils.d(TAG, "copy--exception:" + e.getMessage());
                    deleteFileOrDir(newPath);
                    EmojSpHelper.commitBoolean(KEY_COPY_EMOJI_FROM_ASSET,false);
                }
            }
        }).start();

    }


    /**
     * 单独的文件拷贝
     *
     * @param application
     * @param oldFilePath
     * @param newFilePath
     * @return
     */
    public static String copyItemFileGetMessage(Application application, String oldFilePath, String newFilePath) {
        // An empty message means success; on failure it holds the exception's message.
        String message = "";
        InputStream in = null;
        FileOutputStream fs = null;
        try {
            File newFile = new File(newFilePath);
            // An existing target, whether a file or a directory, is deleted first.
            if (newFile.exists()) {
                deleteFileOrDir(newFilePath);
            }
            File parentFile = newFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            if (oldFilePath.contains("assets://")) {
                in = application.getAssets().open(oldFilePath.replace("assets://", ""));
            } else {
                in = new FileInputStream(new File(oldFilePath));
            }

            fs = new FileOutputStream(newFile);

            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int byteread;
            while ((byteread = in.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }

        } catch (Exception e) {
            message = e.getMessage();
            e.printStackTrace();
        } finally {
            // Streams are closed even after a failure, and a close error replaces any earlier
            // message.
            try {
                if (in != null) {
                    in.close();
                }
                if (fs != null) {
                    fs.flush();
                    fs.close();
                }
            } catch (IOException e) {
                message = e.getMessage();
                e.printStackTrace();
            }
        }
        return message;
    }

    /**
     * 存放的根目录
     *
     * @param context
     * @return
     */
    public static File getExpressionRootPath(Context context) {
        // The root is the app-private files directory returned by Context.getFilesDir.
        return context.getFilesDir();
    }


    /**
     * 删除文件或文件夹
     *
     * @param delFile
     * @return
     */
    public static boolean deleteFileOrDir(String delFile) {
        // Returns false for a missing path; otherwise it dispatches to the file or directory
        // deleter and returns its result.
        boolean isdeleted = false;
        File file = new File(delFile);

        if (!file.exists()) {
            return false;
        } else {

            if (file.isFile()) {
                // 为文件时调用删除文件方法
                isdeleted = deleteSingleFile(delFile);
            } else {
                // 为目录时调用删除目录方法
                isdeleted = deleteDirectory(delFile);
            }
        }

        return isdeleted;
    }

    /**
     * 删除单个文件
     *
     * @param filePath
     * @return
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);

        // False when the path is missing, is a directory, or cannot be deleted.
        return (file.exists() && file.isFile() && file.delete());
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String filePath) {

        boolean deleted = false;
        //路径确认
        if (!filePath.endsWith(File.separator)) {
            // Adding the trailing separator does not change which File is built; it only
            // normalises the string.
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return deleted;
        }
        // An empty directory keeps this true and is deleted directly at the end.
        deleted = true;

        File[] files = dirFile.listFiles();
        // Children are deleted first because File.delete fails on a non-empty directory;
        // subdirectories recurse, and the first failed child stops the walk and leaves this
        // directory in place.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                deleted = deleteSingleFile(files[i].getAbsolutePath());
                if (!deleted)
                    break;
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                deleted = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!deleted)
                    break;
            }
        }

        if (!deleted)
            return false;

        //删除当前目录
        return dirFile.delete();
    }

}
