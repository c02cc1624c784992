/*
 * A parameter row with a type string, a key string and a list of entries, each held in the nested
 * ItemsBean class as a name, a value and an isInt string. Both the row and its entries can be
 * parceled. clone copies the row together with a fresh copy of every entry, so edits to the
 * clone's entries do not reach the original.
 */
package com.calbedor.plugin.carscontrastspeed.bean.contrast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParamsItem extends BaseContrastEntity implements Cloneable{
    private String itemtype;
    private String itemkey;
    private List<ItemsBean> items;

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getItemkey() {
        return itemkey;
    }

    public void setItemkey(String itemkey) {
        this.itemkey = itemkey;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public ParamsItem() {
    }

    protected ParamsItem(Parcel in) {
        super(in);
        this.itemtype = in.readString();
        this.itemkey = in.readString();
        // The list is created before readList fills it, so items is never null after unparceling;
        // readList only appends to the list it is given.
        this.items = new ArrayList<>();
        in.readList(this.items, ItemsBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.itemtype);
        dest.writeString(this.itemkey);
        // writeList writes each entry as a generic value tagged with its class, which is why the
        // constructor passes ItemsBean's class loader to readList.
        dest.writeList(this.items);
    }

    public static final Creator<ParamsItem> CREATOR = new Creator<ParamsItem>() {
        @Override
        public ParamsItem createFromParcel(Parcel source) {
            return new ParamsItem(source);
        }

        @Override
        public ParamsItem[] newArray(int size) {
            return new ParamsItem[size];
        }
    };

    @Override
    public Object clone() {
        // Built from the no-arg constructor, so only items, itemkey and itemtype are copied. items
        // must be non-null, and an empty list gives an empty copy. With two entries, the result
        // holds two new ItemsBean objects carrying the same strings.
        ParamsItem item = new ParamsItem();
        List<ItemsBean> list = new ArrayList<>(items.size());
        for (ItemsBean itemsBean :
                items) {
            ItemsBean itemsBean1 = (ItemsBean) itemsBean.clone();
            list.add(itemsBean1);

        }
        item.items = new ArrayList<>();
        item.items.addAll(list);
        item.itemkey=itemkey;
        item.itemtype=itemtype;

        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Entry stored in ParamsItem.items. All three fields are strings, including isInt, which is
     * kept as text, not as a number.
     */
    public static class ItemsBean implements Parcelable,Cloneable {
        /**
         * name : 价格
         * value : 12.71-20.19万
         * isInt : 0
         */

        private String name;
        private String value;
        private String isInt;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIsInt() {
            return isInt;
        }

        public void setIsInt(String isInt) {
            this.isInt = isInt;
        }

        public ItemsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as name, value, isInt; the Parcel constructor below reads them in that same
            // order.
            dest.writeString(this.name);
            dest.writeString(this.value);
            dest.writeString(this.isInt);
        }

        protected ItemsBean(Parcel in) {
            this.name = in.readString();
            this.value = in.readString();
            this.isInt = in.readString();
        }

        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        @Override
        protected Object clone() {
            // A field-by-field copy is enough here because all three fields are immutable Strings.
            // On CloneNotSupportedException the trace is printed and null is returned.
            ItemsBean object =null;
            try {
                object = (ItemsBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return object;
        }
    }

}
