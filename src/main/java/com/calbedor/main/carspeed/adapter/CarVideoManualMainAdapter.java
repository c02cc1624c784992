/*
 * Shows a vertical list of video-manual groups, each with a title and a horizontal strip of videos
 * from CarVideoManualSubjectAdapter. Every bind builds a new sub-adapter whose taps are routed to
 * onSubItemClick. That method records a click statistic and opens the video detail page with a
 * comma-joined id list of all groups. The brand and series ids from setConstantValue and the
 * shared groupname field feed both the click and the exposure statistics.
 */
package com.calbedor.main.carspeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.lib.util.ClickUtil;
import com.calbedor.lib.util.statistical.recycler.ItemViewReporterFactory;
import com.calbedor.lib.util.statistical.recycler.OnExposeCallback;
import com.calbedor.main.carspeed.R;
import com.calbedor.main.carspeed.bean.CarVideoManualEntity;
import com.calbedor.main.carspeed.bean.CarVideoManualGroupBean;
import com.calbedor.main.carspeed.util.SchemaInvokeUtil;
import com.calbedor.main.carspeed.util.statisticalUtil.CarStatisticUtils;
import com.calbedor.main.carspeed.view.CarVideoManualMainView;

import java.util.List;

public class CarVideoManualMainAdapter extends RecyclerView.Adapter<CarVideoManualMainView>
    implements CarVideoManualSubjectAdapter.OnSubItemClickCallBack {
    private List<CarVideoManualGroupBean> list;
    /**
     * Captured from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; binding and clicks both depend on it.
     */
    private Context context;

    private String brandId;
    private String seriesId;
    /**
     * Shared across all rows: each bind overwrites it, and the tap lambda sets it to its own
     * group's name just before onSubItemClick reads it.
     */
    private String groupname;

    public CarVideoManualMainAdapter(List<CarVideoManualGroupBean> list) {
        this.list = list;
    }

    /**
     * Call before rows are shown or tapped; otherwise the statistics report null brand and series
     * ids.
     */
    public void setConstantValue(String brandId, String seriesid) {
        this.brandId = brandId;
        this.seriesId = seriesid;
    }

    @Override
    public CarVideoManualMainView onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_car_video_manual_main_recycleerview_item, parent, false);
        return new CarVideoManualMainView(view);
    }

    @Override
    public void onBindViewHolder(final CarVideoManualMainView holder, final int position) {
        CarVideoManualGroupBean data = list.get(position);
        groupname = data.name;
        holder.textView.setText(data.name);
        // A fresh layout manager and sub-adapter are made on every bind, so a recycled holder
        // never keeps the previous group's videos.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerview.setLayoutManager(layoutManager);
        CarVideoManualSubjectAdapter subAdapter = new CarVideoManualSubjectAdapter(data.videolist);
        subAdapter.setSubOnItemCallback((subPos, vId) -> { groupname = data.name; onSubItemClick(subPos, vId); });
        holder.recyclerview.setAdapter(subAdapter);
        // The expose callback reads the group from this tag rather than capturing it, so a reused
        // holder reports its current group.
        holder.recyclerview.setTag(data);
        ItemViewReporterFactory.getItemReporter(holder.recyclerview).setOnExposeCallback(new OnExposeCallback() {
            @Override
            public void onItemViewVisible(View view, int subposition) {
                CarVideoManualGroupBean bean = (CarVideoManualGroupBean) holder.recyclerview.getTag();
                if (null != bean) {
                    if (null != bean.videolist && !bean.videolist.isEmpty()) {
                        // The sub-list has one more item than there are videos (its footer). With
                        // 3 videos, exposing the footer at 3 gives index 2, and subposition is
                        // clamped to 2, the last video.
                        int index = bean.videolist.size();
                        // clamp the exposed position (the footer included) into the video list
                        if (subposition < 0) subposition = 0;
                        if (--index < subposition) subposition = index;
                        CarVideoManualEntity data = bean.videolist.get(subposition);
                        if (null != data.data)
                            CarStatisticUtils.videoManualCardShow(brandId, seriesId, subposition, data.data.id, bean.name);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    
    /**
     * Joins the ids of every video in every group, skipping null groups, lists and entries. For
     * groups [a,b] and [c] the result is "a,b,c", and "" when there are no groups.
     */
    private String getVideos() {
        if (list == null || list.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        int maxs = list.size();
        for (int index = 0; index < maxs; index++) {
            CarVideoManualGroupBean group = list.get(index);
            if (group == null || group.videolist == null) continue;
            int maxn = group.videolist.size();
            for (int subposition = 0; subposition < maxn; subposition++) {
                CarVideoManualEntity data = group.videolist.get(subposition);
                if (data != null && data.data != null) {
                    if (builder.length() > 0) builder.append(",");
                    builder.append(data.data.id);
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void onSubItemClick(int position, String v_id) {
        // Repeated taps within ClickUtil's window are dropped before any statistic or navigation.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        CarStatisticUtils.videoManualCardClick(brandId,seriesId,position,v_id,groupname);
        String videos = getVideos();
        // Fixed string passed as the default video id argument of the detail page call.
        String defVideoID = "6853175";
        SchemaInvokeUtil.invokeVideoDetailPage(v_id, position, defVideoID,videos,context);
    }
}
