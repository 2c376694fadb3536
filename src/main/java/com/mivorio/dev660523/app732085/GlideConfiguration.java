package com.mivorio.dev660523.app732085;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    public GlideConfiguration()
    {
    }

    @Override
    public final void a(GlideBuilder builder)
    {
        // Decoded images use the full 32-bit ARGB_8888 format rather than the smaller default.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }

}
