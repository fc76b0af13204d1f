/*
 * Empty abstract external service type that H5NebulaInitServiceImpl extends.
 */
package com.fenvolin.busride.launcher.h5;

import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class H5NebulaInitService extends ExternalService {

}
