/*
 * Static helpers read and write two tables through the app's ContentResolver and the content URIs
 * in DataBaseContract: one table holds a push row of channel settings per flag code, the other a
 * row per message. Default entities are built from a PushType with fixed values, stored with
 * insertPushInfo, and read back as PushDaoEntity lists or mapped into a SettingEntity by
 * getPushSettings. The update helpers check column names against DataBaseContract, pick rows by
 * flag_code or msg_id and stamp timestamp with the current time unless the caller set it. Every
 * query closes its cursor in finally, prints any exception and returns a default or empty result.
 */
package com.calbedor.pushsdk.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.push.core.PushType;
import com.calbedor.push.utils.L;
import com.calbedor.pushsdk.bean.MsgDaoEntity;
import com.calbedor.pushsdk.bean.PushDaoEntity;
import com.calbedor.pushsdk.bean.SettingEntity;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Title:  PushDBUtil.java
 * @Description: PushDBUtil处理push信息表和消息表的增删改查
*/ 
public class PushDBUtil {
	private static final String TAG = "PushDBUtil";
	
	/**
	 * Flag strings written to the brand, sys_allow and user_allow columns; ENABLE is "0" and
	 * DISABLE is "1", so a brand channel is stored with brand "0".
	 */
	private static final String ENABLE = "0";
	private static final String DISABLE = "1";
	/**
	 * Default start_tm and end_tm values, kept as strings because PushDaoEntity holds times as
	 * text; getDefaultSettingEntity parses them to the ints 700 and 2300.
	 */
	private static final String DEFAULT_START_TIME = "700";
	private static final String DEFAULT_END_TIME = "2300";
	private SQLiteDatabase database;
	
	public PushDBUtil(SQLiteDatabase sqDatabase) {
		database = sqDatabase;
	}

	/** 
	 * @Title: getDefaultPushEntity
	 * @Description: push有固定的默认值
	 * @param type
	 * @param deviceToken
	 * @return PushDaoEntity    返回类型 
	 */ 
	public static PushDaoEntity getDefaultPushEntity(PushType type , String deviceToken){
		// Builds the row stored for a channel: user 0, flag, name and type copied from the
		// PushType, both allow flags ENABLE, times 700 to 2300 and status code -1. type must not
		// be null, since its getters are called directly.
		PushDaoEntity pushDaoEntity = new PushDaoEntity();

		pushDaoEntity.setUserId(0);
		pushDaoEntity.setFlagCode(type.getFlag());
		pushDaoEntity.setPushName(type.getPushName());
		pushDaoEntity.setPushType(type.getPushType());
		pushDaoEntity.setBrand(type.isBrand() ? ENABLE : DISABLE);
		pushDaoEntity.setDeviceToken(deviceToken);
		pushDaoEntity.setSysAllow(ENABLE);
		pushDaoEntity.setUserAllow(ENABLE);
		pushDaoEntity.setStartTime(DEFAULT_START_TIME);
		pushDaoEntity.setEndTime(DEFAULT_END_TIME);
		pushDaoEntity.setStatusCode(-1);
		
		return pushDaoEntity;
	}
	
	/** 
	 * @Title: getDefaultSettingEntity
	 * @Description: 设置的默认值
	 * @param type
	 * @return SettingEntity    返回类型 
	 */ 
	public static SettingEntity getDefaultSettingEntity(PushType type){
		// Unlike getDefaultPushEntity, a null type is tolerated by leaving device type unset. Both
		// allow values become int 0, which matches ENABLE parsed as a number, and create and
		// update times are both now.
		SettingEntity settingEntity = new SettingEntity();
		settingEntity.setUserid(0);
		if(type!=null) {
			settingEntity.setDeviceType(type.getPushType());
		}
		settingEntity.setAllowSystem(0);
		settingEntity.setAllowPerson(0);
		settingEntity.setStartTime(Integer.parseInt(DEFAULT_START_TIME));
		settingEntity.setEndTime(Integer.parseInt(DEFAULT_END_TIME));
		settingEntity.setCreateTime(System.currentTimeMillis());
		settingEntity.setUpdateTime(System.currentTimeMillis());
		
		return settingEntity;
	}
	
