/*
 * Bottom sheet for picking a start and an end time in whole hours with two non-cyclic wheels. Both
 * wheels show identical lists of 25 entries, 00:00 through 24:00. Each wheel selection stores the
 * full entry string, starting at 00:00, and confirming passes both strings to the listener before
 * closing. setSelectItem presets the stored values and the wheel positions from strings in the
 * same format.
 */
package com.calbedor.svideo.ui.mine.components;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbedor.svideo.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeWithTwoDlg extends BottomSheetDialog {
    WheelView wheelView1, wheelView2;

    /**
     * Each list backs one wheel, and its strings reach the listener unchanged.
     */
    private List<String> startTimeList = new ArrayList<>();
    private List<String> endTimeList = new ArrayList<>();
    private String startTime = "00:00";
    private String endTime = "00:00";
    private TextView cancle, sure;
    private OnListener mListener;

    public SelectTimeWithTwoDlg(Context context) {
        super(context, R.style.ahlib_bottomSheetDialog);
        setContentView(R.layout.alert_choose_time_with_two);
        prepareOptionList();
        init();
    }

    public void setOnListener(OnListener mListener) {
        this.mListener = mListener;
        // Dragging of the sheet is switched off only when a listener is set.
        getBehavior().setDraggable(false);
    }

    private void init() {
        cancle = (TextView) findViewById(R.id.cancle_button);
        sure = (TextView) findViewById(R.id.sure_button);
        wheelView1 = (WheelView) findViewById(R.id.wheelview1);
        wheelView2 = (WheelView) findViewById(R.id.wheelview2);
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);
        wheelView1.setAdapter(new ArrayWheelAdapter<>(startTimeList));
        wheelView2.setAdapter(new ArrayWheelAdapter<>(endTimeList));
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // Stores the displayed string as it is; for example, index 9 gives 09:00.
                startTime = startTimeList.get(i);
            }
        });
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                endTime = endTimeList.get(i);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without notifying the listener.
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(startTime, endTime);
                }

                dismiss();
            }
        });
    }

    private void prepareOptionList() {
        // The bound is inclusive, so each list ends with 24:00, making 25 entries in all.
        for (int i = 0; i <= 24; i++) {
            if (i < 10) {
                startTimeList.add("0" + i + ":00");
                endTimeList.add("0" + i + ":00");
            } else {
                startTimeList.add(i + ":00");
                endTimeList.add(i + ":00");
            }
        }
    }

    public void setSelectItem(String start, String end) {
        // A colon at index 1 or earlier fails this check, so 9:00 is ignored. The lookup needs the
        // padded form such as 09:00, which sits at index 9.
        if (start != null && end != null && start.indexOf(":") > 1 && end.indexOf(":") > 1) {
            int startTimeIndex = startTimeList.indexOf(start);
            int endTimeIndex = endTimeList.indexOf(end);
            // The values are stored directly so that confirming without touching the wheels
            // returns the preset values.
            startTime = start;
            endTime = end;
            wheelView1.setCurrentItem(startTimeIndex);
            wheelView2.setCurrentItem(endTimeIndex);
        }
    }

    public interface OnListener {
        public void onItemClick(String start, String end);
        public void onDismiss();
    }
}
