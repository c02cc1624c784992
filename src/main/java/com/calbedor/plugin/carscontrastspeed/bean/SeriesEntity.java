/*
 * Car series entity that can be passed by Java serialization or as an Android Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them: the int id, six
 * strings, then the int count. CREATOR exposes that constructor to the framework. equals and
 * hashCode use only seriesId, so two instances with the same id are interchangeable in sets and
 * maps even if their names or scores differ.
 */
package com.calbedor.plugin.carscontrastspeed.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SeriesEntity extends BaseEntity implements Serializable, Parcelable {
	private int seriesId;
	private String Name;
	private String ImgUrl;
	private String Level;
	private String pricebetween;

	private String message = "";  // 用户评价 非空优先展示
	private String koubeiScore = ""; // 口碑分数 message非空，不展示koubeiScore和count
	private int count = 0;           // 口碑评分人数  口碑分数不为空才显示这个属性

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}


	public String getKoubeiScore() {
		return koubeiScore;
	}

	public void setKoubeiScore(String koubeiScore) {
		this.koubeiScore = koubeiScore;
	}

	public SeriesEntity() {
	}

	/**************************** Parcelable 操作 *************************************************/
	protected SeriesEntity(Parcel in) {
		// Reading order must match writeToParcel exactly; adding a field to one method but not the
		// other shifts every later value.
		seriesId = in.readInt();
		Name = in.readString();
		ImgUrl = in.readString();
		Level = in.readString();
		pricebetween = in.readString();
		message = in.readString();
		koubeiScore = in.readString();
		count = in.readInt();
	}

	public static final Creator<SeriesEntity> CREATOR = new Creator<SeriesEntity>() {
		@Override
		public SeriesEntity createFromParcel(Parcel in) {
			return new SeriesEntity(in);
		}

		@Override
		public SeriesEntity[] newArray(int size) {
			// Returns an array of nulls of the requested size.
			return new SeriesEntity[size];
		}
	};

	/******************************* set/get 操作 *************************************************/

	public int getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}

	public String getPricebetween() {
		return pricebetween;
	}

	public void setPricebetween(String pricebetween) {
		this.pricebetween = pricebetween;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the Parcel constructor above.
		dest.writeInt(seriesId);
		dest.writeString(Name);
		dest.writeString(ImgUrl);
		dest.writeString(Level);
		dest.writeString(pricebetween);
		dest.writeString(message);
		dest.writeString(koubeiScore);
		dest.writeInt(count);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// Comparing getClass means a subclass instance never equals a SeriesEntity, which keeps
		// equals symmetric.
		if (obj == null || getClass() != obj.getClass()) return false;

		SeriesEntity entity = (SeriesEntity) obj;

		return seriesId == entity.seriesId;
	}

	@Override
	public int hashCode() {
		// Consistent with equals, since equal ids give equal hashes; for example, id 42 hashes to
		// 42.
		return seriesId;
	}
}
