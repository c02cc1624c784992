package com.calbedor.common.player.common;

/** How the player is driven: by touch (NOMAL) or by a TV remote (TV). */
public enum PlayerModel {
    NOMAL,
    TV
}
