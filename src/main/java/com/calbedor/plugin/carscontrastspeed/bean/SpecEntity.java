/*
 * Holds one car model's data and passes a reduced form of it between Android components as a
 * Parcelable. Only id, name, series id, series name and cover image survive a parcel round trip.
 * Every other field comes back at its declared default, such as indexClick -1 and the two
 * electric-car strings empty. Equality and hashing rest on id alone, so collections treat two
 * entries with the same id as one model. clone adds no copying of its own beyond super.clone.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型基本信息
 */
public class SpecEntity extends BaseEntity implements Parcelable,Cloneable{

    static final long serialVersionUID = -6343689936391845441L;
    private int id;
    private String name;
    private List<String> condition;//车型条件List
    /**
     * Not parcelled and not part of equals, so a copy rebuilt through CREATOR starts again at -1.
     */
    private int indexClick = -1; //判断是不是用户点击的
    private List<ConditionEntity> conditionList;//筛选条件
    private String price;
    private String seriesName;
    private String imgurl;
    private String pnglogo;
    private String minprice;
    private String driveMode; //动力类型
    private String gearBox; //变速箱
    private String structure; //车型结构
    private String lowestPrice;//车型落地价
    private String Level;
    private String keyword;
    private String description;
    private String displacement;//排量
    private String brandName;//品牌名称
    /**
     * transient: Java serialization skips this field, and writeToParcel does not write it either.
     */
    private transient String ParamIsShow;//标志是否多个弹窗来包含该车型
    private boolean isLastItem;
    private int brandid;
    private int seriesId  ;
    private String totalPic;
    private int state;//1为在售，2禁售，3未上市
    /**
     * transient and not parcelled, so a copy made by either route has this as null.
     */
    private transient  MoreSendlInfo  mMoreSendlInfo;
    private int sourceType;//来源
    private int attention = 0;//关注数
    private String electriccarname = "";//标题:如0首付 0利率 48期
    private String electriccarval = "";//副标题:如0.00元/月
    private int presell = 0;//是否可以预售：1可以，0不可以
    private AskPriceInfoEntity priceInfoEntity;

    /**
     * Used by CREATOR, which then fills only the five parcelled fields.
     */
    public SpecEntity() {}
    /**
     * Sets only these five fields; the rest keep their defaults, and id is the value equals and
     * hashCode use.
     */
    public SpecEntity(int specId, String specName, String specPrice, String specGearBox, String specStructure){
        this.id = specId;
        this.name = specName;
        this.price = specPrice;
        this.gearBox = specGearBox;
        this.structure = specStructure;
    }

    /**
     * Creates and stores an empty ArrayList on first call, so this never returns null and items
     * added through it stay on this object. No setter exists, so this is the only way to fill the
     * list.
     */
    public List<ConditionEntity> getConditionList() {
        if(conditionList == null){
            conditionList = new ArrayList<ConditionEntity>();
        }
        return conditionList;
    }

    public MoreSendlInfo getMoreSendlInfo() {
        return mMoreSendlInfo;
    }

    public void setMoreSendlInfo(MoreSendlInfo moreSendlInfo) {
        mMoreSendlInfo = moreSendlInfo;
    }

    public String getPnglogo() {
        return pnglogo;
    }

    public void setPnglogo(String pnglogo) {
        this.pnglogo = pnglogo;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    public int getBrandid() {
        return brandid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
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

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getParamIsShow() {
        return ParamIsShow;
    }

    public void setParamIsShow(String paramIsShow) {
        ParamIsShow = paramIsShow;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
    public int getId() {
        return id;
    }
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

    public int getPresell() {
        return presell;
    }

    public void setPresell(int presell) {
        this.presell = presell;
    }

    public AskPriceInfoEntity getPriceInfoEntity() {
        return priceInfoEntity;
    }

    public void setPriceInfoEntity(AskPriceInfoEntity priceInfoEntity) {
        this.priceInfoEntity = priceInfoEntity;
    }

    /**
     * Writes exactly five values in a fixed order: id, name, seriesId, seriesName, imgurl.
     * createFromParcel must read the same types in the same order, or every later read is
     * misaligned; a new field has to be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);//车型id
        dest.writeString(this.name);//车型名称
        dest.writeInt(this.seriesId);//车系id
        dest.writeString(this.seriesName);//车系name
        dest.writeString(this.imgurl);//车型封面图
    }
    
    /**
     * Rebuilds through the no-arg constructor and reads the five values in write order. Price,
     * gearBox, state, the lists and all other fields remain null, 0, empty string or -1.
     */
    public static  final  Creator<SpecEntity> CREATOR = new Creator<SpecEntity>() {
        public SpecEntity[] newArray(int size) {
            return new SpecEntity[size];
        }

        public SpecEntity createFromParcel(Parcel in) {
            SpecEntity specEntity = new SpecEntity();
            specEntity.id = in.readInt();//车型id
            specEntity.name = in.readString();//车型name
            specEntity.seriesId = in.readInt();//车系id
            specEntity.seriesName = in.readString();//车系name
            specEntity.imgurl = in.readString();//封面图

            return specEntity;
        }
    };

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equality looks only at id: two entities with id 5 but different names are equal. The id == 0
     * branch gives the same result as a plain comparison, so id 0 equals only another id 0. The
     * getClass check keeps subclass instances unequal to a SpecEntity.
     */
    @Override
    public boolean equals(Object obj) {
    	if(this == obj)
			return true;
		if(obj == null)
			return false;
		if(getClass() != obj.getClass())
			return false;
		SpecEntity other = (SpecEntity)obj;
		if(id == 0){
			if(other.getId() != 0)
				return false;
		}else if(id != other.getId())
			return false;
    	return true;
    }
    @Override
    public int hashCode() {
    	final int prime = 31;
    	int result = 1;
    	// Integer.valueOf(id).hashCode() is id itself, so id 0 gives 31 * 1 + 0 = 31 and id 5
    	// gives 36. This matches equals, which also uses only id.
    	result = prime * result + ((id == 0) ? 0 : Integer.valueOf(id).hashCode());
    	return result;
    }
    /**
     * This method copies nothing beyond what super.clone does, so the lists and priceInfoEntity
     * are not duplicated here. On CloneNotSupportedException it prints the trace and returns null,
     * so callers must handle null.
     */
    @Override
    public Object clone(){
    	SpecEntity o = null;
    	try {
    		 o = (SpecEntity)super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}  
    	return o;
    }

    /**
     * May return null, unlike getConditionList, which creates its list.
     */
    public List<String> getCondition() {
        return condition;
    }

    public void setCondition(List<String> condition) {
        this.condition = condition;
    }

    public int getIndexClick() {
        return indexClick;
    }

    public void setIndexClick(int indexClick) {
        this.indexClick = indexClick;
    }
}
