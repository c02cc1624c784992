/*
 * Receives the positions reported since the last batch; the list is cleared after return.
 */
package com.calbedor.lib.util.statistical.recycler;

import java.util.List;

public interface OnExposeListCallback {
    //返回为List[index]的集合
    void onItemViewVisible(List<Integer> itemIndexList);
}
