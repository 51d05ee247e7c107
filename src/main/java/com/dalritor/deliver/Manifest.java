package com.dalritor.deliver;

public final class Manifest {
    public static final class permission {
        /**
         * Prefixed with the application id "com.dalritor.deliver" from BuildConfig.
         */
        public static final String JPUSH_MESSAGE = "com.dalritor.deliver.permission.JPUSH_MESSAGE";
    }
}
