/*
 * Holds one category of emotions, fills its Emotion list from a JSON description, and builds the
 * icon views that the grid pages show. Each emotion view is tagged under TAG_INDEX with its
 * Emotion, and the grid's click handling reads that tag back to insert the emotion.
 */
package com.calbedor.emojilib.input;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calbedor.emojilib.EmojiBaseApplication;
import com.calbedor.emojilib.entity.ApiItemEntity;
import com.calbedor.emojilib.entity.ApiResultEntity;
import com.calbedor.emojilib.utils.CopyUtil;
import com.calbedor.lib.util.LogUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Smiley {

    /**
     * Computed once, when the class is first used, from the application context.
     */
    public static final String SMILEY_PATH = CopyUtil.getExpressionRootPath(EmojiBaseApplication.getContext()) + "/automoj/";

    // ~ 标签索引
    public static final int TAG_INDEX = 2131060326;
    // ~ 图片表情
    public static final int TYPE_IMAGE = 0;
    // ~ 表情符号文字替代
    public static final int TYPE_TEXT = 1;
    // ~ 系统自带表情符号
    public static final int TYPE_EMOJI = 2;

    // ~ 表情分类名称

    public String mName;
    // ~ 表情分类类型
    public int mType;
    // ~ 表情数据
    public List<Emotion> mList;

    public Smiley(String simleyName, int type) {
        super();
        this.mType = type;
        this.mName = simleyName;
        this.mList = new ArrayList<Emotion>();
    }

    /**
     * Returns 0 when setEmotionList was given null.
     */
    public int getCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    public void setEmotionList(List<Emotion> list) {
        this.mList = list;
    }

    /**
     * Expects an object with an emoticons array of key/value items. Only TYPE_IMAGE fills the
     * list: an item with key a and value smile becomes new Emotion("a", "[smile]"). Other types, a
     * missing array or a JSONException all return a Smiley with an empty list rather than
     * throwing.
     */
    public static Smiley parseSimleyMapString(String simleyName,
            int type, String jsonString) {
        Smiley map = new Smiley(simleyName, type);
        try {
            JSONObject json = new JSONObject(jsonString);
            // parse object to ApiResultEntity
            ApiResultEntity resultEntity = new ApiResultEntity();
            resultEntity.setNewversion(json.optString("newversion"));
            resultEntity.setEmojiszip(json.optString("emojiszip"));
            JSONArray emoticons = json.optJSONArray("emoticons");
            List<ApiItemEntity> items = new ArrayList<ApiItemEntity>();
            for (int index = 0; emoticons != null && index < emoticons.length(); index++) {
                JSONObject item = emoticons.optJSONObject(index);
                ApiItemEntity entity = new ApiItemEntity();
                entity.setKey(item.optString("key"));
                entity.setValue(item.optString("value"));
                items.add(entity);
            }
            resultEntity.setEmoticons(items);
            // parse ApiResultEntity to emoji list
            List<Emotion> emojis = new ArrayList<Emotion>();
            if (type == Smiley.TYPE_IMAGE) {
                for (ApiItemEntity emot : items) {
                    String emoji = emot.getValue();
                    emojis.add(new Emotion(emot.getKey(), "[" + emoji + "]"));
                }
            }
            map.setEmotionList(emojis);
        } catch (JSONException e) {
            LogUtils.e("Smiley", " --->json opt exception:" + e.getMessage());
        }
        return map;
    }

    public View getSmileyItem(Context context, int itemIndex, int dimen) {
        // An index past the list gives null, so callers must stay below getCount; the grid asks
        // only for indexes below it.
        if (itemIndex >= mList.size())
            return null;
        Emotion emotion = mList.get(itemIndex);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads the image asynchronously from the emotion's local file path, so the view may
        // show nothing until loading finishes.
        Glide.with(context).load("file://" + emotion.getFilePath()).into(imageView);
        imageView.setTag(TAG_INDEX, emotion);
        imageView.setClickable(true);
        return imageView;
    }
}
