// Stand-in for RongCloud IMKit (io.rong.imkit): the module registered by RongIM.init;
// written from this app's callers; not the library's code.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
