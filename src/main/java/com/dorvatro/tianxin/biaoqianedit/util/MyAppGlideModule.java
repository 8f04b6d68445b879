package com.dorvatro.tianxin.biaoqianedit.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * <p>描述：Glide 模块，生成本包的 GlideApp</p>
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
