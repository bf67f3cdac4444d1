/*
 * Subclass of ap whose O00000o runs the inherited step, then decrements the argument's O0000Oo0.
 */
package com.belbevio.muse.desktop;

public class ar extends ap {
    public ar(aq poolVariables) {
        super(poolVariables);
    }

    @Override
    public void O00000o(av variable) {
        super.O00000o(variable);
        variable.O0000Oo0--;
    }
}
