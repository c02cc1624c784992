package com.calbedor.common.player.rlist;

/** Asks the player to open its right-hand list of a type: "definition", "speed" or "playlist". */
public interface CommRightListCall {
    void showRightList(String type);
}
