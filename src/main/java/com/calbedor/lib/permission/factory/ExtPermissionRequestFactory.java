/*
 * Supplies the permission runtime with requests: each create call wraps the given Source in a new
 * ExtRequest.
 */
package com.calbedor.lib.permission.factory;

import com.calbedor.business.permission.runtime.PermissionRequest;
import com.calbedor.business.permission.source.Source;
import com.calbedor.lib.permission.request.ExtRequest;

/**
 * 扩展权限申请Factory
 */
public class ExtPermissionRequestFactory implements com.calbedor.business.permission.runtime.Runtime.PermissionRequestFactory {

    @Override
    public PermissionRequest create(Source source) {
        return new ExtRequest(source);
    }
}
