package com.calbedor.business.permission;

/**
 * The permission library's file provider (authority {@code <package>.file.path.share}), through which
 * AHPermission.getFileUri shares files with other apps.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
