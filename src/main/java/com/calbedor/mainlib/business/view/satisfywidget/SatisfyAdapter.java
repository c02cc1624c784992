/*
 * Shows each NpsLable in the inherited list as one text cell. The cell shows the label text, and
 * the TextView's selected state follows the label's chosen flag. A ViewHolder kept in the view's
 * tag lets recycled rows skip inflation and findViewById.
 */
package com.calbedor.mainlib.business.view.satisfywidget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.mainlib.business.ui.selectimg.adapter.ArrayListAdapter;
import com.calbedor.mainlib.business.view.satisfywidget.bean.NpsLable;
import com.calbedor.uikit.album.SelectDirectoryFragment;

public class SatisfyAdapter extends ArrayListAdapter<NpsLable> {

    private static final String TAG = SatisfyAdapter.class.getSimpleName();

    private SelectDirectoryFragment.CheckClicklistener mListener;
    public void setClickListener(SelectDirectoryFragment.CheckClicklistener mListener) {
        this.mListener = mListener;
    }

    public SatisfyAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // mList and mContext come from ArrayListAdapter, so position must be a valid index into
        // that list.
        NpsLable item = mList.get(position);

        ViewHolder holder;
        // Only a fresh row is inflated and gets a holder. A recycled convertView already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.ahlib_satisfy_item, null);
            holder = new ViewHolder();
            holder.tv_select = (TextView)convertView.findViewById(R.id.tv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_select.setText(item.getLable());
        // Selection is set on every bind, so a recycled cell never keeps the chosen look of the
        // label it showed before.
        holder.tv_select.setSelected(item.isChoose());


        return convertView;
    }



    static class ViewHolder {
        public TextView tv_select;
    }

}
