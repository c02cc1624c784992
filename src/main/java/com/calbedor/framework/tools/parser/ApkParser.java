/*
 * Reads a plugin APK, and optionally a skin APK, into model objects, and rewrites the "pdata"
 * plugin registry file. parseApk parses skins first and then the plugin. The plugin pass opens the
 * archive, records the MD5, size, native-library flag and file name, then walks the binary
 * AndroidManifest.xml. The application tag fills component lists, meta-data dependencies and
 * fragment schemes. An optional plain-text assets/AHManifest.xml can add more fragments and
 * schemes. The static currentFragmentEntity is shared state that links each exported-fragment tag
 * to the data tags that follow it; each parse clears it when a fragment closes. appendToPdata and
 * removeFromPdata serialize the in-memory plugin list to pdata_backup and then swap it in for
 * pdata.
 */
package com.calbedor.framework.tools.parser;

import android.content.Context;
import android.content.res.AXmlResourceParser;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.calbedor.framework.core.PluginsInfo;
import com.calbedor.framework.data.ApkEntity;
import com.calbedor.framework.data.FragmentEntity;
import com.calbedor.framework.data.SkinEntity;
import com.calbedor.framework.tools.AbiUtils;
import com.calbedor.framework.tools.FileUtil;
import com.calbedor.framework.tools.JsonHelper;
import com.calbedor.framework.tools.L;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @description 插件apk解析工具
 */
public class ApkParser {

	/**
	 * The binary manifest entry name, read from both plugin and skin archives; CUSTOM_XML is an
	 * optional plain-text XML under assets that is read only for fragments and their schemes.
	 */
	private static final String DEFAULT_XML = "AndroidManifest.xml";
	private static final String CUSTOM_XML = "assets/AHManifest.xml";

	/**
	 * These two service names are never added to disableComponents, even though services are
	 * otherwise treated as disableable.
	 */
	private static final String XMLDISABLECOMPONENT_SSO_AUTHENTICATION_SERVICE = "blue.stack.openAtlas.android.sso.internal.AuthenticationService";
	private static final String XMLDISABLECOMPONENT_SSO_ALIPAY_AUTHENTICATION_SERVICE = "blue.stack.openAtlas.android.sso.internal.AlipayAuthenticationService";

