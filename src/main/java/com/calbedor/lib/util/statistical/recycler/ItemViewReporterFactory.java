/*
 * Static-only factory that rejects a null RecyclerView with NullPointerException and otherwise
 * returns a new ItemViewReporterImpl attached to it. Each call creates a separate reporter with
 * its own background thread.
 */
package com.calbedor.lib.util.statistical.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class ItemViewReporterFactory {

    private ItemViewReporterFactory() {
    }

    /**
     * @param recyclerView 目标列表 {@link RecyclerView}
     * @return 工厂方法，创建列表操作接口 {@link ItemViewRecordApi}
     * @throws NullPointerException 空异常
     */
    @NonNull
    public static ItemViewRecordApi getItemReporter(@NonNull RecyclerView recyclerView) throws NullPointerException {
        Objects.requireNonNull(recyclerView, "RecyclerView is null");
        return new ItemViewReporterImpl(recyclerView);
    }
}
