package com.calbedor.mediaplayer.entity;

/** The business part of a play report (which page and business played the video). */
public class BusinessInfo {
}
