package com.calbedor.framework.tools.parser;

/** A skin package as ApkParser reads it. */
public class SkinModel {
    public String fileName;
    public String packageName;
    public int version;
    public String md5;
    public long size;
    public boolean hasSo;
}
