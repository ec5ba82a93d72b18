package com.pelvotix.qinghuikj.service;

import Q2.a_2;

public final class WfStartService extends a_2 {

    @Override
    public final void onCreate() {
        // Adds nothing beyond the superclass onCreate.
        super.onCreate();
    }
}
