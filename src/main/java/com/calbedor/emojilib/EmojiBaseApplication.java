/*
 * Copies item files through CopyUtil when init runs and the preference flag keyCopyEmojiFromAsset
 * is not yet true. The context comes from GlobalConfig and is cast to Application, so GlobalConfig
 * must hold an Application context before init or getInstance runs.
 */
package com.calbedor.emojilib;

import android.app.Application;
import android.content.Context;

import com.calbedor.emojilib.utils.CopyUtil;
import com.calbedor.emojilib.utils.EmojSpHelper;
import com.calbedor.lib.util.GlobalConfig;

public class EmojiBaseApplication {

    public static void init(Context context) {

        if (!EmojSpHelper.getBoolean("keyCopyEmojiFromAsset", false)) {
            CopyUtil.CopyItemFile(EmojiBaseApplication.getInstance());
        }
    }

    public static Context getContext() {
        return GlobalConfig.getInstance().getContext();
    }

    public static Application getInstance() {
        return (Application) getContext();
    }
}
