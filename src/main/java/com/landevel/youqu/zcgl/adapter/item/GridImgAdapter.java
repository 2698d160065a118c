/*
 * Declares an empty class with no fields or methods.
 */
package com.landevel.youqu.zcgl.adapter.item;

public class GridImgAdapter {
}
