// Stand-in for the maker's event bus (com.calbedor.aheventbus), which no registry serves: the app only hands it the
// executor on which it delivers events in the background.
package com.calbedor.aheventbus;

import java.util.concurrent.ExecutorService;

public class EventBus {
    private static volatile ExecutorService sExecutorService;

    public static void setExternalExecutorService(ExecutorService executorService) {
        sExecutorService = executorService;
    }
}
