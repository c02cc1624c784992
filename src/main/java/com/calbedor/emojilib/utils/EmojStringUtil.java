/*
 * Turns text containing bracketed emoji codes such as "[smile]" into a SpannableStringBuilder
 * where each known code is drawn as an image. Both translate methods rebuild the emoji table on
 * every call by passing ConfigJsonEntity's local emoji JSON to parseEmoj. They then scan the text
 * for bracketed tokens, decode each matched emotion's image through AssetFileDecoder and lay an
 * image span over the token. The two methods differ only in the span class they attach.
 */
package com.calbedor.emojilib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.calbedor.emojilib.R;
import com.calbedor.emojilib.entity.ApiItemEntity;
import com.calbedor.emojilib.entity.ApiResultEntity;
import com.calbedor.emojilib.entity.ConfigJsonEntity;
import com.calbedor.emojilib.input.EmoticonSpan;
import com.calbedor.emojilib.input.Emotion;
import com.calbedor.lib.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojStringUtil {
    private static final String TAG = "EmojStringUtil";
    /**
     * Same as transhlate, but it uses AlignImageSpan. It returns null rather than the plain text
     * when the text is empty or no emoji config parses.
     */
    public static SpannableStringBuilder  transhlate2(Context context, String text, float height) {
        if (TextUtils.isEmpty(text)) return null;
        // The table is rebuilt from JSON on each call, so a config change takes effect on the next
        // translation.
        Map<String, Emotion> emojiMap = parseEmoj(ConfigJsonEntity.getInstance().getLocal_emoji());
        if (null == emojiMap || emojiMap.size() == 0){
            return null;
        }
        // Matches a '[' followed by one or more characters other than ']' and then ']': "hi
        // [smile]!" yields "[smile]", "[]" never matches, and "[a[b]" matches whole because '[' is
        // allowed inside.
        final Pattern pattern = Pattern.compile("\\[[^\\]]+\\]");
        final Matcher matcher = pattern.matcher(text);
        // One Options object is reused for every decode in the loop.
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        // The builder starts as a full copy of the text and only gains spans, so its characters
        // still read "[smile]" under the image.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        while (matcher.find()) {
            // Keys are the bracketed escape codes built in parseEmoj, so the lookup uses the whole
            // token, brackets included.
            Emotion emotion = emojiMap.get(matcher.group());
            // Bracketed text with no matching emotion is left as plain text.
            if (emotion == null) continue;
            Bitmap bitmap = AssetFileDecoder.decode(context, emotion.getFileName() , opts);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            // For example, a 48x32 image gives 1.5. With height 40 the bottom edge is 40 / 1.5 = 26,
            // so the image keeps its shape, as in transhlate.
            float width_height = (float)drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight();
            // The spacing shifts both the left and right bounds, so the drawn width stays equal to
            // height and the gap sits before the image.
            int spacing = (int)context.getResources().getDimension(R.dimen.emj_spacing);
            drawable.setBounds(spacing, 0, (int)height + spacing , (int)(height / width_height));
            // The drawable is built either way, but the span is set only when the decode returned
            // a bitmap; otherwise the token stays visible as text.
            if (null != bitmap) {
                AlignImageSpan span = new AlignImageSpan(drawable, 4);
                // Exclusive-exclusive bounds stop text typed at either edge of the token from
                // joining the image span.
                builder.setSpan(span, matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Same steps as transhlate2, but each matched token gets an EmoticonSpan built with the
     * context; returns null for empty text or an empty emoji table.
     */
    public static SpannableStringBuilder  transhlate(Context context, String text, float height) {
        if (TextUtils.isEmpty(text)) return null;
        Map<String, Emotion> emojiMap = parseEmoj(ConfigJsonEntity.getInstance().getLocal_emoji());
        if (null == emojiMap || emojiMap.size() == 0){
            return null;
        }
        final Pattern pattern = Pattern.compile("\\[[^\\]]+\\]");
        final Matcher matcher = pattern.matcher(text);
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        while (matcher.find()) {
            Emotion emotion = emojiMap.get(matcher.group());
            if (emotion == null) continue;
            Bitmap bitmap = AssetFileDecoder.decode(context, emotion.getFileName() , opts);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            float width_height = (float)drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight();
            int spacing = (int)context.getResources().getDimension(R.dimen.emj_spacing);
            drawable.setBounds(spacing, 0, (int)height + spacing , (int)(height / width_height));
            if (null != bitmap) {
                EmoticonSpan span = new EmoticonSpan(drawable, context);
                builder.setSpan(span, matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Reads the "emoticons" array of {key, value} objects and maps "[" + value + "]" to an Emotion
     * built from the key and that escape code; returns an empty map when nothing parses.
     */
    public static Map<String, Emotion> parseEmoj(String jsonStr){
        Map<String, Emotion> emotionMap = new HashMap<>();

        try {
            JSONObject object = new JSONObject(jsonStr);
            ApiResultEntity resultEntity = new ApiResultEntity();
            resultEntity.setNewversion(object.optString("newversion"));
            resultEntity.setEmojiszip(object.optString("emojiszip"));
            JSONArray emoticonsArray = object.optJSONArray("emoticons");
            List<ApiItemEntity> emoticons = new ArrayList<>();
            // A missing "emoticons" array leaves the loop at once and gives an empty map.
            for (int i = 0; emoticonsArray != null && i < emoticonsArray.length(); i++) {
                JSONObject jsonObject = emoticonsArray.optJSONObject(i);
                ApiItemEntity apiItemEntity = new ApiItemEntity();
                apiItemEntity.setKey(jsonObject.optString("key"));
                apiItemEntity.setValue(jsonObject.optString("value"));
                emoticons.add(apiItemEntity);
            }
            resultEntity.setEmoticons(emoticons);

            for (ApiItemEntity entity : emoticons) {
                String s = entity.getValue();
                Emotion emotion = new Emotion(entity.getKey() , "[" + s + "]");
                // When two entries share a value, the later one overwrites the earlier under the
                // same escape code.
                emotionMap.put(emotion.getEscapeCode(), emotion);
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the map returned then holds whatever was added before
            // the error, usually nothing, which the translate methods turn into null.
            LogUtils.e(TAG,  " --->json opt exception:" + e.getMessage());
        }

        return emotionMap;
    }


}
