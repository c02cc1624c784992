package com.calbedor.advertsdk.business.view.creative.subholder;

import android.content.Context;

import com.calbedor.advertsdk.business.view.common.AbsExpandableLayout;
import com.calbedor.advertsdk.common.view.base.AdvertItemLayoutBaseHolder;

/**
 * The video of an ad creative's expanded panel (content type 2), supplied by the host: it is built
 * and bound by the panel and follows its unfold and fold steps (AbsExpandableLayout actions).
 */
public abstract class AbsVideoViewHolder extends AdvertItemLayoutBaseHolder implements AbsExpandableLayout.ExpandListener {
    public AbsVideoViewHolder(Context context) {
        super(context);
    }
}
