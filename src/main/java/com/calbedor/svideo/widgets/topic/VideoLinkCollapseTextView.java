/*
 * A CollapseTextView whose two text-setting overrides both route through setTopicList, which runs
 * the text through getSpanImageStringBuilder and then TopicTransformLinksUtils.transformLinks with
 * the stored topic list and link callback. The list and callback fields stay null until
 * setTopicInfoList is called, so call it before setting text if the links should use them.
 */
package com.calbedor.svideo.widgets.topic;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.calbedor.lib.bean.VideoTopicInfoDtos;
import com.calbedor.svideo.ui.expandview.CollapseTextView;

import java.util.List;

public class VideoLinkCollapseTextView extends CollapseTextView {

    private List<VideoTopicInfoDtos> list;
    private TopicTransformLinksUtils.LinkCallBack callback;

    public VideoLinkCollapseTextView(Context context) {
        super(context);
    }


    public VideoLinkCollapseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLinkCollapseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCollapseText(CharSequence text, boolean isCollapsed) {
        // Converting to String keeps only the characters, so any spans already on the incoming
        // text are dropped.
        setTopicList(text.toString(), isCollapsed, false);
    }

    @Override
    public void setCollapseTextWithEndSpanImage(CharSequence text, boolean isCollapsed) {
        setTopicList(text.toString(), isCollapsed, true);
    }


    // Turns topic mentions into links, then either sets the text directly or hands it on with the end span image
    private void setTopicList(String text, Boolean isCollapsed, Boolean isExpandSpanImage) {
        // toString keeps only the characters of getSpanImageStringBuilder's result, so
        // transformLinks receives no spans from it.
        String str = getSpanImageStringBuilder(text).toString();
        SpannableStringBuilder builder = TopicTransformLinksUtils.INSTANCE.transformLinks(getContext(), isCollapsed, this, str, list, callback);
        if (isExpandSpanImage) {
            // Calls the superclass method, because calling this class's override would enter
            // setTopicList again.
            super.setCollapseTextWithEndSpanImage(builder, isCollapsed);
        } else {
            setText(builder);
        }
    }

    /**
     * Only assigns the fields, so text already on screen is not rebuilt until the next set call.
     */
    public void setTopicInfoList(List<VideoTopicInfoDtos> topicBeans, TopicTransformLinksUtils.LinkCallBack linkCallBack) {
        list = topicBeans;
        callback = linkCallBack;
    }
}
