/*
 * A tree node stamped with a time that holds two child lists, leaves and containers, which are
 * searched linearly by their integer type. Each finder returns the first child whose type matches,
 * or null when none does. toString prints the node's type name followed by both lists, and since
 * nested containers are TraceNodes, they render recursively.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class TraceNode extends TreeBase {
    public final long time;
    public final ArrayList leaves;
    public final ArrayList containers;

    public TraceNode(long time, int location) {
        super(location);
        this.time = time;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    public final TraceNode findContainer(int node) {
        ArrayList container = this.containers;
        int size = container.size();
        for (int i = 0; i < size; i++) {
            // Elements of containers must be TraceNode instances, and findLeaf likewise needs
            // TraceLeaf in leaves; anything else throws ClassCastException here.
            TraceNode container2 = (TraceNode) container.get(i);
            if (container2.type == node) {
                return container2;
            }
        }
        return null;
    }

    public final TraceLeaf findLeaf(int node) {
        ArrayList leafs = this.leaves;
        int size = leafs.size();
        for (int i = 0; i < size; i++) {
            TraceLeaf leaf = (TraceLeaf) leafs.get(i);
            if (leaf.type == node) {
                return leaf;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        return new StringBuilder(TreeBase.typeName(this.type)).append(" leaves: ").append(Arrays.toString(this.leaves.toArray())).append(" containers: ").append(Arrays.toString(this.containers.toArray())).toString();
    }
}
