package com.calbedor.common.player.callback;

/** A host view that shows the definition choices; toggled from the player. */
public interface IShowVideoDefinitionView {
    void changeVisibility();
}
