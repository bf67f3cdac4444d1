// Stand-in for Fragmentation (me.yokeyword.fragmentation): the type of a fragment that the stack host starts.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    /** Launch mode: start a new instance on top. */
    int STANDARD = 0;
    /** Launch mode: an instance of the class already in the stack is brought back by popping those above it. */
    int SINGLETASK = 2;

    /** Back key for this fragment; true when it was consumed. */
    boolean onBackPressedSupport();

    /** Animations used when this fragment is started or popped; null for none. */
    FragmentAnimator onCreateFragmentAnimator();
}
