// Stand-in for RongCloud IMKit (io.rong.imkit): a module that adds to the conversation screen's input
// bar; the stand-in conversation screen has no input bar, so a module declares nothing.
// Written from this app's callers; not the library's code.
package io.rong.imkit;

public interface IExtensionModule {
}
