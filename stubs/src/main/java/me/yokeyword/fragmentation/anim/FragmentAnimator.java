// Stand-in for Fragmentation (me.yokeyword.fragmentation.anim): the four transition animations of a fragment.
package me.yokeyword.fragmentation.anim;

/**
 * Unlike the library's class, this one is not Parcelable and has no setters.
 */
public class FragmentAnimator {
    final int enter;
    final int exit;
    final int popEnter;
    final int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
