/*
 * A node with an active or unknown state and a set of children: activate marks only this node and
 * calls onActivate on each direct child, while deactivate resets state down the whole subtree.
 */
package com.belbevio.muse.desktop;

import java.util.HashSet;

public class StateNode {

  HashSet<StateNode> children = new HashSet<>(2);

  int state = STATE_UNKNOWN;

  private static final int STATE_UNKNOWN = 0;

  private static final int STATE_ACTIVATE = 1;

  public void onActivate() {

  }

  public void addChild(StateNode child) {
    this.children.add(child);
  }

  public void reset() {
    state = STATE_UNKNOWN;
    children.clear();
  }

  public void deactivate() {
    state = STATE_UNKNOWN;
    for (StateNode child : children) {
      child.deactivate();
    }
  }

  public void activate() {
    state = STATE_ACTIVATE;
    for (StateNode child : children) {
      child.onActivate();
    }
  }

  public boolean isActive() {
    return state == STATE_ACTIVATE;
  }
}
