// Stand-in for the view-exposure tracker library (com.calbedor.wireless.viewtracker), which no registry serves:
// the receiver of the click and exposure events that the tracker collects.
package com.calbedor.wireless.viewtracker.api;

import java.util.HashMap;

public interface IDataCommit {
    void commitClickEvent(String viewName, HashMap<String, Object> viewData);

    void commitExposureEvent(String viewName, HashMap<String, Object> viewData, long exposureData,
                             HashMap<String, Object> exposureIndex);
}
