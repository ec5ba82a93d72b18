/*
 * Final service subclass that adds no behaviour of its own; all its lifecycle work is inherited.
 */
package com.pelvotix.qinghuikj.service;

import app.service.KeepAliveService;

public final class WfStartService extends KeepAliveService {

    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
