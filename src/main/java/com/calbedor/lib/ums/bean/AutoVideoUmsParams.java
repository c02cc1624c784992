package com.calbedor.lib.ums.bean;

/** The parameter map of the video app's events; starts empty like UmsParams. */
public class AutoVideoUmsParams extends UmsParams {
}
