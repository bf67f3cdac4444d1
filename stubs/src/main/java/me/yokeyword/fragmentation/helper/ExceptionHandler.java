// Stand-in for Fragmentation (me.yokeyword.fragmentation.helper): receives a failed fragment transaction.
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
