package com.calbedor.mainlib.business.view.jsbridgewebview.protocol;

import java.util.List;

/** A set of JS bridge methods; the private ones (if any) only trusted pages may call. */
public interface Protocol {
    List<String> getPrivateProtocol();
}
