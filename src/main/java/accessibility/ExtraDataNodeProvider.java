/*
 * A provider variant whose extra-data hook leaves the node info and bundle untouched; it only
 * dereferences host, so a null host throws there.
 */
package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import node.NodeHost;

public final class ExtraDataNodeProvider extends AccessibilityNodeProviderAdapter {

	public ExtraDataNodeProvider(NodeHost host) {
		super(host);
	}

	@Override
	public final void addExtraDataToAccessibilityNodeInfo(
			int virtualViewId,
			AccessibilityNodeInfo info,
			String extraDataKey,
			Bundle args) {
		host.getClass();
	}
}
