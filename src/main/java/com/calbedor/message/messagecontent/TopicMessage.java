/*
 * Carries a content text, a url, an extra string and the inherited user, tagged "ac_topic". It
 * serializes them both as UTF-8 JSON and into a Parcel. Unlike PeriodicalMessage, it reads each
 * JSON key only when present and writes each field only when non-null. As a result, absent values
 * stay null through a JSON round trip rather than becoming empty strings. It has no at value.
 */
package com.calbedor.message.messagecontent;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.calbedor.imlib.message.MessageContent;
import com.calbedor.imlib.message.MessageTag;
import com.calbedor.imlib.message.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文消息
 */
@MessageTag(flag=3, value="ac_topic")
public class TopicMessage extends MessageContent {

	private String content;
	/**跳转链接*/
	private String url;
	/**自定义参数*/
	private String extra;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public TopicMessage() {

	}

	public TopicMessage(byte[] data) {
		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);

			// The has() checks keep missing keys null; calling optString alone would turn them
			// into empty strings.
			if (jsonObj.has("content")) {
				content = jsonObj.optString("content");
			}

			if (jsonObj.has("url")) {
				url = jsonObj.optString("url");
			}
			if (jsonObj.has("extra")) {
				extra = jsonObj.optString("extra");
			}
			if (jsonObj.has("user")) {
				user = parseJsonToUser(jsonObj.optJSONObject("user"));
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}

	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		// Each field is added only when non-null. If a JSONException occurs, the object built so
		// far is still encoded below.
		try {
			if(content != null)
				jsonObj.put("content", content);
			if(url != null)
				jsonObj.put("url", url);
			if(extra != null){
				jsonObj.put("extra", extra);
			}
			if (getUserToJson() != null) {
				jsonObj.putOpt("user", getUserToJson());
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}

		try {
			// This branch returns null only if UTF-8 is unsupported, and every Java platform is
			// required to support UTF-8.
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Reads in the same order writeToParcel writes: content, url, extra, user. UserInfo's class
	 * loader is passed so the parcelled user can be recreated.
	 */
	public TopicMessage(Parcel in) {
		setContent(in.readString());
		setUrl(in.readString());
		setExtra(in.readString());
		setUser((UserInfo) in.readParcelable(UserInfo.class.getClassLoader()));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getContent());
		dest.writeString(getUrl());
		dest.writeString(getExtra());
		// A null user is written as a null marker, which readParcelable on the other side turns
		// back into null.
		dest.writeParcelable(getUser(), 0);
	}

	/**
	 * Android rebuilds TopicMessage from a Parcel through this static field, which delegates to
	 * the Parcel constructor above.
	 */
	public static final Parcelable.Creator<TopicMessage> CREATOR = new Parcelable.Creator<TopicMessage>() {

		@Override
		public TopicMessage createFromParcel(Parcel source) {
			return new TopicMessage(source);
		}

		@Override
		public TopicMessage[] newArray(int size) {
			return new TopicMessage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

}
