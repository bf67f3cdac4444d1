package com.pelmezo.ktv.thunderextension.tvlayer.draw.model;

/** An element drawn inside a rectangle; usable as the ground of a text. */
public abstract class AbsBoundedBean extends DrawCommonBean {
}
