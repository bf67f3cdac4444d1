/*
 * Each instance starts with two au.b objects built with 256 and an av array of 32 null slots.
 */
package com.belbevio.muse.desktop;

public class aq {
    au.a<ap> O000000o;
    au.a<av> O00000Oo;
    av[] O00000o0;

    {
        O000000o = new au.b<>(256);
        O00000Oo = new au.b<>(256);
        O00000o0 = new av[32];
    }
}
