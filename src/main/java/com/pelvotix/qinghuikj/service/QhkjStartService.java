/*
 * KeepAliveService subclass whose onCreate only runs the superclass onCreate.
 */
package com.pelvotix.qinghuikj.service;

import app.service.KeepAliveService;

public final class QhkjStartService extends KeepAliveService {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
