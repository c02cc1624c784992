/*
 * Developer test screen that lists A/B switches and build info in a ListView and opens a typed
 * path through RouterUtil. onViewCreated wires the views, then initData fills the data and sets a
 * fresh CommonAdapter whose convert rebuilds each row's content area through initItem. A row with
 * an abVariable gets a Switch. Its state comes from a manual override in TestPrefUtil when one
 * exists, otherwise from ABUtils, and toggling it writes the override back. Type-0 rows show
 * right-aligned text. The reset button clears all overrides and rebuilds the list, so the switches
 * fall back to ABUtils.
 */
package com.calbedor.lib.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calbedor.lib.R;
import com.calbedor.lib.util.ABUtils;
import com.calbedor.lib.util.RouterUtil;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.util.SystemHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 测试工具包，测试Fragment
 */
public class TestFragment extends Fragment {

    public static TestFragment newInstance(Bundle bundle) {
        TestFragment fragment = new TestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private EditText edtWWW;
    private TextView btnWWW;
    private ListView listView;
    private CommonAdapter adapter;
    /**
     * Reused across initData calls: it is cleared and refilled, then handed by reference to the
     * new adapter.
     */
    private List<ItemBean> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ahlib_fragment_test, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData sets the adapter on the listView that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        edtWWW = getView().findViewById(R.id.edt_www);
        btnWWW = getView().findViewById(R.id.btn_www);
        listView = getView().findViewById(R.id.lv);

        View view = getView().findViewById(R.id.meslib_tv_reset);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every stored override; rebuilding the list then reads each switch's state
                // from ABUtils again.
                TestPrefUtil.getInstance().clear();
                initData();
            }
        });

        btnWWW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is passed on as the path even when it is empty.
                String path = edtWWW.getText().toString().trim();
                RouterUtil.openActivity(getActivity(), path);
            }
        });


        // A default path is prefilled so the button works without typing.
        edtWWW.setText("http://203.0.113.10:8080/examples/test2.html");

    }

    /**
     * Adds a right-aligned text showing the row's content, or empty text when there is no bean.
     */
    private TextView initTextView(LinearLayout llContent, int position, ItemBean b) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.RIGHT);
        view.setText(b != null ? b.content : "");
        llContent.addView(view);
        return view;
    }

    private Switch initSwitch(LinearLayout llContent, int position, ItemBean b) {
        Switch view = new Switch(getContext());
        llContent.addView(view);
        // The width is set after addView because getLayoutParams stays null until the view has a
        // parent; 60 dp is converted to pixels for the device density.
        int dpToPxInt = ScreenUtils.dpToPxInt(getContext(), 60);
        view.getLayoutParams().width = dpToPxInt;
        return view;
    }

    /**
     * Adds one button per map entry, labelled with the key and checked per the value, in the map's
     * iteration order with 10 dp right padding each.
     */
    private RadioGroup initRadioGroup(LinearLayout llContent, int position, ItemBean b, Map<String, Boolean> radioMap) {
        RadioGroup view = new RadioGroup(getContext());
        view.setOrientation(RadioGroup.HORIZONTAL);
        view.setGravity(Gravity.RIGHT);
        if (radioMap != null) {
            RadioButton rb;
            int dpToPxInt = ScreenUtils.dpToPxInt(getContext(), 10);
            for (Map.Entry<String, Boolean> d : radioMap.entrySet()) {
                rb = new RadioButton(getContext());
                rb.setText(d.getKey());
                rb.setChecked(d.getValue());
                view.addView(rb);
                rb.setPadding(0, 0, dpToPxInt, 0);
            }
        }
        llContent.addView(view);
        return view;
    }

    /**
     * Spinner with two fixed entries, the first preselected and at least 50 dp wide; its selection
     * listener does nothing.
     */
    private Spinner initSpinner(LinearLayout llContent, int position, ItemBean b) {
        int dpToPxInt = ScreenUtils.dpToPxInt(getContext(), 50);
        Spinner view = new Spinner(getContext());
        view.setBackgroundResource(R.color.ahlib_white10);
        view.setMinimumWidth(dpToPxInt);

        List<String> dataAdapter = new ArrayList<String>();
        dataAdapter.add("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        dataAdapter.add("BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB");
        ArrayAdapter adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item, dataAdapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        view.setAdapter(adapter);

        view.setSelection(0);

        view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        llContent.addView(view);

        return view;
    }

    private void initItem(LinearLayout llContent, int position, ItemBean b) {
        // A null item adds nothing, which leaves the content area empty after convert cleared it.
        if (b == null) {
            return;
        }
        // An abVariable takes precedence over type, so an A/B row never shows text content.
        if (!TextUtils.isEmpty(b.abVariable)) {
            Switch aSwitch = initSwitch(llContent, position, b);
            //如果已手动配置
            if (TestPrefUtil.getInstance().contains(b.abVariable)) {
                aSwitch.setChecked(TestPrefUtil.getInstance().getBoolean(b.abVariable));
            } else {
                // With no override, the switch shows whether ABUtils matches the variable against
                // "B".
                aSwitch.setChecked(ABUtils.INSTANCE.verifyValue(b.abVariable, "B"));
            }
            // The listener is attached after the initial setChecked, so setting the starting state
            // does not write an override.
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TestPrefUtil.getInstance().write(b.abVariable, isChecked);
                }
            });
        } else if (b.type == 0) {
            initTextView(llContent, position, b);
        }
    }

    private void initData() {
        data.clear();
        data.add(getABItemBean("svideo_homevideo_abtest", "首页推荐双列", "切换后需要重启App生效"));
        data.add(getABItemBean("Andorid_autovideo_home_pendant", "首页悬浮框开关", null));
        // Build-time row: type 0 with the BUILD_TIME meta-data as content, or empty text when that
        // value is missing.
        data.add(new ItemBean(0, "编译时间", getMetaData("BUILD_TIME"), null));
        data.add(getABItemBean("Andorid_autovideo_big_data_recom_show", "推荐接口切换", "切换后需要重启App生效"));
        data.add(getABItemBean("Andorid_autovideo_camer_meishe", "美摄接口切换", "切换后需要重启App生效"));
        // A new adapter is made on each call, so a reset rebuilds every row from the current
        // overrides.
        listView.setAdapter(adapter = new CommonAdapter<ItemBean>(getContext(), R.layout.ahlib_fragment_test_item, data) {

            @Override
            public void convert(ViewHelper helper, int position, ItemBean item) {
                helper.setText(R.id.tv_title, item.title);

                LinearLayout llContent = helper.getView(R.id.ll_content);
                // Rows are recycled, so the previous row's widgets must be removed before initItem
                // adds new ones; otherwise they would pile up.
                llContent.removeAllViews();
                initItem(llContent, position, item);


                TextView tv_introduction = helper.getView(R.id.tv_introduction);
                // The introduction line is hidden when it is null or empty, as for the
                // floating-window row, which passes null.
                if (item != null && !TextUtils.isEmpty(item.introduction)) {
                    tv_introduction.setVisibility(View.VISIBLE);
                    tv_introduction.setText(item.introduction);
                } else {
                    tv_introduction.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Cached once loaded; a null result is retried on the next lookup.
     */
    Bundle metaData;

    /**
     * Any exception while loading or reading is swallowed, and the result is null.
     */
    private String getMetaData(String Key) {
        String value = null;
        try {
            if (metaData == null) {
                metaData = SystemHelper.getMetaData(getContext());
            }
            if (metaData != null) {
                value = metaData.getString(Key);
            }
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * Builds an A/B row with type 0 and null content; the set abVariable makes initItem show a
     * switch.
     */
    public ItemBean getABItemBean(String abVariable, String title, String introduction) {
        ItemBean itemBean = new ItemBean();
        itemBean.abVariable = abVariable;
        itemBean.title = title;
        itemBean.introduction = introduction;
        return itemBean;
    }

    /**
     * Row model: with abVariable set the row is a switch; otherwise type 0 shows content as text.
     */
    public class ItemBean {
        int type;
        String title;
        String content;
        String introduction;
        String abVariable;

        public ItemBean() {
        }

        public ItemBean(int type, String title, String content, String introduction) {
            this.type = type;
            this.title = title;
            this.content = content;
            this.introduction = introduction;
        }

    }
}