	/**
	 * Collects entry names that start with prefix and end with suffix, dropping any name that
	 * contains "../". A Throwable during enumeration is printed and the names gathered so far are
	 * returned, so the result is a list even on failure.
	 */
	private static List<String> getFileList(final ZipFile zipFile, String prefix, String suffix) {

		List<String> fileList = new ArrayList<String>();

		try {
			final Enumeration<? extends ZipEntry> zin = zipFile.entries();
			ZipEntry zipEntry = null;
			while (zin.hasMoreElements()) {
				zipEntry = zin.nextElement();
				String fn = zipEntry.getName();

				if (!fn.contains("../") && fn.startsWith(prefix)
						&& fn.endsWith(suffix)) {
					fileList.add(fn);
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return fileList;

	}

	/**
	 * True when at least one entry ending in ".so" lies under the directory name returned by
	 * AbiUtils.getSoLibDir().
	 */
	public static boolean hasNativeLibs(final ZipFile zipFile) {
		List<String> soList = getFileList(zipFile, AbiUtils.getSoLibDir(),
				".so");

		return soList != null && soList.size() > 0;
	}

	/**
	 * 解析apk依赖的插件和皮肤包并且设置到插件的属性中
	 * 
	 * @param pluginJar
	 *            apk插件路径
	 * @param skinJar
	 *            皮肤包路径
	 * @return {@link PluginModel} 插件模型
	 */
	public static PluginModel parseApk(final String pluginJar,
			final String skinJar) {
		// An empty or missing skin path yields an empty set rather than null, so the addAll in
		// parsePluginApk has a set to copy.
		Set<SkinModel> skins = parseSkins(skinJar);
		return parsePluginApk(pluginJar, skins);
	}

	/**
	 * 解析插件apk
	 * 
	 * @param pluginJar
	 *            apk插件路径
	 * @param skins
	 *            {@link Set<SkinModel>} 皮肤包设置
	 * @return {@link PluginModel} 插件模型
	 */
	public static PluginModel parsePluginApk(final String pluginJar,
			final Set<SkinModel> skins) {
		// A null or empty path, or a file that does not exist, yields null before any archive is
		// opened.
		if (TextUtils.isEmpty(pluginJar)) {
			return null;
		}

		File file = new File(pluginJar);
		if (!file.exists()) {
			return null;
		}

		PluginModel model = null;

		// Created before the try so the finally block can close it even when opening the archive
		// fails.
		AXmlResourceParser axmlParser = new AXmlResourceParser();
		ZipFile zip = null;
		try {
			File jar = new File(pluginJar);
			zip = new ZipFile(jar, ZipFile.OPEN_READ);
			// 读取 AndroidManifest
			ZipEntry entry = zip.getEntry(DEFAULT_XML);
			axmlParser.open(zip.getInputStream(entry));
			{
				model = new PluginModel();
				// pluginId starts at -1; nothing in this parser assigns it another value.
				model.pluginId = -1;
				model.apkMD5 = FileUtil.getMD5(pluginJar);
				model.size = jar.length();
				model.hasSO = hasNativeLibs(zip);
				model.fileName = getPluginFilename(pluginJar);
				// skins must be non-null here; parseApk always supplies a set.
				model.skins.addAll(skins);
				// The manifest start tag precedes application, so packageName is set before
				// parseApplication uses it to resolve relative class names.
				parseManifest(axmlParser, model);

				// 加载tab和fragment解析数据
				ZipEntry entryDefined = zip.getEntry(CUSTOM_XML);
				if (entryDefined != null) {
					parseCustomMenifest(zip.getInputStream(entryDefined), model);
				} else {
					System.out.println("---------NO " + CUSTOM_XML);
				}

				if (L.debugLogEnable) {
					L.w("parsePluginApk-->" + pluginJar
							+ "; And Result pluginModel-->"
							+ bean2json(model));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (zip != null) {
					zip.close();
				}
				axmlParser.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return model;
	}

	private static String bean2json(PluginModel pluginModel) {

		return pluginModel.toString();

	}

	/**
	 * Example with separator "/": "/data/plugins/a.apk" gives lastIndexOf 13, so the substring
	 * starts at 14 and yields "a.apk". A path with no separator gives -1, which becomes 0, so the
	 * whole path is returned.
	 */
	private static String getPluginFilename(String apkPath) {
		int sIdx = apkPath.lastIndexOf(File.separator);
		sIdx = sIdx >= 0 ? sIdx + 1 : 0;
		return apkPath.substring(sIdx);
	}

	/**
	 * 解析皮肤包
	 * 
	 * @param skinJar
	 *            皮肤包路径
	 * @return {@link Set<SkinModel>} 皮肤包设置
	 */
	public final static Set<SkinModel> parseSkins(final String skinJar) {

		// The result holds at most one skin. Any exception is printed, and the set is returned
		// empty or with the skin already added.
		Set<SkinModel> skins = new HashSet<SkinModel>();
		if (null == skinJar || skinJar.equals("") || !new File(skinJar).exists()) {
			return skins;
		}
		ZipFile zip = null;
		try {
			SkinModel skin = new SkinModel();
			File jar = new File(skinJar);
			zip = new ZipFile(jar, ZipFile.OPEN_READ);
			ZipEntry entry = zip.getEntry(DEFAULT_XML);
			AXmlResourceParser parser = new AXmlResourceParser();
			parser.open(zip.getInputStream(entry));
			skin.md5 = FileUtil.getMD5(skinJar);
			skin.size = jar.length();
			skin.hasSo = hasNativeLibs(zip);
			skin.fileName = getPluginFilename(skinJar);
			parseManifest(parser, skin);
			skins.add(skin);
			parser.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return skins;
	}

	/**
	 * 解析异化属性
	 * 
	 * @param axmlParser
	 *            {@link AXmlResourceParser} 异化xml解析器
	 * @param model
	 *            {@link SkinModel} 皮肤model
	 * @throws Exception
	 *             异常
	 */
	private static void parseManifest(final AXmlResourceParser axmlParser,
			final SkinModel model) throws Exception {
		// Only the manifest start tag matters for skins. All other tags are passed over until the
		// end of the document.
		int type;
		while ((type = axmlParser.next()) != AXmlResourceParser.END_DOCUMENT) {
			switch (type) {
			case AXmlResourceParser.START_DOCUMENT:
				break;
			case AXmlResourceParser.START_TAG: {
				if (axmlParser.getName().equals("manifest")) {
					parserManifestAttribute(axmlParser, model);
				}
				break;
			}
			case AXmlResourceParser.END_DOCUMENT:
				axmlParser.close();
				break;
			}
		}
	}

	/**
	 * 解析异化属性
	 * 
	 * @param axmlParser
	 *            {@link AXmlResourceParser} 异化xml解析器
	 * @param model
	 *            {@link SkinModel} 皮肤model
	 */
	private static void parserManifestAttribute(
			final XmlResourceParser axmlParser, final SkinModel model) {
		// The package attribute is matched case-insensitively and versionCode exactly. A
		// versionCode that cannot be read as an int falls back to 0.
		if (axmlParser == null || model == null) {
			return;
		}

		int size = axmlParser.getAttributeCount();
		for (int i = 0; i < size; ++i) {
			String attr = axmlParser.getAttributeName(i);
			if (attr.equalsIgnoreCase("package")) {
				model.packageName = axmlParser.getAttributeValue(i);
			}
			if (attr.equals("versionCode")) {
				model.version = axmlParser.getAttributeIntValue(i, 0);
			}
		}
	}

	/**
	 * 解析异化属性
	 * 
	 * @param axmlParser
	 *            {@link AXmlResourceParser} 异化xml解析器
	 * @param model
	 *            {@link PluginModel} 插件model
	 * @throws IOException
	 *             异常
	 * @throws XmlPullParserException
	 *             异常
	 */
	private static void parseManifest(final AXmlResourceParser axmlParser,
			final PluginModel model) throws IOException,
			XmlPullParserException {
		// The same parser is handed to parseApplication both as pull parser and as AttributeSet.
		// That method consumes events up to the end of application, so this loop resumes after
		// that element.
		int type;
		while ((type = axmlParser.next()) != AXmlResourceParser.END_DOCUMENT) {
			switch (type) {
			case AXmlResourceParser.START_DOCUMENT:
				break;
			case AXmlResourceParser.START_TAG:
				if (axmlParser.getName().equals("manifest")) {
					parserManifestAttribute(axmlParser, model);
				}

				if (axmlParser.getName().equals("application")) {
					parseApplication(axmlParser, axmlParser, model);
				}
				break;
			case AXmlResourceParser.END_DOCUMENT:
				axmlParser.close();
				break;
			}
		}
	}

	private static void parserManifestAttribute(
			final XmlResourceParser axmlParser, final PluginModel model) {
		if (axmlParser == null || model == null) {
			return;
		}

		int size = axmlParser.getAttributeCount();
		for (int i = 0; i < size; ++i) {
			String attr = axmlParser.getAttributeName(i);
			if (attr.equalsIgnoreCase("package")) {
				model.packageName = axmlParser.getAttributeValue(i);
			}
			// versionCode defaults to 0 when unreadable; versionName is kept as the raw string.
			if (attr.equals("versionCode")) {
				model.versionCode = axmlParser.getAttributeIntValue(i, 0);
			} else if (attr.equals("versionName")) {
				model.versionName = axmlParser.getAttributeValue(i);
			}
		}
	}

	/**
	 * First reads the application attributes: name goes through buildClassName, while icon, label
	 * and description are resource ids defaulting to 0. Then it walks child events until the
	 * application's own end tag. Because xmlParser and attributeSet are one object, attributeSet
	 * always describes the tag currently under the cursor. The method returns false only for null
	 * arguments.
	 */
	private static boolean parseApplication(final XmlPullParser xmlParser,
			final AttributeSet attributeSet, final PluginModel model)
			throws IOException, XmlPullParserException {
		if (xmlParser == null || attributeSet == null || model == null) {
			return false;
		}
		String pkg = model.packageName;
		int size = attributeSet.getAttributeCount();
		for (int i = 0; i < size; ++i) {
			String attr = attributeSet.getAttributeName(i);
			if (attr.equals("name")) {
				model.applicationClassName = buildClassName(pkg,
						attributeSet.getAttributeValue(i));
			} else if (attr.equals("icon")) {
				model.applicationIcon = attributeSet
						.getAttributeResourceValue(i, 0);
			} else if (attr.equals("label")) {
				model.applicationLabel = attributeSet
						.getAttributeResourceValue(i, 0);
			} else if (attr.equals("description")) {
				model.applicationDescription = attributeSet
						.getAttributeResourceValue(i, 0);
			}
		}
		int type;
		// Depth of the application start tag. The loop stops at the first END_TAG at this depth or
		// shallower, which is application's closing tag, or at the end of the document.
		final int innerDepth = xmlParser.getDepth();

		while ((type = xmlParser.next()) != XmlPullParser.END_DOCUMENT
				&& (type != XmlPullParser.END_TAG || xmlParser.getDepth() > innerDepth)) {
			// End tags and text carry nothing to record. The one exception is a closing
			// exported-fragment, which clears currentFragmentEntity so later data tags no longer
			// attach to it.
			if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
				if (type == XmlPullParser.END_TAG) {
					if (xmlParser.getName().equals("exported-fragment")
							&& currentFragmentEntity != null) {
						System.out.println("End Fragment --> "
								+ currentFragmentEntity.getClassName());
						currentFragmentEntity = null;
					}
				}

				continue;
			}

			String nodeName = xmlParser.getName();
			// Receivers and services are flagged disableable and activities and providers are not;
			// that flag decides which names parseComponentData puts into disableComponents.
			if (nodeName.equals("activity")) {
				parseComponentData(xmlParser, attributeSet, false,
						Component.ACTIVITY, model);
			} else if (nodeName.equals("receiver")) {
				parseComponentData(xmlParser, attributeSet, true,
						Component.RECEIVER, model);
			} else if (nodeName.equals("service")) {
				parseComponentData(xmlParser, attributeSet, true,
						Component.SERVISE, model);
			} else if (nodeName.equals("provider")) {
				parseComponentData(xmlParser, attributeSet, false,
						Component.PROVIDER, model);
			} else if (nodeName.equals("activity-alias")) {
				// Skipped tags still have their nested tags visited, because the loop keeps going
				// until the application end tag regardless of depth.
				continue;
			} else if (xmlParser.getName().equals("meta-data")) {
				parseMetaData(xmlParser, attributeSet, model);
				continue;
			} else if (nodeName.equals("uses-library")) {
				continue;
			} else if (nodeName.equals("uses-package")) {
				continue;
			} else if (nodeName.equals("exported-fragment")) {
				parseComponentData(xmlParser, attributeSet, false,
						Component.FRAGMENT, model);
			} else if (nodeName.equals("data")) {

				// 实例化页面的schemelist
				if (currentFragmentEntity != null) {
					String scheme = getFragmentScheme(xmlParser, attributeSet);
					currentFragmentEntity.getSchemeLists().add(scheme);
					System.out.println("add FragmentScheme-->" + scheme + " for "
							+ currentFragmentEntity.getClassName());
				}
			} else {
				continue;
			}

		}
		return true;
	}

	private static String getFragmentScheme(XmlPullParser xmlParser,
			AttributeSet attributeSet) {
		String scheme = "";
		String host = "";
		String path = "";
		for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
			if (attributeSet.getAttributeName(i).equals("scheme"))
				scheme = attributeSet.getAttributeValue(i);
			else if (attributeSet.getAttributeName(i).equals("host"))
				host = attributeSet.getAttributeValue(i);
			else if (attributeSet.getAttributeName(i).equals("path"))
				path = attributeSet.getAttributeValue(i);

		}
		StringBuilder schemeSb = new StringBuilder(scheme);
		return schemeSb.append("://").append(host).append(path).toString();
	}

	/**
	 * Scanning stops once both name and value have been seen. Only meta-data named "dependency" is
	 * used, and its value is split on commas. For example, "a,b" adds "a" and "b", while "a, b"
	 * adds "a" and " b" because nothing is trimmed.
	 */
	private static void parseMetaData(final XmlPullParser xmlParser,
			final AttributeSet attributeSet, final PluginModel model)
			throws XmlPullParserException, IOException {
		String key = null;
		String value = null;

		int size = attributeSet.getAttributeCount();
		int counter = 0;
		for (int i = 0; i < size; ++i) {
			String attr = attributeSet.getAttributeName(i);
			if (attr.equals("name")) {
				key = attributeSet.getAttributeValue(i);
				++counter;
			} else if (attr.equals("value")) {
				value = attributeSet.getAttributeValue(i);
				++counter;
			}
			if (counter >= 2) {
				break;
			}
		}

		if (null != key && null != value && key.equals("dependency")) {
			String[] dependecies = value.split(",");
			for (String d : dependecies) {
				model.dependency.add(d);
			}
		}

	}

	/**
	 * Accepts three shapes, with package "com.x" in the examples. ".Main" is appended to the
	 * package as "com.x.Main". "Main", with no dot, becomes package plus dot, "com.x.Main". A
	 * dotted name starting with a lowercase a to z letter, such as "com.y.App", is kept as is.
	 * "Com.y.App", or a null or empty name, is printed and returns null; results are interned.
	 */
	private static String buildClassName(String pkg, CharSequence clsSeq) {
		if (clsSeq == null || clsSeq.length() <= 0) {
			System.out.println("Empty class name in package " + pkg);
			return null;
		}
		String cls = clsSeq.toString();
		char c = cls.charAt(0);
		if (c == '.') {
			return (pkg + cls).intern();
		}
		if (cls.indexOf('.') < 0) {
			StringBuilder b = new StringBuilder(pkg);
			b.append('.');
			b.append(cls);
			return b.toString().intern();
		}
		if (c >= 'a' && c <= 'z') {
			return cls.intern();
		}
		System.out.println("Bad class name " + cls + " in package " + pkg);
		return null;
	}

	/**
	 * Only the name attribute is read. A leading dot is resolved by concatenating the package, so
	 * ".Svc" becomes "com.x.Svc"; unlike buildClassName, a bare name without a dot is kept as
	 * given. This needs model.packageName to be non-null whenever a name starts with a dot. A
	 * fragment name also becomes the new currentFragmentEntity through createFragmentEntity.
	 */
	private static void parseComponentData(final XmlPullParser xmlParser,
			final AttributeSet attrs, final boolean disableable,
			final Component component, final PluginModel model)
			throws XmlPullParserException {
		String pkg = model.packageName;
		int size = attrs.getAttributeCount();
		for (int i = 0; i < size; i++) {
			String attr = attrs.getAttributeName(i);
			if (attr.equals("name")) {
				String name = attrs.getAttributeValue(i);
				if (name.startsWith(".")) {
					name = pkg.concat(name);
				}

				switch (component) {
				case PROVIDER:
					model.providers.add(name);
					break;
				case ACTIVITY:
					model.activities.add(name);
					break;
				case SERVISE:
					model.services.add(name);
					break;
				case RECEIVER:
					model.receivers.add(name);
					break;
				case FRAGMENT:
					model.fragments.add(createFragmentEntity(name, ""));
					break;
				default:
					break;
				}

				if (disableable
						&& (!TextUtils.equals(
								name,
								XMLDISABLECOMPONENT_SSO_ALIPAY_AUTHENTICATION_SERVICE) && !TextUtils
								.equals(name,
										XMLDISABLECOMPONENT_SSO_AUTHENTICATION_SERVICE))) {
					model.disableComponents.add(name);
				}
			}
		}

	}

	/**
	 * Set by createFragmentEntity. It is cleared when an exported-fragment closes and at the end
	 * of parseCustomMenifest.
	 */
	static FragmentEntity currentFragmentEntity;

	/**
	 * Stores the new entity as the current fragment and returns it, so following data tags attach
	 * their schemes to it.
	 */
	private static FragmentEntity createFragmentEntity(String name,
			String pageConfig) {
		currentFragmentEntity = new FragmentEntity();
		currentFragmentEntity.setClassName(name);
		return currentFragmentEntity;
	}

	/**
	 * Writes one JSON object per skin under the keys shown. A null set gives an empty array. A
	 * JSONException on one skin is printed, and the partly filled object is still appended.
	 */
	public final static JSONArray skinJsonArray(final Set<SkinModel> skins) {
		JSONArray apkArr = new JSONArray();
		if (skins != null) {
			for (SkinModel skin : skins) {
				JSONObject apkJson = new JSONObject();
				try {
					apkJson.put("fileName", skin.fileName);
					apkJson.put("pkgName", skin.packageName);
					apkJson.put("version", skin.version);
					apkJson.put("md5", skin.md5);
					apkJson.put("size", skin.size);
					apkJson.put("hasSO", skin.hasSo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				apkArr.put(apkJson);
			}
		}
		return apkArr;
	}

	/**
	 * Matching is a plain prefix test: "com.x" matches "com.x.skin" and also "com.xy". skinSet
	 * must be non-null, while null entries and null package names are skipped.
	 */
	public final static List<SkinEntity> getSkinEntities(final String pkgName,
			final Set<SkinEntity> skinSet) {
		List<SkinEntity> skins = new ArrayList<SkinEntity>();

		for (SkinEntity skin : skinSet) {
			if (skin != null && skin.getPackageName() != null
					&& skin.getPackageName().startsWith(pkgName)) {
				skins.add(skin);
			}
		}
		return skins;

	}

	/**
	 * Does its work only if pdata already exists, and returns false otherwise. The new entries are
	 * appended to the list from PluginsInfo, not read from the file, and nothing checks for
	 * duplicates, so adding an already listed package creates a second entry.
	 */
	public final static boolean appendToPdata(final Context context,
			final List<PluginModel> plugins) {
		if (plugins == null || plugins.isEmpty()) {
			return false;
		}
		File pdataDir = PluginsInfo.getInstance().getPdataDir();
		if (!pdataDir.exists()) {
			pdataDir.mkdirs();
		}
		File pdata = new File(pdataDir, "pdata");
		File backup = new File(pdataDir, "pdata_backup");
		if (pdata.exists()) {
			String pdataContent = "";
			try {
				List<ApkEntity> apkarr = getPluginList(context);

				for (PluginModel model : plugins) {
					apkarr.add(model.toApkEntity());
				}
				pdataContent = JsonHelper.genPluginsInfoJson(apkarr);
				// An existing pdata_backup is reused; false is returned only when it is missing
				// and cannot be created.
				if (!backup.exists() && !backup.createNewFile()) {
					return false;
				}
				FileUtil.writeStringToFile(backup, pdataContent);
				L.d(pdataContent);
				// Returns false if either step fails. When the delete succeeds but the rename
				// fails, the new content exists only in pdata_backup.
				if (pdata.delete() && backup.renameTo(pdata)) {
					L.i("rename pdata succeed!");
					return true;
				} else {
					L.e("rename pdata failed!");
					return false;
				}

			} catch (IOException e) {
				backup.delete();
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				backup.delete();
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Same backup-then-swap sequence as appendToPdata, but it removes the first entry whose
	 * package name equals packageName. The break right after remove stops the for-each before it
	 * advances past a modified list. With no match, pdata is rewritten with the same entries.
	 */
	public final static boolean removeFromPdata(final Context context,
			final String packageName) {
		File pdataDir = PluginsInfo.getInstance().getPdataDir();
		if (!pdataDir.exists()) {
			pdataDir.mkdirs();
		}
		File pdata = new File(pdataDir, "pdata");
		File backup = new File(pdataDir, "pdata_backup");
		if (pdata.exists()) {
			String pdataContent = "";
			try {
				List<ApkEntity> apkarr = getPluginList(context);

				for (ApkEntity a : apkarr) {
					if (a.getPackageName().equals(packageName)) {
						apkarr.remove(a);
						break;
					}
				}
				pdataContent = JsonHelper.genPluginsInfoJson(apkarr);
				if (!backup.exists() && !backup.createNewFile()) {
					return false;
				}
				FileUtil.writeStringToFile(backup, pdataContent);
				L.d(pdataContent);
				if (pdata.delete() && backup.renameTo(pdata)) {
					L.i("rename pdata succeed!");
					return true;
				} else {
					L.e("rename pdata failed!");
					return false;
				}

			} catch (IOException e) {
				backup.delete();
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				backup.delete();
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * context is not used; the list comes from the PluginsInfo singleton.
	 */
	public static List<ApkEntity> getPluginList(Context context) {
		return PluginsInfo.getInstance().getPluginsInfo();

	}

	/**
	 * The file is plain text read with a standard pull parser, so attribute names keep their
	 * "android:" prefix, unlike the binary path. An exported-fragment takes its class name from
	 * its first attribute, with no package resolution.
	 */
	private static void parseCustomMenifest(InputStream pullParser,
			PluginModel model) {
		try {

			XmlPullParser pull = XmlPullParserFactory.newInstance()
					.newPullParser();
			pull.setInput(pullParser, "utf-8");
			int eventType = pull.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {

				case XmlPullParser.START_TAG:
					if (pull.getName().equals("exported-fragment")) {
						model.fragments.add(createFragmentEntity(
								pull.getAttributeValue(0), ""));
					} else if (pull.getName().equals("data")) {
						String scheme = "";
						String host = "";
						String path = "";
						for (int i = 0; i < pull.getAttributeCount(); i++) {
							String attrName = pull.getAttributeName(i);
							String attrVlu = pull.getAttributeValue(i);
							if (attrName.equals("android:scheme")) {
								scheme = attrVlu;
							} else if (attrName.equals("android:host")) {
								host = attrVlu;
							} else if (attrName.equals("android:path")) {
								path = attrVlu;
							}
						}
						if (currentFragmentEntity != null) {
							StringBuilder schemeSb = new StringBuilder(
									scheme);
							schemeSb.append("://").append(host).append(path);
							currentFragmentEntity.getSchemeLists().add(
									schemeSb.toString());
						}
					}

					break;
				case XmlPullParser.END_TAG:

					break;
				default:
					break;

				}
				// 标签结束时清除当前fragment
				if ((eventType == XmlPullParser.START_TAG || eventType == XmlPullParser.END_TAG)
						&& pull.getAttributeCount() <= 0
						&& pull.getName().equals("exported-fragment")) {
					if (currentFragmentEntity != null) {
						currentFragmentEntity = null;
					}
				}
				eventType = pull.next();

			}
		} catch (XmlPullParserException e) {
			// On error, fragments and schemes added before the failure stay in the model.
			System.out.print("ERROR 01: " + e.getStackTrace().toString());
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Clearing here means the next parse starts with no fragment open, whether this one
			// finished or failed.
			currentFragmentEntity = null;
		}

	}
}
