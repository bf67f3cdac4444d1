/*
 * Keeps an ordered list of child widgets under a ConstraintWidget and forwards pool assignment,
 * size changes, resets and layout passes to them. addChild and removeChild keep each child's
 * parent link in step with the list, and findRoot walks those links upward. A layout pass uses
 * updateLayout for the direct children and updateTree to recurse into nested groups.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;

public
class GroupNode extends ConstraintWidget {
    /**
     * Insertion order is kept, and every forwarding loop visits children in that order.
     */
    protected ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override
    public void applyObjectPool(ObjectPool objectPool) {
        super.applyObjectPool(objectPool);
        int childCount = children.size();
        for (int i = 0; i < childCount; ++i) {
            children.get(i).applyObjectPool(objectPool);
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        int childCount = children.size();
        for (int i = 0; i < childCount; ++i) {
            // Children receive this node's draw position, not the w and h just passed in.
            children.get(i).onSizeChanged(getDrawX(), getDrawY());
        }
    }

    public void addChild(ConstraintWidget child) {
        children.add(child);
        // The child is appended before it is detached, so re-adding a child already in this group
        // moves it to the end: with [a, b], addChild(a) gives [a, b, a], removeChild drops the
        // first a to leave [b, a], and the parent is then set back to this. A current parent that
        // is not a GroupNode makes the cast throw ClassCastException.
        if (child.getParent() != null) ((GroupNode) child.getParent()).removeChild(child);
        child.setParent(this);
    }

    public void removeChild(ConstraintWidget child) {
        children.remove(child);
        // The parent link is cleared even when the child was not in the list.
        child.setParent((ConstraintWidget) null);
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    @Override
    public void updateLayout(){
        super.updateLayout();
        ArrayList<ConstraintWidget> containers = children;
        if(containers == null) return;
        final int N = containers.size();
        for(int i = 0; i < N; i ++){
            ConstraintWidget child = containers.get(i);
            child.onSizeChanged(getX(), getY());
            // Container children get the new position here but not a layout call.
            if(!(child instanceof ConstraintContainer)){
                child.updateLayout();
            }
        }
    }

    public void updateTree(){
        updateLayout();
        ArrayList<ConstraintWidget> containers = children;
        if(containers == null) return;
        final int N = containers.size();
        for(int i = 0; i < N; i ++){
            ConstraintWidget child = containers.get(i);
            // Only GroupNode children are recursed into, and each has already had onSizeChanged
            // from the updateLayout call above.
            if(child instanceof GroupNode) {
                ((GroupNode) child).updateTree();
            }
        }
    }

    public void clearChildren(){
        children.clear();
    }

    public ConstraintContainer findRoot(){
        ConstraintWidget parent = getParent();
        // Starts from this node only if it is a container, then is overwritten at every container
        // ancestor, so the outermost one wins; the result is null when there is none.
        ConstraintContainer root = (this instanceof ConstraintContainer ? (ConstraintContainer) this : null);
        while(parent != null){
            ConstraintWidget next = parent.getParent();
            if(parent instanceof ConstraintContainer){
                root = (ConstraintContainer) parent;
            }
            parent = next;
        }

        return root;
    }
}
