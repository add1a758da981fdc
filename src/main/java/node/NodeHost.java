/*
 * Three calls a node provider forwards to, keyed by a virtual view id or a focus type.
 */
package node;

import android.os.Bundle;

import accessibility.NodeInfoWrapper;

/**
 * The view that owns virtual accessibility nodes; handed in by the provider's caller.
 */
public interface NodeHost {
    NodeInfoWrapper createNode(int virtualViewId);

    NodeInfoWrapper findFocusedNode(int focus);

    boolean performNodeAction(int virtualViewId, int action, Bundle arguments);
}
