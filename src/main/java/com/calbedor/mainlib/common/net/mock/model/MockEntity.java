package com.calbedor.mainlib.common.net.mock.model;

/** One saved mock rule (parsed from the mock settings JSON), wrapping its data. */
public class MockEntity {
    private MockDataEntity data;

    public MockDataEntity getData() {
        return data;
    }

    public void setData(MockDataEntity data) {
        this.data = data;
    }
}
