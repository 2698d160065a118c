// Stand-in for RongCloud IMLib (io.rong.imlib.model): the body of a message (text, image, ...);
// written from this app's callers; not the library's code.
package io.rong.imlib.model;

public abstract class MessageContent {
}
