/*
 * Serves virtual accessibility nodes by forwarding each platform callback, keyed by virtual view
 * id, to a NodeHost, then unwrapping the NodeInfoWrapper it returns; when the host has no node,
 * null is passed through.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import node.NodeHost;

import java.util.List;

public class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {

	public final NodeHost host;

	public AccessibilityNodeProviderAdapter(NodeHost host) {
		this.host = host;
	}

	@Override
	public final AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
		NodeInfoWrapper j = host.createNode(i);
		return j == null ? null : j.info;
	}

	@Override
	public final List findAccessibilityNodeInfosByText(String s, int i) {
		// Only dereferences host, so a null host throws NullPointerException; the text search
		// itself always answers null.
		host.getClass();
		return null;
	}

	@Override
	public final AccessibilityNodeInfo findFocus(int i) {
		NodeInfoWrapper j = host.findFocusedNode(i);
		return j == null ? null : j.info;
	}

	@Override
	public final boolean performAction(int i, int j, Bundle bundle) {
		return host.performNodeAction(i, j, bundle);
	}
}
