/*
 * Resolves one constraint anchor's position directly, ahead of the linear solver, once the nodes
 * it depends on are resolved. Each node points at a target node with a margin. The connect methods
 * set that link and register this node with its target through addChild, and optionally with a
 * ProgressState that supplies a margin or match value. onActivate returns early unless every input
 * it needs has state 1. It then sets resolvedTarget and resolvedOffset according to the node's
 * type and calls activate, settling a center or match node together with its mate. addToSystem
 * later writes the result into a LinearSystem as an equality or a constraint.
 */
package com.belbevio.muse.desktop;

public class DependencyNode extends StateNode{


    // 1 direct, 2 center, 3 match, 4 chain, 5 barrier, otherwise unconnected
    int type = 0;

    DependencyNode target;
    /**
     * Offset added to the target's resolved offset for direct and match nodes; when
     * targetDimension is set, onActivate overwrites it with the scaled dimension.
     */
    float margin;

    /**
     * When set, onActivate waits until this state is 1 and then uses dimensionMultiplier times its
     * progress as the margin.
     */
    private ProgressState targetDimension = null;
    private int dimensionMultiplier = 1;

    /**
     * When set, supplies matchMultiplier in the same way, as matchDimensionMultiplier times its
     * progress.
     */
    private ProgressState matchDimension = null;
    private int matchDimensionMultiplier = 1;

    /**
     * Node this position is measured from once resolved; a direct node with no target uses itself,
     * and addToSystem treats null as an absolute position.
     */
    DependencyNode resolvedTarget;
    float resolvedOffset;
    float dimension;

    /**
     * Opposite anchor that center and match nodes resolve together with this one.
     */
    private DependencyNode mate;
    private float matchMultiplier;
    ConstraintAnchor owner;


    public DependencyNode(ConstraintAnchor owner) {

        this.owner = owner;
    }

    String typeName(int type) {
        if (type == 1) {
            return "DIRECT";
        } else if (type == 2) {
            return "CENTER";
        } else if (type == 3) {
            return "MATCH";
        } else if (type == 4) {
            return "CHAIN";
        } else if (type == 5) {
            return "BARRIER";
        }
        return "UNCONNECTED";
    }



    // state 1 means resolved
    @Override
    public void onActivate() {
        if(state== 1){
            return;
        }
        // Chain nodes are left to the solver and never resolve here.
        if (type == 4) {
            return;
        }

        // A pending dimension blocks resolution; the node stays unresolved until onActivate runs
        // again after that state reaches 1.
        if(targetDimension!=null){
            if(targetDimension.state!=1){
                return;
            }
            margin = dimensionMultiplier*targetDimension.progress;
        }
        if(matchDimension!=null){
            if(matchDimension.state!=1){
                return;
            }
            matchMultiplier = matchDimensionMultiplier*matchDimension.progress;
        }

        // Direct: offsets accumulate along the chain, e.g. a target resolved at 10 from its root
        // plus margin 5 gives 15 from the same root.
        if(type==1 && (target==null || target.state == 1)){
            if(target==null){
                resolvedTarget = this;
                resolvedOffset = margin;
            }
            else{
                resolvedTarget = target.resolvedTarget;
                resolvedOffset = target.resolvedOffset + margin;
            }
            activate();
        }
        else if (type==2 && target!=null && target.state == 1 && mate!=null && mate.target!=null && mate.target.state==1) {
            if(LinearSystem.getMetrics()!=null){
                LinearSystem.getMetrics().centerCount++;
            }
            resolvedTarget = target.resolvedTarget;
            mate.resolvedTarget = mate.target.resolvedTarget;
            // v1 starts as the gap between the two targets and is then reduced by the widget size
            // and both margins, leaving the free space that bias divides.
            float v1=0;
            if(this.matchMultiplier>0){
                 v1 = target.resolvedOffset - mate.target.resolvedOffset;
            }
            else{
                v1 = mate.target.resolvedOffset - target.resolvedOffset;
            }

            float bias=0;
            if(owner.type== ConstraintAnchor.Type.LEFT || owner.type == ConstraintAnchor.Type.RIGHT){
                v1 = v1 - owner.owner.getWidth();
                bias = owner.owner.horizontalBiasPercent;
            }
            else{
                v1 = v1 - owner.owner.getHeight();
                bias = owner.owner.verticalBiasPercent;
            }
            int margin1 = owner.getMarginValue();
            int margin2 = mate.owner.getMarginValue();
            // When both anchors share one target, the widget is centered with bias 0.5 and no
            // margins.
            if(owner.getTarget()==mate.owner.getTarget()){
                bias = 0.5f;
                margin2 = 0;
                margin1 = 0;
            }
            v1 = v1 - margin1 - margin2;
            // Example with matchMultiplier 0: targets at 0 and 100, width 20, margins 5 and 5 and
            // bias 0.5 give free space 70, so this node lands at 0+5+35=40 and the mate at
            // 100-5-35=60, which are 20 apart as the width requires.
            if(this.matchMultiplier > 0){
                mate.resolvedOffset = mate.target.resolvedOffset + margin2 + (v1*bias);
                this.resolvedOffset = target.resolvedOffset - margin1 - (v1*(1-bias));
            }
            else{
                this.resolvedOffset = target.resolvedOffset + margin1 + v1*bias;
                this.mate.resolvedOffset = mate.target.resolvedOffset - margin2 - v1*(1-bias);
            }
            this.activate();
            this.mate.activate();
        }
        else if (type==3 && target!=null && target.state == 1 && mate!=null && mate.target!=null && mate.target.state==1) {
            if(LinearSystem.getMetrics()!=null){
                LinearSystem.getMetrics().matchCount++;
            }
            resolvedTarget = target.resolvedTarget;
            mate.resolvedTarget = mate.target.resolvedTarget;
            resolvedOffset = target.resolvedOffset + margin;
            mate.resolvedOffset = mate.target.resolvedOffset+ mate.margin;
            this.activate();
            this.mate.activate();
        }
        else if(type==5){
            // Barrier resolution is handed to the owning widget.
            owner.owner.applyBarrier();
        }
    }


