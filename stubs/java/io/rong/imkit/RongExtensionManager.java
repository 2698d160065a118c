// Stand-in for RongCloud IMKit (io.rong.imkit): the list of registered extension modules;
// written from this app's callers; not the library's code.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** A copy of the registered modules, in registration order. */
    public List<IExtensionModule> getExtensionModules() {
        synchronized (modules) {
            return new ArrayList<>(modules);
        }
    }

    public void registerExtensionModule(IExtensionModule module) {
        synchronized (modules) {
            if (module != null && !modules.contains(module)) {
                modules.add(module);
            }
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        synchronized (modules) {
            modules.remove(module);
        }
    }
}
