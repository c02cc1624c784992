/*
 * Stores analytics records as "type~json" lines in files inside a per-app cache directory. Each
 * file name starts with the package name. saveInfoToCache appends to a default file and rolls over
 * to session-based names once a file passes the size limit. getCacheFiles lists the stored names;
 * readCache rebuilds one file into a single JSON object grouped by record type; deleteCache
 * removes a file by name.
 */
package com.calbedor.ums.common;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ums.objects.BaseInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheUtil {
	/**
	 * When non-empty, adds a subdirectory under autohome_ums, keeping each named process's files
	 * apart.
	 */
	public static String ASSIGNED_PROCESS_DIR_NAME = "";
	
	/**
	 * 300 * 1024 = 307200 bytes; a file larger than this is not chosen for new writes.
	 */
	public static final long MAX_DEFAULT_CACHE_SIZE = 300  * 1024; // max log file size
	public static final int NUM_CACHE_EXTRA_FILES = 5;
	public static final String CACHE_DEFAULT_SUFFIX = "log_cache";

    /**
    *本地日志文件计数
    */
	public static int iCacheRows = 0;

	/**
	 * Creates the directory on every call if it is missing, so callers can rely on it existing.
	 */
	public static String getCacheDir(Context context) {
		String dir = context.getFilesDir() + File.separator + "autohome_ums";
		if (!TextUtils.isEmpty(ASSIGNED_PROCESS_DIR_NAME)) {
			dir = context.getFilesDir() + File.separator + "autohome_ums" + File.separator
					+ ASSIGNED_PROCESS_DIR_NAME;
		}
		File file = new File(dir);
		if (!file.exists()) file.mkdirs();
		return dir;
	}

	public static String getCacheFileNameBySuffix(Context context, String suffix) {
		// Gives "<dir>/<package>_<suffix>", the package prefix that getCacheFiles matches on.
		return getCacheDir(context) + File.separator + context.getPackageName() + "_" + suffix;
	}
	
	public static String getCacheFileNameBySuffixRandom(Context context, String suffix) {
		// Adds "_0" to "_4", so each suffix can spread over five overflow files.
		return getCacheFileNameBySuffix(context, suffix) + "_" + (new Random().nextInt(5));
	}

	public static String getCacheFileNameByName(Context context, String filename) {
		return getCacheDir(context) + File.separator + filename;
	}

	public static File getCacheFileBySuffix(Context context, String suffix) {
		String filename = getCacheFileNameBySuffix(context, suffix);
		File file = new File(filename);
		// Returns null when the file cannot be created; saveInfoToCache then writes nothing.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				return null;
			}
		}

		return file;
	}
	
	public static File getCacheFileBySuffixRandom(Context context, String suffix) {
		String filename = getCacheFileNameBySuffixRandom(context, suffix);
		File file = new File(filename);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				return null;
			}
		}

		return file;
	}

	/**
	 * Returns bare names, not paths, of files starting with the package name; an empty directory
	 * gives an empty list.
	 */
	public static ArrayList<String> getCacheFiles(Context context) {
		ArrayList<String> strFiles = new ArrayList<String>();

		File directory = new File(getCacheDir(context));

		if (directory.exists()) {
			File[] files = directory.listFiles();

			if (files != null && files.length > 0) {
				for (File file : files) {
					String filename = file.getName();

					if (filename.startsWith(context.getPackageName())) {
						strFiles.add(filename);
					}
				}
			}
		}

		return strFiles;
	}

	/**
	 * Picks the file in three steps. It uses the default file; if that exceeds 307200 bytes, a
	 * file named after the session id; if that also exceeds the limit, one of the five random
	 * session-id files, whose size is not checked.
	 */
	public static void saveInfoToCache(Context context, BaseInfo info) {
        StringBuffer jsonInfoToSave = new StringBuffer();
        // An eventInfo record becomes a line like "eventInfo~{...}"; readCache splits on the first
        // "~".
        jsonInfoToSave.append(info.getInfoType()).append("~").append(info.getObjectJSON().toString());

        File cacheFile = getCacheFileBySuffix(context, CACHE_DEFAULT_SUFFIX);
        LogUtil.printLog("UMS_CacheUtil_saveInfoToCache", "getCacheFileBySuffix1 cacheFile = "+(cacheFile==null?"null":cacheFile.getName()));
        if (cacheFile != null && cacheFile.length() > MAX_DEFAULT_CACHE_SIZE) {
            String id = CommonUtil.getSessionID(context);
        	cacheFile = getCacheFileBySuffix(context, id);
            LogUtil.printLog("UMS_CacheUtil_saveInfoToCache", "getCacheFileBySuffix2 cacheFile = "+(cacheFile==null?"null":cacheFile.getName()));
        	if (cacheFile != null && cacheFile.length() > MAX_DEFAULT_CACHE_SIZE) {
	        	cacheFile = getCacheFileBySuffixRandom(context, id);
	            LogUtil.printLog("UMS_CacheUtil_saveInfoToCache", "getCacheFileBySuffixRandom cacheFile = "+(cacheFile==null?"null":cacheFile.getName()));
        	}
        }
        
        if (cacheFile != null) {
            BufferedWriter bufWriter = null;
            try {
                // Opened in append mode, so earlier records stay and each call adds one line.
                FileWriter filerWriter = new FileWriter(cacheFile,true);
                bufWriter = new BufferedWriter(filerWriter);
                bufWriter.write(jsonInfoToSave.toString());
                bufWriter.newLine();
                bufWriter.flush();
                
	            if (info.getInfoType().equals("activityInfo") || info.getInfoType().equals("eventInfo")) {
	            	iCacheRows++;
	            }
            } catch (Exception e) {
            } finally {
                if (bufWriter != null) {
                    try {
                        bufWriter.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
	}
	
	 
	/**
	 * Returns one JSON object: the appkey and upload time, then a JSON array for each of
	 * clientData, activityInfo and eventInfo found in the file. rowsCount must have at least one
	 * element; its first element grows by one for each activityInfo or eventInfo line. "" is
	 * returned only when the header cannot be built, a stream fails to close, or serialisation
	 * fails.
	 */
	public static String readCache(Context context, String filename, int[] rowsCount) {
        String 	  infoType    = null;

        String json = null;
		FileReader fileReader = null;
		BufferedReader bufReader = null;
		
        JSONObject clientObject = null;
        JSONObject objectFromClient = null;
        
        try {
            clientObject = new JSONObject();  
            
            clientObject.put(UmsConstants.appkey, CommonUtil.getAppKey(context)); //本身包版本appkey
            clientObject.put(UmsConstants.uploadtime, TimeUtil.getPostFormatTime());
        } catch(Exception e) {
            return "";
        }

        try {
            fileReader = new FileReader(new File(getCacheFileNameByName(context, filename)));
            bufReader = new BufferedReader(fileReader);
            json = bufReader.readLine();
            while (json != null) {
	        	// A line without "~" makes substring throw, which ends the loop with the records
	        	// read so far kept.
	        	int subpos = json.indexOf("~");
	        	infoType = json.substring(0, subpos);
	        	String metaJson = json.substring(subpos+1);
	            objectFromClient = new JSONObject(metaJson);
	            if (infoType.equals("activityInfo") || infoType.equals("eventInfo")) {
	            	// Counted before the type check, matching the types that saveInfoToCache
	            	// counts in iCacheRows.
	            	rowsCount[0]++;
	            }
	            if ((infoType.equals("clientData")) || 
	                (infoType.equals("activityInfo")) || 
	                (infoType.equals("eventInfo"))) {                
                    if (clientObject.has(infoType)) {
                    	clientObject.getJSONArray(infoType).put(objectFromClient);
                    } else {
	        	        JSONArray jsonArray = new JSONArray();
	        	        // On a new, empty array this stores the first element, the same as
	        	        // appending.
	        	        jsonArray.put(0,objectFromClient);
	        	    	clientObject.put(infoType, jsonArray);
                    }
                } else {
            	    // deal error info later
                	LogUtil.printLog("UMS_CacheUtil_readCache", "deal error info later");
                }

                json = bufReader.readLine();
            }
        } catch(Exception e) {
            // a read or parse error keeps what has been collected so far
        } finally {
        	try {
        		if (fileReader != null) {
        			fileReader.close();
        			fileReader = null;
        		}
        		if (bufReader != null) {
        			bufReader.close();
        			bufReader = null;
        		}
        	}
        	catch (Exception e) {
        		return "";
        	}
        }
        
        try {
            return clientObject.toString();
        } catch(Exception e) {
            return "";
        }
	}

	/**
	 * Takes a bare name as returned by getCacheFiles, not a full path.
	 */
	public static void deleteCache(Context context, String cacheFileName) {
		File file = new File(getCacheFileNameByName(context, cacheFileName));
		file.delete();
	}

}
