// Stand-in for the standalone binary-manifest parser (AXmlResourceParser) that the plugin framework's
// ApkParser reads plugin APK manifests with; no registry serves it. It reads nothing: next() reports the
// end of the document at once, so no plugin metadata is found; every value getter answers its default.
package android.content.res;

import java.io.InputStream;

public class AXmlResourceParser implements XmlResourceParser {

    public void open(InputStream stream) {
    }

    public void close() {  }
    public void defineEntityReplacementText(java.lang.String a0, java.lang.String a1) throws org.xmlpull.v1.XmlPullParserException {  }
    public boolean getAttributeBooleanValue(int a0, boolean a1) { return false; }
    public boolean getAttributeBooleanValue(java.lang.String a0, java.lang.String a1, boolean a2) { return false; }
    public int getAttributeCount() { return 0; }
    public float getAttributeFloatValue(int a0, float a1) { return a1; }
    public float getAttributeFloatValue(java.lang.String a0, java.lang.String a1, float a2) { return a2; }
    public int getAttributeIntValue(int a0, int a1) { return a1; }
    public int getAttributeIntValue(java.lang.String a0, java.lang.String a1, int a2) { return a2; }
    public int getAttributeListValue(int a0, java.lang.String[] a1, int a2) { return a2; }
    public int getAttributeListValue(java.lang.String a0, java.lang.String a1, java.lang.String[] a2, int a3) { return a3; }
    public java.lang.String getAttributeName(int a0) { return null; }
    public int getAttributeNameResource(int a0) { return 0; }
    public java.lang.String getAttributeNamespace(int a0) { return null; }
    public java.lang.String getAttributePrefix(int a0) { return null; }
    public int getAttributeResourceValue(int a0, int a1) { return a1; }
    public int getAttributeResourceValue(java.lang.String a0, java.lang.String a1, int a2) { return a2; }
    public java.lang.String getAttributeType(int a0) { return null; }
    public int getAttributeUnsignedIntValue(int a0, int a1) { return a1; }
    public int getAttributeUnsignedIntValue(java.lang.String a0, java.lang.String a1, int a2) { return a2; }
    public java.lang.String getAttributeValue(int a0) { return null; }
    public java.lang.String getAttributeValue(java.lang.String a0, java.lang.String a1) { return null; }
    public java.lang.String getClassAttribute() { return null; }
    public int getColumnNumber() { return 0; }
    public int getDepth() { return 0; }
    public int getEventType() throws org.xmlpull.v1.XmlPullParserException { return END_DOCUMENT; }
    public boolean getFeature(java.lang.String a0) { return false; }
    public java.lang.String getIdAttribute() { return null; }
    public int getIdAttributeResourceValue(int a0) { return 0; }
    public java.lang.String getInputEncoding() { return null; }
    public int getLineNumber() { return 0; }
    public java.lang.String getName() { return null; }
    public java.lang.String getNamespace() { return null; }
    public java.lang.String getNamespace(java.lang.String a0) { return null; }
    public int getNamespaceCount(int a0) throws org.xmlpull.v1.XmlPullParserException { return 0; }
    public java.lang.String getNamespacePrefix(int a0) throws org.xmlpull.v1.XmlPullParserException { return null; }
    public java.lang.String getNamespaceUri(int a0) throws org.xmlpull.v1.XmlPullParserException { return null; }
    public java.lang.String getPositionDescription() { return null; }
    public java.lang.String getPrefix() { return null; }
    public java.lang.Object getProperty(java.lang.String a0) { return null; }
    public int getStyleAttribute() { return 0; }
    public java.lang.String getText() { return null; }
    public char[] getTextCharacters(int[] a0) { return null; }
    public boolean isAttributeDefault(int a0) { return false; }
    public boolean isEmptyElementTag() throws org.xmlpull.v1.XmlPullParserException { return false; }
    public boolean isWhitespace() throws org.xmlpull.v1.XmlPullParserException { return false; }
    public int next() throws org.xmlpull.v1.XmlPullParserException, java.io.IOException { return END_DOCUMENT; }
    /**
     * Returns 0 (START_DOCUMENT) without throwing, whereas XmlPullParser's nextTag throws when the
     * next event is neither a start tag nor an end tag.
     */
    public int nextTag() throws org.xmlpull.v1.XmlPullParserException, java.io.IOException { return 0; }
    /**
     * Returns null, whereas XmlPullParser's nextText throws unless the parser is on a start tag.
     */
    public java.lang.String nextText() throws org.xmlpull.v1.XmlPullParserException, java.io.IOException { return null; }
    public int nextToken() throws org.xmlpull.v1.XmlPullParserException, java.io.IOException { return END_DOCUMENT; }
    /**
     * Checks nothing, whereas XmlPullParser's require throws when the current event, namespace or
     * name does not match.
     */
    public void require(int a0, java.lang.String a1, java.lang.String a2) throws org.xmlpull.v1.XmlPullParserException, java.io.IOException {  }
    public void setFeature(java.lang.String a0, boolean a1) throws org.xmlpull.v1.XmlPullParserException {  }
    public void setInput(java.io.InputStream a0, java.lang.String a1) throws org.xmlpull.v1.XmlPullParserException {  }
    public void setInput(java.io.Reader a0) throws org.xmlpull.v1.XmlPullParserException {  }
    public void setProperty(java.lang.String a0, java.lang.Object a1) throws org.xmlpull.v1.XmlPullParserException {  }
}
