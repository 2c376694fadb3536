package com.mivorio.dev660523.app732085;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    public GlideConfiguration()
    {
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder)
    {
        // Decoded images use the full 32-bit ARGB_8888 format rather than the smaller default.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide)
    {
        // No components of its own: the module only sets the decode format.
    }
}
