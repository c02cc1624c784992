package com.calbedor.common.player.rlist;

/** A row of the right-hand list was chosen. */
public interface RightListClickListener {
    void onClick(RightBean bean);
}