	/** 
	 * @Title: getPushSettings
	 * @Description: 获取当前设置
	 * @param type
	 * @return SettingEntity    返回类型 
	 */ 
	public static SettingEntity getPushSettings(Context context, PushType type){
		SettingEntity settingEntity = new SettingEntity();
		// A null type selects flag_code=0; a type whose flag is 5 gives the selection flag_code=5.
		String selection = "flag_code=" + (type != null ? type.getFlag() : 0);
		List<PushDaoEntity> list = getPushEntitiesByConditions(context, selection);
		// Only an exact single match is mapped. Zero rows, several rows for the same flag or a
		// failed query (which yields an empty list) all fall back to the defaults.
		if(list.size() == 1){
			PushDaoEntity pushDaoEntity = list.get(0);
			// Stored text is parsed to int here; if a column holds non-numeric text or null,
			// parseInt throws, the fields set before it stay, and the partly filled entity is
			// still returned.
			try{
				settingEntity.setUserid(pushDaoEntity.getUserId());
				settingEntity.setDeviceType(pushDaoEntity.getPushType());
				settingEntity.setDeviceToken(pushDaoEntity.getDeviceToken());
				settingEntity.setAllowSystem(Integer.parseInt(pushDaoEntity.getSysAllow()));
				settingEntity.setAllowPerson(Integer.parseInt(pushDaoEntity.getUserAllow()));
				settingEntity.setStartTime(Integer.parseInt(pushDaoEntity.getStartTime()));
				settingEntity.setEndTime(Integer.parseInt(pushDaoEntity.getEndTime()));
				// createTime carries the row's stored timestamp, while updateTime is always the
				// moment of this read.
				settingEntity.setCreateTime(pushDaoEntity.getTimestamp());
				settingEntity.setUpdateTime(System.currentTimeMillis());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		else{
			settingEntity = getDefaultSettingEntity(type);
		}
		return settingEntity;
	}
	
	/** 
	 * @Title: setPushSettings
	 * @Description: 设置
	 * @param context
	 * @param type
	 * @param settingEntity
	 */ 
	public static void setPushSettings(Context context, PushType type, SettingEntity settingEntity){
		// Only user id, the two allow flags and the time bounds are written; device type and token
		// in settingEntity are ignored. Each int becomes a String, so the update helper takes its
		// String branch, and rows are picked by type's flag.
		int pushFlagCode = type.getFlag();
		String[] columns = new String[]{"user_id", "sys_allow", "user_allow", "start_tm", "end_tm"};
		String[] values = new String[]{String.valueOf(settingEntity.getUserid()), String.valueOf(settingEntity.getAllowSystem()),
				String.valueOf(settingEntity.getAllowPerson()), String.valueOf(settingEntity.getStartTime()), String.valueOf(settingEntity.getEndTime())};
		updatePushColumnSettingValue(context, pushFlagCode, columns, values);
	}
	
	/** 
	 * @Title: insertPushInfo
	 * @Description: 插入pushinfo
	 * @param context
	 * @param pushDaoEntity 
	 */
	public static void insertPushInfo(Context context , PushDaoEntity pushDaoEntity) {
		// Nothing here catches exceptions, so a null entity or a failing insert propagates to the
		// caller.
		L.i(TAG , "insertPushInfo entity:" + pushDaoEntity.toString());
		
		ContentValues values = new ContentValues();
        values.put("user_id", pushDaoEntity.getUserId());
        values.put("flag_code", pushDaoEntity.getFlagCode());
        values.put("push_name", pushDaoEntity.getPushName());
        values.put("push_type", pushDaoEntity.getPushType());
        values.put("device_token", pushDaoEntity.getDeviceToken());
        values.put("brand", pushDaoEntity.getBrand());
        values.put("sys_allow", pushDaoEntity.getSysAllow());
        values.put("user_allow", pushDaoEntity.getUserAllow());
        values.put("start_tm", pushDaoEntity.getStartTime());
        values.put("end_tm", pushDaoEntity.getEndTime());
        values.put("status_code", pushDaoEntity.getStatusCode());
        // timestamp is always set to now, whatever the entity holds, so it records the insertion
        // time; the URI returned by insert is discarded.
        values.put("timestamp", System.currentTimeMillis());
        values.put("reserve", pushDaoEntity.getReserve());
        
        context.getContentResolver().insert(DataBaseContract.PushColumns.CONTENT_URI, values);
        
	}
	
	/** 
	 * @Title: getDeviceToken
	 * @Description: 获取pushtype的device_token
	 * @param pushType
	 * @return String    返回类型 
	 */ 
	public static String getDeviceToken(Context context , PushType pushType) {
		String devToken = null;
		Cursor cursor = null;
		
		try {
			String[] columns = new String[] {"device_token"};
			// The flag is quoted, e.g. flag_code='3'; SQLite applies the INTEGER column's affinity
			// to the text before comparing, so it still matches numeric rows.
			String selection = "flag_code='" + pushType.getFlag() + "'";
			cursor = context.getContentResolver().query(DataBaseContract.PushColumns.CONTENT_URI, columns, selection, null, null);
			
			if(cursor != null && cursor.getCount() > 0){
				// If several rows share the flag, the loop leaves the last row's token; no rows or
				// an exception leave null.
				while (cursor.moveToNext()) {
					devToken = cursor.getString(cursor.getColumnIndex("device_token"));
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		L.i(TAG , "getDeviceToken pushType:" + pushType + " devToken:" + devToken);
		
		return devToken;
	}
	
	/** 
	 * @Title: getPushEntity
	 * @Description: 获取pushtype的PushDaoEntity
	 * @param type
	 * @return PushDaoEntity    返回类型 
	 */ 
	public static PushDaoEntity getPushEntity(Context context , PushType type){
		PushDaoEntity pushDaoEntity = null;
		// Loads every push row (null selection) and filters by flag in memory, returning the first
		// match, or null when nothing matches or the query failed.
		List<PushDaoEntity> list = getPushEntitiesByConditions(context, null);
		if(!list.isEmpty()){
			for(PushDaoEntity entity : list){
				if(type.getFlag() == entity.getFlagCode()){
					pushDaoEntity = entity;
					break;
				}
			}
		}
		
		return pushDaoEntity;
	}
	
	/** 
	 * @Title: getPushEntitiesByConditions
	 * @Description: 根据查询条件 selection 获取 push
	 * @param selection
	 * @return List<PushDaoEntity>    返回类型 
	 */ 
	public static List<PushDaoEntity> getPushEntitiesByConditions(Context context , String selection){
		List<PushDaoEntity> pushDaoEntities = new ArrayList<PushDaoEntity>();
		
		Cursor cursor = null;
		try{
			// A null projection returns all columns and a null selection all rows; selection is
			// passed as raw SQL with no bound arguments.
			cursor = context.getContentResolver().query(DataBaseContract.PushColumns.CONTENT_URI, null, selection, null, null);
			if(cursor != null && cursor.getCount() > 0){
				while(cursor.moveToNext()){
					PushDaoEntity pushDaoEntity = new PushDaoEntity();
					
					// Columns are read by name, so their order in the table does not matter, but a
					// missing name gives index -1 and the read throws.
					pushDaoEntity.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
					pushDaoEntity.setFlagCode(cursor.getInt(cursor.getColumnIndex("flag_code")));
					pushDaoEntity.setPushName(cursor.getString(cursor.getColumnIndex("push_name")));
					pushDaoEntity.setPushType(cursor.getString(cursor.getColumnIndex("push_type")));
					pushDaoEntity.setBrand(cursor.getString(cursor.getColumnIndex("brand")));
					pushDaoEntity.setDeviceToken(cursor.getString(cursor.getColumnIndex("device_token")));
					pushDaoEntity.setSysAllow(cursor.getString(cursor.getColumnIndex("sys_allow")));
					pushDaoEntity.setUserAllow(cursor.getString(cursor.getColumnIndex("user_allow")));
					pushDaoEntity.setStartTime(cursor.getString(cursor.getColumnIndex("start_tm")));
					pushDaoEntity.setEndTime(cursor.getString(cursor.getColumnIndex("end_tm")));
					pushDaoEntity.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
					pushDaoEntity.setStatusCode(cursor.getInt(cursor.getColumnIndex("status_code")));
					pushDaoEntity.setReserve(cursor.getString(cursor.getColumnIndex("reserve")));
					
					pushDaoEntities.add(pushDaoEntity);
				}
			}
		}catch(Exception e){
			// Failures are only printed; the caller gets the rows added before the failure,
			// possibly none.
			e.printStackTrace();
		}finally {
			if(cursor != null){
				cursor.close();
			}
		}
		
		return pushDaoEntities;
	}
	
	/** 
	 * @Title: updatePushColumnValue
	 * @Description:  根据flag，设置单个字段值
	 * @param pushFlagCode
	 * @param column
	 * @param value
	 */ 
	public static void updatePushColumnValue(Context context , int pushFlagCode , String column , Object value) {
		L.d(TAG , "updateColumnValue pushFlagCode:" + pushFlagCode + " column:" + column + " value:" + value);
		
		// An unknown column ends the call with no update at all.
		if(!DataBaseContract.isValidPushColumn(column)){
			return;
		}
		
		try {
			ContentResolver resolver = context.getContentResolver();
			
			ContentValues values = new ContentValues();
	        // Only String, Long, Integer and Boolean are stored; any other type or null adds
	        // nothing, so the update then only rewrites timestamp.
	        if(value instanceof String){
	        	values.put(column, (String)value);
	        }
	        else if(value instanceof Long){
	        	values.put(column, (Long)value);
	        }
	        else if(value instanceof Integer){
	        	values.put(column, (Integer)value);
	        }
	        else if(value instanceof Boolean){
	        	values.put(column, (Boolean)value);
	        }
	        
	        // Refreshes timestamp on each update unless column is timestamp itself, in which case
	        // the caller's value stands.
	        if(!values.containsKey("timestamp")){
				values.put("timestamp", System.currentTimeMillis());
			}
	        
	        // Updates every row with this flag, not just one.
	        String selection = "flag_code='" + pushFlagCode + "'";
	        resolver.update(DataBaseContract.PushColumns.CONTENT_URI, values, selection, null);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Title: updatePushColumnSettingValue
	 * @Description: 更新设置信息
	 * @param context
	 * @param pushFlagCode
	 * @param columns
	 * @param values
	 */
	public static void updatePushColumnSettingValue(Context context , int pushFlagCode , String[] columns , Object[] values){
		L.d(TAG , "updatePushColumnSettingValue pushFlagCode:" + pushFlagCode);

		// Columns and values pair up by index; a length mismatch writes nothing.
		if(columns.length != values.length){
			L.e("columns not match values");
			return;
		}

		ContentValues contentValues = new ContentValues();
		for(int i = 0 ; i < columns.length ; i++){
			String column = columns[i];
			// Invalid names are skipped one by one instead of aborting, so the valid pairs still
			// apply.
			if (!DataBaseContract.isValidPushColumn(column)) {
				continue;
			}

			Object value = values[i];
			if(value instanceof String){
				contentValues.put(column, (String)value);
			}
			else if(value instanceof Long){
				contentValues.put(column, (Long)value);
			}
			else if(value instanceof Integer){
				contentValues.put(column, (Integer)value);
			}
			else if(value instanceof Boolean){
				contentValues.put(column, (Boolean)value);
			}
		}

		try {
			ContentResolver resolver = context.getContentResolver();

			// Even when every column was skipped, timestamp alone is still written to the matching
			// rows.
			if(!contentValues.containsKey("timestamp")){
				contentValues.put("timestamp", System.currentTimeMillis());
			}

			String selection = "flag_code='" + pushFlagCode + "'";
			resolver.update(DataBaseContract.PushColumns.CONTENT_URI, contentValues, selection, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 
	 * @Title: insertMsgInfo
	 * @Description: 插入消息
	 * @param context
	 * @param msgDaoEntity
	 */ 
	public static void insertMsgInfo(Context context , MsgDaoEntity msgDaoEntity) {
		L.i(TAG , "insertMsgInfo entity:" + msgDaoEntity.toString());
		
		ContentValues values = new ContentValues();
		values.put("push_name", msgDaoEntity.getPushName());
		// The entity's push type is stored in the device_type column, and timestamp below is
		// replaced by the current time.
		values.put("device_type", msgDaoEntity.getPushType());
        values.put("msg_id", msgDaoEntity.getMsgId());
        values.put("msg_type", msgDaoEntity.getMsgType());
        values.put("msg_category", msgDaoEntity.getMsgCategory());
        values.put("title", msgDaoEntity.getTitle());
        values.put("content", msgDaoEntity.getContent());
        values.put("schema", msgDaoEntity.getSchema());
        values.put("fschema", msgDaoEntity.getFschema());
        values.put("timestamp", System.currentTimeMillis());
        values.put("status", msgDaoEntity.getStatus());
        values.put("reserve", msgDaoEntity.getReserve());
        
        context.getContentResolver().insert(DataBaseContract.MsgColumns.CONTENT_URI, values);
        
	}
	
	/** 
	 * @Title: updateMsgColumnValue
	 * @Description: 根据 msgid 更新其他 column 的value
	 * @param msgId
	 * @param column
	 * @param value
	 */ 
	public static void updateMsgColumnValue(Context context , String msgId , String column , Object value) {
		L.d(TAG , "updateColumnValue msgId:" + msgId + " column:" + column + " value:" + value);
		
		// An unknown column ends the call with no update.
		if(!DataBaseContract.isValidMsgColumn(column)) {
			return;
		}
		
		try {
			ContentResolver resolver = context.getContentResolver();
			
			ContentValues values = new ContentValues();
	        // Same type handling and timestamp rule as updatePushColumnValue, but rows are matched
	        // on msg_id.
	        if(value instanceof String){
	        	values.put(column, (String)value);
	        }
	        else if(value instanceof Long){
	        	values.put(column, (Long)value);
	        }
	        else if(value instanceof Integer){
	        	values.put(column, (Integer)value);
	        }
	        else if(value instanceof Boolean){
	        	values.put(column, (Boolean)value);
	        }
	        if(!values.containsKey("timestamp")){
				values.put("timestamp", System.currentTimeMillis());
			}
	        
	        // msgId is bound as an argument rather than concatenated into the SQL
	        String selection = "msg_id=?";
	        // String.valueOf turns a null msgId into the text "null", so the match is made against
	        // that string.
	        resolver.update(DataBaseContract.MsgColumns.CONTENT_URI, values, selection, new String[]{String.valueOf(msgId)});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 
	 * @Title: getMsgCountByConditions
	 * @Description: 根据查询条件 selection 获取消息的数量
	 * @param selection
	 * @return int    返回类型 
	 */ 
	public static int getMsgCountByConditions(Context context , String selection){
		int iRet = 0;
		
		Cursor cursor = null;
		try {
			// Counts by loading every matching row with all columns and reading getCount; a null
			// cursor or an exception yields 0.
			cursor = context.getContentResolver().query(DataBaseContract.MsgColumns.CONTENT_URI, null, selection, null, null);
			if(cursor != null){
				iRet = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor != null){
				cursor.close();
			}
		}
		return iRet;
	}
	
	/** 
	 * @Title: getMsgEntitiesByConditions
	 * @Description: 根据查询条件 selection 获取消息
	 * @param context
	 * @param selection
	 * @return List<MsgDaoEntity>    返回类型 
	 */ 
	public static List<MsgDaoEntity> getMsgEntitiesByConditions(Context context , String selection){
		List<MsgDaoEntity> msgDaoEntities = new ArrayList<MsgDaoEntity>();
		
		Cursor cursor = null;
		try{
			cursor = context.getContentResolver().query(DataBaseContract.MsgColumns.CONTENT_URI, null, selection, null, null);
			// Mirrors getPushEntitiesByConditions for the msg table: device_type feeds the
			// entity's push type, msg_type is read as int, and msg_id, msg_category and status are
			// read as strings.
			if(cursor != null && cursor.getCount() > 0){
				while(cursor.moveToNext()){
					MsgDaoEntity msgDaoEntity = new MsgDaoEntity();
					
					msgDaoEntity.setPushName(cursor.getString(cursor.getColumnIndex("push_name")));
					msgDaoEntity.setPushType(cursor.getString(cursor.getColumnIndex("device_type")));
					msgDaoEntity.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
					msgDaoEntity.setMsgType(cursor.getInt(cursor.getColumnIndex("msg_type")));
					msgDaoEntity.setMsgCategory(cursor.getString(cursor.getColumnIndex("msg_category")));
					msgDaoEntity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					msgDaoEntity.setContent(cursor.getString(cursor.getColumnIndex("content")));
					msgDaoEntity.setSchema(cursor.getString(cursor.getColumnIndex("schema")));
					msgDaoEntity.setFschema(cursor.getString(cursor.getColumnIndex("fschema")));
					msgDaoEntity.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
					msgDaoEntity.setStatus(cursor.getString(cursor.getColumnIndex("status")));
					msgDaoEntity.setReserve(cursor.getString(cursor.getColumnIndex("reserve")));
					
					msgDaoEntities.add(msgDaoEntity);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally {
			if(cursor != null){
				cursor.close();
			}
		}
		
		return msgDaoEntities;
	}
	
}
