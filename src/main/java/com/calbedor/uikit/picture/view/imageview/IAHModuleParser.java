package com.calbedor.uikit.picture.view.imageview;

/** The module parser AHPictureHelper can hold (AHPictureHelper.sModuleParser); no member of it is called. */
public interface IAHModuleParser {
}
