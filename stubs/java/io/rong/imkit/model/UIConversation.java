// Stand-in for RongCloud IMKit (io.rong.imkit.model): one row of a conversation list;
// written from this app's callers; not the library's code.
package io.rong.imkit.model;

public class UIConversation {
}
