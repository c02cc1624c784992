package com.calbedor.abtest;

import com.calbedor.abtest.entity.TestItem;

import java.util.ArrayList;

/** Outcome of the A/B config request. */
public interface ApiListener {
    void success(ArrayList<TestItem> testItems);

    void failure();
}
