package com.calbedor.svideo.bean;

public class MagicTabBean {
    public int tabId;
    public String tabName;
}
