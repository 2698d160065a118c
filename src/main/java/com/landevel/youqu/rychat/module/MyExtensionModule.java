package com.landevel.youqu.rychat.module;

import io.rong.imkit.DefaultExtensionModule;

/**
 * 会话输入栏的扩展模块。BaseApplication 用它替换融云默认的 DefaultExtensionModule，
 * 沿用默认模块提供的全部内容。
 */
public class MyExtensionModule extends DefaultExtensionModule {
}
