/*
 * Keeps emoticon and inserted-text runs in an EditText atomic. Each inserted item is stored as its
 * escape code or text, covered by a span, and an edit that touches any part of such a run deletes
 * the whole run. init must be called first, because the insert, delete and watcher methods read
 * the editor and afterTextChanged reports to the listener given there. Edits pass through
 * beforeTextChanged, which collects overlapping spans, and then afterTextChanged, which removes
 * those spans and their remaining text and reports whether the editor is empty.
 */
package com.calbedor.emojilib.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.calbedor.emojilib.R;

import java.util.ArrayList;

public class EmotionInputHandler implements TextWatcher {
    private EditText mEditor;
    private TextChangeListener listener;
    /**
     * These lists hold the spans that beforeTextChanged found overlapping the pending edit;
     * afterTextChanged consumes and clears both of them.
     */
    private ArrayList<ImageSpan> mEmoticonsToRemove = new ArrayList<ImageSpan>();
    private ArrayList<ColorTextSpan> mEmoticonsToRemove2 = new ArrayList<ColorTextSpan>();

    public void init(EditText editor, TextChangeListener listener) {
        mEditor = editor;
        mEditor.setEditableFactory(ImageEditableFactory.getInstance());
        // Registering this object as a watcher is what drives the span cleanup in
        // beforeTextChanged and afterTextChanged.
        mEditor.addTextChangedListener(this);
        this.listener = listener;
    }

    public interface TextChangeListener {
        void onTextChange(boolean hasText, String cs);
    }

    // ~ ----------------------------------------- insert smiley
    private InsertEmotionListener mInserEmotionListener;

    public interface InsertEmotionListener {
        void onInsertEmotion(Emotion emotion);
    }

    public void setInsertEmotionListener(InsertEmotionListener listener) {
        this.mInserEmotionListener = listener;
    }

    /**
     * Replaces the current selection, or inserts at the cursor when nothing is selected, and
     * covers the new text with a ColorTextSpan. A later edit that touches any character of it then
     * removes all of it.
     */
    public void insertString(String text) {
        int emotStart = mEditor.getSelectionStart();
        int emotEnd = mEditor.getSelectionEnd();
        Editable editableText = mEditor.getEditableText();
        editableText.replace(emotStart, emotEnd, text);
        editableText.setSpan(new ColorTextSpan(), emotStart, emotStart
                + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void insertSmiley(Context context, Emotion emotion,
            Drawable drawable) {
        // Without a drawable or an editor nothing happens, and the insert listener is not told.
        if ((drawable != null) && (mEditor != null)) {

            if (this.mInserEmotionListener != null) {
                mInserEmotionListener.onInsertEmotion(emotion);
            }

            // The bounds are set on a fresh drawable from the constant state, so setBounds does
            // not change the bounds of the drawable shown in the grid.
            Drawable soureDrawable = drawable.getConstantState().newDrawable();
            // The width keeps the source aspect ratio at the height given by
            // R.dimen.edittextImage, shifted right by the emj_spacing margin. Example: a 64 by 32
            // source has whScale 2.0, and with a height of 40 and a margin of 4 the bounds are (4,
            // 0, 84, 40).
            float whScale = soureDrawable.getIntrinsicWidth() * 1.0f
                    / soureDrawable.getIntrinsicHeight();
            float imageHeight = context.getResources().getDimension(
                    R.dimen.edittextImage);
            int margin = (int) context.getResources()
                    .getDimension(R.dimen.emj_spacing);
            soureDrawable.setBounds(margin, 0, margin
                    + (int) (whScale * imageHeight), (int) imageHeight);
            EmoticonSpan imageSpan = new EmoticonSpan(soureDrawable,
                    ImageSpan.ALIGN_BASELINE, context);
            Editable editableText = mEditor.getEditableText();
            int emotStart = mEditor.getSelectionStart();
            // The stored text is the emotion's escape code, and the image span covers all of it,
            // so the editor shows the picture in place of the code.
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    emotion.getEscapeCode());
            builder.setSpan(imageSpan, 0, emotion.getEscapeCode().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A cursor inside the text inserts there. At the end of the text, or with no selection
            // (-1), the code is appended.
            if ((emotStart >= 0) && (emotStart < editableText.length())) {
                editableText.insert(emotStart, builder);
            } else {
                editableText.append(builder);
            }
        }
    }
    // ~ ----------------------------------------- delete replace

    public void backSpace() {
        int startIndex = mEditor.getSelectionStart();
        int endIndex = mEditor.getSelectionEnd();
        // At the very start with nothing selected there is nothing to delete.
        if ((startIndex == 0) && (endIndex == 0)) {
            return;
        }
        int backIndex = startIndex;
        // A collapsed cursor deletes the one character before it, for example the range 6 to 7 for
        // a cursor at 7, while a selection is deleted as a whole. Deleting one character of a run
        // lets the watcher remove the rest of it.
        if ((startIndex == endIndex) && (startIndex > 0)) {
            backIndex = startIndex - 1;
        }
        mEditor.getText().delete(backIndex, endIndex);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Only edits that remove characters (count > 0) can break a run. Spans are kept only when
        // they overlap the half-open range [start, end), so a span that merely touches its edge is
        // left alone.
        if (count > 0) {
            int end = start + count;
            Editable editable = mEditor.getEditableText();
            ImageSpan[] list = editable.getSpans(start, end, ImageSpan.class);
            for (ImageSpan span : list) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                if ((spanStart < end) && (spanEnd > start)) {
                    mEmoticonsToRemove.add(span);
                }
            }
            ColorTextSpan[] colorSpans = editable.getSpans(start, end,
                    ColorTextSpan.class);
            for (ColorTextSpan span : colorSpans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                if ((spanStart < end) && (spanEnd > start)) {
                    mEmoticonsToRemove2.add(span);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Span positions are read after the edit, so they give what is left of each run; a run
        // whose text is fully gone has equal start and end, and only its span is dropped. Example:
        // a backspace on the last character of a code at 5 to 12 leaves the span at 5 to 11, which
        // is then deleted.
        Editable editable = mEditor.getEditableText();
        for (int i = 0; i < mEmoticonsToRemove.size(); i++) {
            ImageSpan emoticonToRemove = mEmoticonsToRemove.get(i);
            int spanStart = editable.getSpanStart(emoticonToRemove);
            int spanEnd = editable.getSpanEnd(emoticonToRemove);
            editable.removeSpan(emoticonToRemove);
            if (spanStart != spanEnd) {
                editable.delete(spanStart, spanEnd);
            }
        }
        for (int i = 0; i < mEmoticonsToRemove2.size(); i++) {
            ColorTextSpan textToRemove = mEmoticonsToRemove2.get(i);
            int spanStart = editable.getSpanStart(textToRemove);
            int spanEnd = editable.getSpanEnd(textToRemove);
            editable.removeSpan(textToRemove);
            if (spanStart != spanEnd) {
                editable.delete(spanStart, spanEnd);
            }
        }
        mEmoticonsToRemove.clear();
        mEmoticonsToRemove2.clear();

        // The listener gets the full text each time, with a flag for whether it is non-empty.
        if (!TextUtils.isEmpty(mEditor.getText().toString())) {
            listener.onTextChange(true, mEditor.getText().toString());
        } else {
            listener.onTextChange(false, mEditor.getText().toString());
        }
    }
}
