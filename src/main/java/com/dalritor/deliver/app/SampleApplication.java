/*
 * Tinker entry application that hands startup to the App class through TinkerLoader.
 */
package com.dalritor.deliver.app;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Tinker入口，实际加载 com.dalritor.deliver.app.App
 */
public class SampleApplication extends TinkerApplication {
    /**
     * The first int is a flag value passed to Tinker, followed by the delegate class, loader class
     * and boolean.
     */
    public SampleApplication() {
        super(7, "com.dalritor.deliver.app.App",
                "com.tencent.tinker.loader.TinkerLoader", true);
    }
}
