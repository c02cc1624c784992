package com.calbedor.mainlib.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Switching a listed host from http to https keeps the rest of the URL as it was sent. */
public class HttpHttpsManagerTest {

    @Test
    public void encodedQueryValueSurvivesTheSchemeSwitch() {
        assertEquals("https://news.app.example/pic/list?q=a%26b&id=5",
                HttpHttpsManager.getInstance().getCurrentUrl("http://news.app.example/pic/list?q=a%26b&id=5"));
    }
}