    /**
     * Sets the type and a plain margin; target must be non-null because it is asked to add this
     * node as a child.
     */
    public void connect(int type, DependencyNode target, int margin) {
        this.type = type;
        this.target = target;
        this.margin = margin;
        target.addChild(this);
    }


    /**
     * Offsets are truncated to int, so 40.7 becomes 40. With no resolved target the anchor's
     * variable is fixed to the offset; otherwise it is tied to the variable for the resolved
     * target's owner, with 6 as the last argument.
     */
    void addToSystem(LinearSystem system){
        SolverVariable var = owner.getSolverNode();
        if(resolvedTarget==null){
            system.addEquality(var, (int) resolvedOffset);
        }
        else{
            SolverVariable resolved = system.createObjectVariable(resolvedTarget.owner);
            system.addConstraint(var,resolved, (int) resolvedOffset, 6);
        }
    }
    /**
     * Relinks only when the state is 0 or when both the node and the offset differ from the
     * current ones; a node that is already resolved is deactivated before activate is called
     * again.
     */
    public void connectWithOffset(DependencyNode node, float v) {
        if(state== 0 || (this.resolvedTarget!=node && this.resolvedOffset!=v)) {
            this.resolvedTarget = node;
            this.resolvedOffset = v;
            if(this.state==1){
                deactivate();
            }
            activate();
        }
    }

    public void connectMargin(DependencyNode target, int margin) {
        this.target = target;
        this.margin = margin;
        target.addChild(this);
    }


    /**
     * The margin stays unset until onActivate reads the dimension: multiplier 2 and progress 50
     * give margin 100. This node is registered with both the horizontal node and the dimension.
     */
    public void connectDimension(DependencyNode horizontal, int value, ProgressState dimension){
        this.target = horizontal;
        horizontal.addChild(this);
        this.targetDimension = dimension;
        this.dimensionMultiplier = value;
        dimension.addDependent(this);
    }

    @Override
    public void reset() {
        // Clears links and results so the node can be reconnected; the multipliers go back to 1
        // and the type to unconnected.
        super.reset();
        this.target = null;
        this.margin = 0;
        this.targetDimension = null;
        this.dimensionMultiplier = 1;
        this.matchDimension = null;
        this.matchDimensionMultiplier = 1;
        this.resolvedTarget = null;
        this.resolvedOffset = 0;
        this.dimension = 0;
        this.mate = null;
        this.matchMultiplier = 0;
        this.type = 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The bias is stored as matchMultiplier; onActivate only tests whether it is above 0, and that
     * choice sets the direction of the center split.
     */
    public void setMatch(DependencyNode mate, float bias) {
        this.mate = mate;
        this.matchMultiplier = bias;
    }

    /**
     * matchMultiplier is filled in later, in onActivate, from the dimension's progress.
     */
    public void setMatchDimension(DependencyNode mate, int dimensionMultiplier, ProgressState dimension){
        this.mate = mate;
        this.matchDimension = dimension;
        this.matchDimensionMultiplier = dimensionMultiplier;
    }


    public float getResolvedOffset() {
        return resolvedOffset;
    }

    /**
     * Does nothing when the anchor has no target. Two anchors that target each other are both
     * marked as chain (type 4), which onActivate skips. Right and bottom margins are negated, so
     * margin 8 becomes -8 and places the anchor at a lower coordinate than its target.
     */
    public void connectToParent() {
        ConstraintAnchor tg = owner.getTarget();
        if(tg==null){
            return;
        }
        if(tg.getTarget()==owner){
            this.type = 4;
            tg.getSolverVariable().type = 4;
        }
        int margin = owner.getMarginValue();
        if(owner.type== ConstraintAnchor.Type.RIGHT || owner.type== ConstraintAnchor.Type.BOTTOM){
            margin = -margin;
        }
        connectMargin(tg.getSolverVariable(), margin);
    }


    @Override
    public String toString() {
        // A node resolved against itself prints only its offset; otherwise the resolved target is
        // printed as well.
        if(state==1){
            if(resolvedTarget==this){
                return "["+ owner +", RESOLVED: "+resolvedOffset+"] "+" type: "+typeName(type);
            }
            else {
                return "[" + owner + ", RESOLVED: " + resolvedTarget+":"+resolvedOffset + "] " + "type: "+typeName(type);

            }
        }
        return "{ " + owner + " UNRESOLVED} type: "+typeName(type);
    }
}
