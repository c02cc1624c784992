/*
 * Wraps one HTTP request for AHBaseServant and turns its reply into a ResponseEntity. It holds
 * form params, local file paths to upload, headers and cache settings, and a JsonParser parses the
 * response. Builder gathers the settings, and builder() copies them onto a new servant, adding
 * Cookie and User-Agent headers. The base class reads request data through getPostParams,
 * getPostParts and getHeaders, and hands the body to parseData or parseDataMakeCache. Both parse
 * methods store the raw text for getResult. The flag set by setEnableCache chooses the read policy
 * and also decides which parse method yields a usable result.
 */
package com.calbedor.lib.net;

import android.text.TextUtils;

import com.calbedor.lib.util.NetConstant;
import com.calbedor.lib.util.StringHashMap;
import com.calbedor.net.core.AHBaseServant;
import com.calbedor.net.core.FilePart;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BaseNetServant extends AHBaseServant<ResponseEntity> {

	private final static String TAG = "BaseNetServant";
	/**
	 * May be null when passed to the constructor. In that case the first parse installs a parser
	 * whose result object is always null.
	 */
	private JsonParser mParser;

	/**
	 * Form fields keyed by name. getPostParams hands out this same map.
	 */
	private StringHashMap mParamMap = new StringHashMap();
	/**
	 * Maps part names to local file paths. getPostParts turns these paths into FileParts.
	 */
	private StringHashMap mFileMap = new StringHashMap();
	/**
	 * Stays null until addHeaderMap is called. Servants built by Builder always get one, because
	 * builder() adds User-Agent.
	 */
	private Map<String, String> mHeaderMap;

	private boolean mEnableCache;// 是否开启cache
	private String result; // 服务端返回的结果;
	private String mCacheType = "";

	public BaseNetServant(JsonParser jsonParserClazz) {
		mParser = jsonParserClazz;
	}

	public StringHashMap getParamMap() {
		return mParamMap;
	}

	public StringHashMap getFileMap() {
		return mFileMap;
	}

	public void setFileMap(StringHashMap fileMap) {
		mFileMap = fileMap;
	}

	public void setCacheType(String cacheType) {
		mCacheType = cacheType;
	}

	/**
	 * @param e：是否缓存，true获取缓存，false不获取缓存
	 */
	public void setEnableCache(boolean e) {
		// With caching on, the network is tried first and the cache is read if that fails. With
		// caching off, only the network is read. The flag is stored as well because both parse
		// methods branch on it.
		setReadPolicy(e ? ReadCachePolicy.NetIfFailThenReadCache
				: ReadCachePolicy.ReadNetOnly);
		mEnableCache = e;
	}

	public String getResult() {
		if (result != null) {
			return result;
		}
		return null;
	}

	@Override
	public Map<String, String> getPostParams() {
		return mParamMap;
	}

	@Override
	public Map<String, FilePart> getPostParts() {
		// With no file entries, the parts come from the base class. Otherwise a new map is built
		// with one FilePart per usable path.
		if (mFileMap.size() > 0) {
			Map<String, FilePart> fileMap = new HashMap<String, FilePart>();
			Set<String> keys = mFileMap.keySet();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String filePath = mFileMap.get(key);
                // Null or empty paths are skipped, so the returned map can be empty even when the
                // file map is not.
                if (filePath != null && !"".equals(filePath)) {
                    String fileType = "image/jpeg";
                    // The suffix match is case-sensitive and falls back to JPEG. For example,
                    // photo.png gives image/png, while photo.PNG or clip.mp4 gives image/jpeg.
                    if (filePath.endsWith("png")) {
                        fileType = "image/png";
                    } else if (filePath.endsWith("jpeg") || filePath.endsWith("jpg")) {
                        fileType = "image/jpeg";
                    } else if(filePath.endsWith("svideo")){
                    	//视频文件预留。。。。暂时使用jpeg代替，不影响图片正常上传
                        fileType = "image/jpeg";
                    }
                    File file = new File(filePath);
                    // The part carries the file name, the full path and the MIME type. The file
                    // itself is not opened or checked here.
                    FilePart filePart = new FilePart(file.getName(), file.getPath(), fileType);
                    fileMap.put(key, filePart);
                }
			}
            return fileMap;
		} else {
			return super.getPostParts();
		}
	}

	@Override
	public ResponseEntity parseData(String res) throws Exception {
		// Stored first so getResult returns the raw body even when parsing fails.
		this.result = res;
		// With the fallback parser, JsonParser.parser still fills the code, message, cdntime and
		// hasMore, but the result object is null.
		if (mParser == null) {
			mParser = new JsonParser() {

				@Override
				protected Object parseResult(String result) throws Exception {
					return null;
				}
			};
		}
		// With caching on, no entity is produced here. parseDataMakeCache parses the same text and
		// reports whether it may be cached.
		if (mEnableCache) {
			return null;
		} else {
			ResponseEntity parser;
			try {
				// Malformed JSON, or an exception from parseResult, becomes a JSON_ERROR entity
				// instead of propagating.
				parser = mParser.parser(res);
			} catch (Exception e1) {
				return new ResponseEntity(ErrorCode.JSON_ERROR, "JSON解析错误", null);
			}
			
			if (parser != null) {
				int returnCode = parser.getReturnCode();
			}
			return parser;
		}
	}

	@Override
	public ParseResult<ResponseEntity> parseDataMakeCache(String res) {
		this.result = res;
		if (mParser == null) {
			mParser = new JsonParser() {
				@Override
				protected Object parseResult(String result) throws Exception {
					return null;
				}
			};
		}

		ResponseEntity parser = null;
		try {
			// Unlike parseData, this method parses whether or not caching is on.
			parser = mParser.parser(res);
		} catch (Exception e) {
			parser = new ResponseEntity(ErrorCode.JSON_ERROR, "JSON解析错误", null);
			e.printStackTrace();
		}
		// Stays -1 only when the parser returns null, and -1 never counts as cacheable.
		int errorCode = -1;
		if (parser != null) {
			errorCode = parser.getReturnCode();
		}

		// A reply is cacheable only when caching is on and the code passes the same test
		// JsonParser.parser uses: 0, or a code whose decimal text starts with 9. So 9 and 9012
		// pass, while -9 and 1000 fail.
		boolean succeed = mEnableCache && (errorCode == 0 || ("" + errorCode).startsWith("9"));
		return new ParseResult<ResponseEntity>(parser, succeed);
	}

	@Override
	public Map<String, String> getHeaders() {
		return mHeaderMap;
	}

	public void getCacheData(String cacheKey, ResponseListener listener) {
		// A cache key set earlier wins. Only when caching is on and no key is set does the passed
		// URL become the key.
		if (mEnableCache && TextUtils.isEmpty(getCacheKey())) {
			setCacheKey(cacheKey);
		}
		getData(cacheKey, listener);
	}

	public void addHeaderMap(LinkedHashMap<String, String> headerMap) {
		mHeaderMap = headerMap;
	}

	/**
	 * Collects request settings through chainable setters. Nothing reaches a servant until
	 * builder() is called.
	 */
	static public class Builder {

		private int connectionTimeOut;
		private int socketTimeOut;
		private boolean isAntiHijackEnable = false;
		private boolean isHttpDNSEnable = false;
		private boolean isReverseProxyEnable = false;
		private boolean isRetryPolicyEnable = false;
		private long writeTimeoutMillis;
		private long readTimeoutMillis;
		private int method;
		private JsonParser parser;
		private String url;
		private StringHashMap paramMap;
		private Object tag;
		private boolean cache;
		private String cacheType;
		private String cookie;
		private StringHashMap fileMap;

		private LinkedHashMap<String, String> headerMap;

		public Builder() {
		}

		public Builder setSocketTimeOut(int socketTimeOut) {
			this.socketTimeOut = socketTimeOut;
			return this;
		}

		public Builder setConnectionTimeOut(int connectionTimeOut) {
			this.connectionTimeOut = connectionTimeOut;
			return this;
		}
		
		public Builder setReadTimeout(int timeOut){
			// Takes whole seconds and stores milliseconds, so 8 becomes 8000.
			this.readTimeoutMillis = timeOut*1000;
			return this;
		}
		
		public Builder setwriteTimeout(int timeOut){
			// Same conversion as the read timeout: seconds times 1000.
			this.writeTimeoutMillis = timeOut*1000;
			return this;
		}

		public Builder setParser(JsonParser parser) {
			this.parser = parser;
			return this;
		}

		public Builder setAntiHijackEnable(boolean isAntiHijackEnable) {
			this.isAntiHijackEnable = isAntiHijackEnable;
			return this;
		}

		public Builder setHttpDNSEnable(boolean isHttpDNSEnable) {
			this.isHttpDNSEnable = isHttpDNSEnable;
			return this;
		}

		public Builder setReverseProxyEnable(boolean isReverseProxyEnable) {
			this.isReverseProxyEnable = isReverseProxyEnable;
			return this;
		}

		public Builder setRetryPolicyEnable(boolean isRetryPolicyEnable) {
			this.isRetryPolicyEnable = isRetryPolicyEnable;
			return this;
		}

		public Builder setMethod(int method) {
			this.method = method;
			return this;
		}

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}

		public Builder setFileParams(StringHashMap params) {
			this.fileMap = params;
			return this;
		}

		public Builder setParams(StringHashMap params) {
			this.paramMap = params;
			return this;
		}

		public Builder setTag(Object tag) {
			this.tag = tag;
			return this;
		}

		public Builder setEnableCache(boolean cache) {
			this.cache = cache;
			return this;
		}

		public Builder setCacheType(String cacheType) {
			this.cacheType = cacheType;
			return this;
		}

		public Builder setCookie(String cookie) {
			this.cookie = cookie;
			return this;
		}

		public Builder addHeader(String key, String value) {
			// The map is created even when the pair is rejected, so a servant made by builder()
			// always gets a non-null header map.
			if (headerMap == null) {
				headerMap = new LinkedHashMap<String, String>();
			}
			// Empty keys or values are dropped without notice. A repeated key replaces the earlier
			// value but keeps its first position in the LinkedHashMap.
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				headerMap.put(key, value);
			}
			return this;
		}

		public BaseNetServant builder() {
			// The parser may be null here, in which case parseData installs a fallback.
			BaseNetServant servant = new BaseNetServant(parser);
			servant.setSocketTimeOut(socketTimeOut);
			servant.setConnectionTimeOut(connectionTimeOut);
			servant.setWriteTimeoutMillis(writeTimeoutMillis);
			servant.setReadTimeoutMillis(readTimeoutMillis);
			servant.setRetryPolicyEnable(isRetryPolicyEnable);
			servant.setMethod(method);
			servant.setUrl(url);
			servant.setTag(tag);
			// Also sets the read policy, through setEnableCache.
			servant.setEnableCache(cache);
			servant.setCacheType(cacheType);
			if (fileMap != null && fileMap.size() != 0) {
				// Entries are copied into the servant's own maps, so later edits to the maps given
				// to the builder do not reach the servant.
				servant.getFileMap().putAll(fileMap);
			}
			if (paramMap != null && paramMap.size() != 0) {
				servant.getParamMap().putAll(paramMap);
			}
			if (!TextUtils.isEmpty(cookie)) {
				// Cookie and User-Agent go into the builder's own header map, and that same map
				// object is handed to the servant.
				addHeader("Cookie", cookie);
			}
			addHeader("User-Agent", NetConstant.getUserAgent());
			servant.addHeaderMap(headerMap);

			return servant;
		}
	}

	@Override
	public IDataChecker getDataChecker() {
		// Each call makes a new checker. Its checkData ignores srcData and always returns the same
		// fixed CheckerResult (true, 0, empty string).
		return new DataChecker();
	}


	class DataChecker implements IDataChecker {

		@Override
		public CheckerResult checkData(String srcData) {

			return new CheckerResult(true, 0, "");
		}
	}
}
