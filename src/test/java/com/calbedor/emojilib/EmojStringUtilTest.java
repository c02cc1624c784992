/*
 * Parses the bundled emoji config into a code-to-Emotion map, then runs transhlate on a string
 * holding one known code and one unknown code. It checks that exactly one ImageSpan was added,
 * covering only the known code.
 */
package com.calbedor.emojilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.calbedor.emojilib.entity.ConfigJsonEntity;
import com.calbedor.emojilib.input.Emotion;
import com.calbedor.emojilib.utils.EmojStringUtil;
import com.calbedor.lib.util.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Emoji codes: the configured list maps "[name]" to its image, and text shows images over the codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojStringUtilTest {

    @Test
    public void codesInTextBecomeImageSpans() {
        Application app = RuntimeEnvironment.getApplication();
        // GlobalConfig gets the context before ConfigJsonEntity supplies its local emoji list.
        GlobalConfig.getInstance().setContext(app);

        Map<String, Emotion> map = EmojStringUtil.parseEmoj(ConfigJsonEntity.getInstance().getLocal_emoji());
        assertNotNull(map.get("[微笑]"));
        assertEquals("automoji_smile.png", map.get("[微笑]").getFileName());
        // An unknown code has no entry, so in the text below it stays plain text.
        assertNull(map.get("[nope]"));

        String text = "hi [微笑] and [nope]";
        SpannableStringBuilder shown = EmojStringUtil.transhlate(app, text, 20f);
        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        // The single span starts at the known code's index and ends after its length, so the text
        // around it, including the unknown code, keeps no image.
        assertEquals(1, spans.length);
        assertEquals(text.indexOf("[微笑]"), shown.getSpanStart(spans[0]));
        assertTrue(shown.getSpanEnd(spans[0]) == text.indexOf("[微笑]") + "[微笑]".length());
    }
}
