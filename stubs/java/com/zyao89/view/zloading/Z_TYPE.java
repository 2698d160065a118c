// Stand-in for ZLoading (com.zyao89.view.zloading): the kinds of loading animation this app asks for;
// written from this app's callers; not the library's code.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    /** A single spinning circle. */
    SINGLE_CIRCLE
}
