/*
 * Bottom sheet for picking a start and an end time with four non-cyclic wheels: start hour, start
 * minute, end hour and end minute. Wheel entries are zero-padded numbers with a 时 or 分 suffix.
 * Each selection keeps only the two digits in one of four string fields, which start at "00".
 * Confirming joins the fields into two "HH:mm" strings for the listener, and setSelectItem can
 * preset both the fields and the wheel positions. The option lists are filled before init runs
 * because the adapters are built from them.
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

public class SelectTimeDlg extends BottomSheetDialog {
    WheelView wheelView1, wheelView2, wheelView3, wheelView4;

    /**
     * The two hour wheels share this list, and the two minute wheels share minuteArray.
     */
    private List<String> hourArray = new ArrayList<>();
    private List<String> minuteArray = new ArrayList<>();
    /**
     * These hold the current two-digit selections. The wheel listeners and setSelectItem update
     * them, and the confirm button reads them.
     */
    private String startHour = "00";
    private String startMinute = "00";
    private String endHour = "00";
    private String endMinute = "00";
    private TextView cancle, sure;
    private OnListener mListener;

    public SelectTimeDlg(Context context) {
        super(context, R.style.ahlib_bottomSheetDialog);
        setContentView(R.layout.alert_choose_time);
        prepareOptionList();
        init();
    }

    public void setOnListener(OnListener mListener) {
        this.mListener = mListener;
        // Dragging of the sheet is switched off only here, so a dialog that never gets a listener
        // stays draggable.
        getBehavior().setDraggable(false);
    }

    private void init() {
        cancle = (TextView) findViewById(R.id.cancle_button);
        sure = (TextView) findViewById(R.id.sure_button);
        wheelView1 = (WheelView) findViewById(R.id.wheelview1);
        wheelView2 = (WheelView) findViewById(R.id.wheelview2);
        wheelView3 = (WheelView) findViewById(R.id.wheelview3);
        wheelView4 = (WheelView) findViewById(R.id.wheelview4);
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);
        wheelView3.setCyclic(false);
        wheelView4.setCyclic(false);
        wheelView1.setAdapter(new ArrayWheelAdapter<>(hourArray));
        wheelView2.setAdapter(new ArrayWheelAdapter<>(minuteArray));
        wheelView3.setAdapter(new ArrayWheelAdapter<>(hourArray));
        wheelView4.setAdapter(new ArrayWheelAdapter<>(minuteArray));
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // Every entry is two digits plus one suffix character, so substring(0, 2) strips
                // the unit; for example, 07时 gives 07.
                startHour = hourArray.get(i).substring(0, 2);
            }
        });
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                startMinute = minuteArray.get(i).substring(0, 2);
            }
        });
        wheelView3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                endHour = hourArray.get(i).substring(0, 2);
            }
        });
        wheelView4.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                endMinute = minuteArray.get(i).substring(0, 2);
            }
        });
        // Cancel closes the sheet without notifying the listener.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Sends values such as 08:05 and 17:30. A wheel that was never moved reports
                    // 00 or the value set by setSelectItem.
                    mListener.onItemClick(startHour + ":" + startMinute, endHour + ":" + endMinute);
                }
                dismiss();
            }
        });
    }

    private void prepareOptionList() {
        for (int i = 0; i < 24; i++) {
            // Pads single digits so every entry is exactly two digits long, which the substring
            // calls in init rely on.
            if (i < 10) {
                hourArray.add("0" + i + "时");
            } else {
                hourArray.add(i + "时");
            }
        }

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteArray.add("0" + i + "分");
            } else {
                minuteArray.add(i + "分");
            }
        }
    }

    public void setSelectItem(String start, String end) {
        // Needs at least two characters before the first colon in both strings, so 8:30 is ignored
        // while 08:30 passes.
        if (start != null && end != null && start.indexOf(":") > 1 && end.indexOf(":") > 1) {
            String[] startArray = start.split(":");
            String[] endArray = end.split(":");
            // The fields are set directly so that confirming without moving a wheel returns these
            // preset values.
            startHour = startArray[0];
            startMinute = startArray[1];
            endHour = endArray[0];
            endMinute = endArray[1];
            // Rebuilds the displayed entry by adding the suffix; for example, 08 becomes 08时,
            // which sits at index 8.
            int startHourIndex = hourArray.indexOf(startArray[0] + "时");
            int startMinuteIndex = minuteArray.indexOf(startArray[1] + "分");
            int endHourIndex = hourArray.indexOf(endArray[0] + "时");
            int endMinuteIndex = minuteArray.indexOf(endArray[1] + "分");
            wheelView1.setCurrentItem(startHourIndex);
            wheelView2.setCurrentItem(startMinuteIndex);
            wheelView3.setCurrentItem(endHourIndex);
            wheelView4.setCurrentItem(endMinuteIndex);
        }
    }

    public interface OnListener {
        /**
         * Receives the start and end as HH:mm strings built from the four fields.
         */
        public void onItemClick(String start, String end);
        public void onDismiss();
    }
}
