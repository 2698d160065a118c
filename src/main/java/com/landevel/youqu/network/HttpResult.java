/*
 * Declares an empty public class HttpResult with no fields or methods.
 */
package com.landevel.youqu.network;

public class HttpResult {
}
