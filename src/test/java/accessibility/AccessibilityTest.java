/*
 * Checks the accessibility and back helpers through the calls their callers make: action ids,
 * equality and names, a node provider that passes each call to its NodeHost, overlay back
 * priority, and the dropdown icon's accessibility importance under touch exploration.
 */
package accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AutoCompleteTextView;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import back.BackCallback;
import dropdown.DropdownState;
import host.ViewHost;
import node.NodeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The accessibility helpers, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {

    @Test
    public void standardActionsHaveIdsEqualityAndNames() {
        assertEquals(AccessibilityNodeInfo.ACTION_CLICK, AccessibilityActionCompat.ACTION_CLICK.getId());
        AccessibilityActionCompat click = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK);
        // A new action built from the same id equals the shared constant and hashes alike, so
        // equality goes by id.
        assertEquals(AccessibilityActionCompat.ACTION_CLICK, click);
        assertEquals(AccessibilityActionCompat.ACTION_CLICK.hashCode(), click.hashCode());
        assertNotEquals(AccessibilityActionCompat.ACTION_SCROLL_FORWARD, click);
        // toString puts the class name before the constant name, and does so for resource-id
        // actions such as ACTION_SCROLL_UP too.
        assertEquals("AccessibilityActionCompat: ACTION_CLICK", click.toString());
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_UP", AccessibilityActionCompat.ACTION_SCROLL_UP.toString());
        // A label, when given, is printed instead of a constant name.
        assertEquals("AccessibilityActionCompat: Play", new AccessibilityActionCompat(null, 0x7f080001, "Play", null, null).toString());
        // With no label and an id that no table knows, the name falls back to ACTION_UNKNOWN.
        assertEquals("AccessibilityActionCompat: ACTION_UNKNOWN", new AccessibilityActionCompat(0x7f080002).toString());
    }

    @Test
    public void nodeProviderForwardsToItsHost() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        int[] performed = new int[2];
        // The host serves a node only for id 1 and records the last action it performs.
        ExtraDataNodeProvider provider = new ExtraDataNodeProvider(new NodeHost() {
            public NodeInfoWrapper createNode(int id) {
                return id == 1 ? new NodeInfoWrapper(node) : null;
            }

            public NodeInfoWrapper findFocusedNode(int focus) {
                return new NodeInfoWrapper(node);
            }

            public boolean performNodeAction(int id, int action, Bundle arguments) {
                performed[0] = id;
                performed[1] = action;
                return true;
            }
        });
        // The provider unwraps the host's wrapper and returns the very node inside it; a null
        // wrapper becomes a null node.
        assertSame(node, provider.createAccessibilityNodeInfo(1));
        assertNull(provider.createAccessibilityNodeInfo(2));
        assertSame(node, provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
        // Id, action and result pass through unchanged, even with a null argument bundle.
        assertTrue(provider.performAction(3, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertEquals(3, performed[0]);
        assertEquals(AccessibilityNodeInfo.ACTION_CLICK, performed[1]);
    }

    @Test
    public void backCallbackRegistersAtOverlayPriority() {
        // Starts at -1, so the check below fails if the dispatcher is never called.
        int[] priority = {-1};
        BackCallback callback = () -> { };
        OnBackInvokedDispatcher dispatcher = new OnBackInvokedDispatcher() {
            public void registerOnBackInvokedCallback(int given, OnBackInvokedCallback registered) {
                assertSame(callback, registered);
                priority[0] = given;
            }

            public void unregisterOnBackInvokedCallback(OnBackInvokedCallback registered) {
            }
        };
        BackCallbackCompat.registerCallback(dispatcher, callback);
        // Overlay priority is higher than the default, so this callback runs ahead of callbacks
        // registered at default priority.
        assertEquals(OnBackInvokedDispatcher.PRIORITY_OVERLAY, priority[0]);
        // A callback already of this type comes back as it is.
        assertSame(callback, BackCallbackCompat.asBackCallback(callback));
    }

    @Test
    public void touchExplorationHidesTheDropdownIconOnlyForAFixedList() {
        DropdownState state = new DropdownState();
        state.autoCompleteTextView = new AutoCompleteTextView(RuntimeEnvironment.getApplication());
        state.iconView = new View(RuntimeEnvironment.getApplication());
        ViewHost host = new ViewHost();
        host.target = state;
        TouchExplorationListener listener = new TouchExplorationListener(host);
        // Equality goes by the host each listener holds: two listeners over one host are equal.
        assertEquals(new TouchExplorationListener(host), listener);

        // A fresh field still has a key listener, so it is editable and the icon stays AUTO.
        listener.onTouchExplorationStateChanged(true);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, state.iconView.getImportantForAccessibility());

        // Without a key listener the field only picks from its list. Touch exploration then hides
        // the icon, and turning exploration off marks the icon YES rather than returning it to
        // AUTO.
        state.autoCompleteTextView.setKeyListener(null);
        listener.onTouchExplorationStateChanged(true);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, state.iconView.getImportantForAccessibility());
        listener.onTouchExplorationStateChanged(false);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, state.iconView.getImportantForAccessibility());
    }
}
