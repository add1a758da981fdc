/*
 * Only a static accessor: the private constructor blocks instances, and each call returns the same
 * platform constant.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The scroll-in-direction action, which the platform has from API 34.
 */
public final class ScrollInDirectionAction {
    private ScrollInDirectionAction() {
    }

    public static AccessibilityNodeInfo.AccessibilityAction create() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
