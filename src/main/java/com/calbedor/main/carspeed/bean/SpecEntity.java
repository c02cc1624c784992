/*
 * Describes one car spec as a mutable bean that can also be sent through an Android Parcel. Most
 * members are plain getters and setters over their own fields; getConditionList instead builds its
 * list on first use. Parceling covers just seven fields, id, name, seriesId, seriesName, price,
 * description and imgurl, which writeToParcel writes and CREATOR reads back in the same order, so
 * every other field returns at its default after a round trip. Identity is the id alone: equals
 * and hashCode look at nothing else, so two specs with the same id count as one in a HashSet or as
 * a HashMap key.
 */
package com.calbedor.main.carspeed.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.miravex.autohome.common.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SpecEntity extends BaseEntity implements Parcelable {
    static final long serialVersionUID = -6343689936391845441L;

    /**
     * 车型ID
     */
    private int id;
    /**
     * 价格
     */
    private String price;
    /**
     * 车型全名
     */
    private String name;

    /**
     * 变速箱
     */
    private String gearBox;
    /**
     * 车型结构
     */
    private String structure;
    /**
     * 最低购车价格
     */
    private String lowestPrice;
    /**
     * 驱动方式
     */
    private String driveMode;

    /**
     * Picture total kept as a String, not a number; nothing here parses it.
     */
    private String totalPic;

    private String seriesName;
    // 描述
    private String description;
    // 车型最低价，直接取自接口没有格式化
    private String minprice;
    // 搜索关键字
    private String keyword;
    // 是否收藏
    private int attention = 0;
    // 电动车
    private String electriccarname = "";
    // 电动车
    private String electriccarval = "";

    /**
     * Exposed as getIsHot and setIsHot, whose names differ in case from the field.
     */
    private int ishot;

    private String displacement;
    private String Level;
    private boolean isLastItem;
    private int state;// 新能源服务/走马观花显示该字段 1:在售，2取消配置，3还未上市
    private boolean ParamIsShow;
    private String imgurl;
    /**
     * One of the seven parceled fields, written as an int between name and seriesName.
     */
    private int seriesId;
    private String minPriceName;
    private String priceName;
    private String price2handName;
    private int brandId;
    private int labletype;// 特价车型用

    private String carmailurl;// 申请邮寄地址

    public String getCarmailurl() {
        return carmailurl;
    }

    public void setCarmailurl(String carmailurl) {
        this.carmailurl = carmailurl;
    }

    private int factoryid;
    private String price2hand;// 二手车价格

    /**
     * Null until setRecommendcar is called; RecommendCar is the static nested class below.
     */
    private RecommendCar recommendcar;

    /**
     * Null until setOrder is called, and not carried through the Parcel.
     */
    private List<Long> order;

    /**
     * No setter exists for this field; only getConditionList assigns it, so it is null only until
     * the first call to that getter.
     */
    private List<ConditionEntity> conditionList;

    private List<ErShouChePicItem> sscllist;

    private String calcschema;// 计算器schema

    private String icon;

    private int canaskprice;
    private String copa;

    private String specbottomtitle; // 车型页底部按钮标题
    private String specbottomurl; // 车型页底部对应url
    private String saletype;

    public List<ErShouChePicItem> getSscllist() {
        return sscllist;
    }

    public void setSscllist(List<ErShouChePicItem> sscllist) {
        this.sscllist = sscllist;
    }

    public List<Long> getOrder() {
        return order;
    }

    public RecommendCar getRecommendcar() {
        return recommendcar;
    }

    public void setRecommendcar(RecommendCar recommendcar) {
        this.recommendcar = recommendcar;
    }

    public void setOrder(List<Long> order) {
        this.order = order;
    }

    public int getFactoryid() {
        return factoryid;
    }

    public void setFactoryid(int factoryid) {
        this.factoryid = factoryid;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getSpecbottomtitle() {
        return specbottomtitle;
    }

    public void setSpecbottomtitle(String specbottomtitle) {
        this.specbottomtitle = specbottomtitle;
    }

    public String getSpecbottomurl() {
        return specbottomurl;
    }

    public void setSpecbottomurl(String specbottomurl) {
        this.specbottomurl = specbottomurl;
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    // 为空时先建出空列表
    public List<ConditionEntity> getConditionList() {
        // Creates the list on first call and stores it, so a first call returns a new empty
        // ArrayList and every later call returns that same instance; items a caller adds therefore
        // stay on this entity.
        if (conditionList == null) {
            conditionList = new ArrayList<ConditionEntity>();
        }
        return conditionList;
    }

    public int getCanaskprice() {
        return canaskprice;
    }

    public void setCanaskprice(int canaskprice) {
        this.canaskprice = canaskprice;
    }

    public String getCalcschema() {
        return calcschema;
    }

    public void setCalcschema(String calcschema) {
        this.calcschema = calcschema;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getIsHot() {
        return ishot;
    }

    public void setIsHot(int isHot) {
        this.ishot = isHot;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isParamIsShow() {
        return ParamIsShow;
    }

    public void setParamIsShow(boolean paramIsShow) {
        ParamIsShow = paramIsShow;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * Used by CREATOR; field initializers still run, so attention is 0 and electriccarname and
     * electriccarval are empty strings.
     */
    public SpecEntity() {
    }

    /**
     * Fills only five fields; all others keep their declared defaults, for example conditionList
     * stays null until getConditionList is called.
     */
    public SpecEntity(int id, String name, String price, String gearBox,
                      String structure) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.gearBox = gearBox;
        this.structure = structure;
    }

    /**
     * Overrides BaseEntity's accessor with this class's own id, which equals and hashCode both
     * rely on.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getDriveMode() {
        return driveMode;
    }

    public void setDriveMode(String driveMode) {
        this.driveMode = driveMode;
    }

    public String getTotalPic() {
        return totalPic;
    }

    public void setTotalPic(String totalPic) {
        this.totalPic = totalPic;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getElectriccarname() {
        return electriccarname;
    }

    public void setElectriccarname(String electriccarname) {
        this.electriccarname = electriccarname;
    }

    public String getElectriccarval() {
        return electriccarval;
    }

    public void setElectriccarval(String electriccarval) {
        this.electriccarval = electriccarval;
    }

    public String getMinPriceName() {
        return minPriceName;
    }

    public void setMinPriceName(String minPriceName) {
        this.minPriceName = minPriceName;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getPrice2handName() {
        return price2handName;
    }

    public void setPrice2handName(String price2handName) {
        this.price2handName = price2handName;
    }

    public String getCopa() {
        return copa;
    }

    public void setCopa(String copa) {
        this.copa = copa;
    }

    @Override
    public int describeContents() {
        // A return of 0 tells the Parcelable framework the written data holds no file descriptors.
        return 0;
    }

    // 只写出部分字段，顺序须与 CREATOR 读取一致
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Types go int, String, int, then four Strings; the Parcel stores no field names, so
        // moving one write without moving the matching read in CREATOR would, for example, read
        // seriesId from where name was written.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(seriesId);
        dest.writeString(seriesName);
        dest.writeString(price);
        dest.writeString(description);
        dest.writeString(imgurl);
    }

    /**
     * Android locates this public static CREATOR field by name to rebuild SpecEntity objects from
     * a Parcel.
     */
    public static final Parcelable.Creator<SpecEntity> CREATOR = new Parcelable.Creator<SpecEntity>() {

        @Override
        public SpecEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new SpecEntity[size];
        }

        @Override
        public SpecEntity createFromParcel(Parcel in) {
            // Starts from the no-arg constructor, so fields not in the parcel come back at their
            // declared defaults: strings such as keyword null, electriccarname empty, ints 0,
            // booleans false.
            SpecEntity model = new SpecEntity();
            // Assigns the private fields directly, which the nested class may do since it sits
            // inside SpecEntity, bypassing the setters.
            model.id = in.readInt();
            model.name = in.readString();
            model.seriesId = in.readInt();
            model.seriesName = in.readString();
            model.price = in.readString();
            model.description = in.readString();
            model.imgurl = in.readString();
            return model;
        }

    };

    @Override
    public boolean equals(Object obj) {
        // The same reference is always equal, skipping the id check.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes rather than using instanceof means an instance of a subclass never
        // equals a plain SpecEntity, even with the same id.
        if (getClass() != obj.getClass())
            return false;
        SpecEntity other = (SpecEntity) obj;
        // Both branches come down to comparing ids: 0 against 0 is equal, 0 against 7 is not, 7
        // against 7 is.
        if (id == 0) {
            if (other.getId() != 0)
                return false;
        } else if (id != other.getId())
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes only id, matching equals: id 1024 gives 31 * 1 + 1024 = 1055, and ids near
        // Integer.MAX_VALUE wrap to negative values, which does not hurt hashing.
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    /**
     * Static holder of playiconurl, content and linkurl; its fields are package-private and
     * writeToParcel does not write it.
     */
    public static class RecommendCar {
        String playiconurl;
        String content;
        String linkurl;

        public String getPlayiconurl() {
            return playiconurl;
        }

        public void setPlayiconurl(String playiconurl) {
            this.playiconurl = playiconurl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }
    }

    // 是否电动车
    private boolean electric;

    public boolean isElectric() {
        return electric;
    }

    public void setElectric(boolean electric) {
        this.electric = electric;
    }

    public int getLabletype() {
        return labletype;
    }

    public void setLabletype(int labletype) {
        this.labletype = labletype;
    }

    public String getPrice2hand() {
        return price2hand;
    }

    public void setPrice2hand(String price2hand) {
        this.price2hand = price2hand;
    }

    /**
     * Null until setCommonList is called; getCommonList does not create it the way
     * getConditionList does.
     */
    private List<CommonBean> commonList;

    public List<CommonBean> getCommonList() {
        return commonList;
    }

    public void setCommonList(List<CommonBean> commonList) {
        this.commonList = commonList;
    }

    /**
     * Separate from the price, lowestPrice and minprice fields; of these only price is parceled.
     */
    private String downPrice;     // 下探降价

    public String getDownPrice() {
        return downPrice;
    }

    public void setDownPrice(String downPrice) {
        this.downPrice = downPrice;
    }

    /**
     * Null until set and not written to the Parcel, so a parceled copy loses it.
     */
    private SpecConfigDiffEntity configDiffEntity;

    public SpecConfigDiffEntity getConfigDiffEntity() {
        return configDiffEntity;
    }

    public void setConfigDiffEntity(SpecConfigDiffEntity configDiffEntity) {
        this.configDiffEntity = configDiffEntity;
    }

    /**
     * ownerPricename and ownerPrice are not parceled and start as null.
     */
    private String ownerPricename;
    private String ownerPrice;

    public String getOwnerPricename() {
        return ownerPricename;
    }

    public void setOwnerPricename(String ownerPricename) {
        this.ownerPricename = ownerPricename;
    }

    public String getOwnerPrice() {
        return ownerPrice;
    }

    public void setOwnerPrice(String ownerPrice) {
        this.ownerPrice = ownerPrice;
    }

    /**
     * Defaults to 0 and, like most fields, does not survive parceling.
     */
    private int sourceType;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
