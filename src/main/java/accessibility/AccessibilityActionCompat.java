/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with an action id, an
 * optional ActionValidator and an optional handler class, and builds a table of standard actions
 * once when the class loads. The constructor either keeps the platform action object it is given
 * or creates one from the id and label, so platformAction is never null once construction
 * finishes. Equality and hashing use only that platform action, while getId and toString read it
 * back by casting it to AccessibilityAction. For newer actions the static block uses the platform
 * constant only when Build.VERSION.SDK_INT is high enough; otherwise it falls back to building one
 * from the matching android.R.id value.
 */
package accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {

	/**
	 * Typed as Object so it can hold whatever the static block passes, and cast to
	 * AccessibilityAction wherever it is read.
	 */
	public final Object platformAction;

	/**
	 * The handler class given as resultHandler; null for every action built without one.
	 */
	public final Class<?> resultClass;

	/**
	 * The id this wrapper was built with; toString names the action from this value, not from
	 * platformAction.
	 */
	public final int actionId;

	/**
	 * Stored as given; the one- and two-argument constructors always leave it null.
	 */
	public final ActionValidator validator;

	/**
	 * Builds a plain action with no label, validator or handler, so the full constructor creates
	 * the platform action from the id alone.
	 */
	public AccessibilityActionCompat(int actionId) {
        this(null, actionId, null, null, null);
	}

	/**
	 * Same as the one-argument form but records a handler class, for example ChangeHandler for ids
	 * 256 and 512 below.
	 */
	public AccessibilityActionCompat(int actionId, Class<?> resultHandler) {
        this(null, actionId, null, null, resultHandler);
	}

	/**
	 * When platformAction is null, a new AccessibilityAction is made from actionId and label, so
	 * the label only takes effect on that path; a supplied platform action is kept and the label
	 * is ignored.
	 */
	public AccessibilityActionCompat(
			Object platformAction,
			int actionId,
			String label,
			ActionValidator validator,
			Class<?> resultHandler) {
		this.actionId = actionId;
        this.validator = validator;
		if (platformAction == null) {
			this.platformAction =
					new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
		} else {
            this.platformAction = platformAction;
		}
		this.resultClass = resultHandler;
	}

	/**
	 * Returns the platform action's own id, which matches actionId when the constructor built the
	 * platform action; a supplied one reports whatever id it carries.
	 */
	public int getId() {
		return ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getId();
	}

	/**
	 * Two wrappers are equal when their platform actions are equal or both null; actionId,
	 * validator and resultClass play no part, so wrappers that differ only in those compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!(o instanceof AccessibilityActionCompat)) {
			return false;
		}
		AccessibilityActionCompat that = ((AccessibilityActionCompat) o);
        Object thatPlatformAction = that.platformAction;
        if (platformAction == null) {
			if (thatPlatformAction != null) {
				return false;
			}
		} else if (!platformAction.equals(thatPlatformAction)) {
			return false;
        }
		return true;
	}

	/**
	 * Consistent with equals: it hashes only platformAction, using 0 for null.
	 */
	@Override
	public int hashCode() {
        return platformAction != null ? platformAction.hashCode() : 0;
	}

	/**
	 * Produces the prefix followed by the symbolic name for actionId; an ACTION_UNKNOWN action
	 * whose platform label is Share prints as "AccessibilityActionCompat: Share".
	 */
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("AccessibilityActionCompat: ");
		String actionName = NodeInfoWrapper.actionSymbolicName(actionId);
		// Unknown actions are shown by their label when one is set
		if (actionName.equals("ACTION_UNKNOWN")
                && ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getLabel() != null) {
            actionName = ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getLabel().toString();
		}
		stringBuilder.append(actionName);
		return stringBuilder.toString();
	}

	/**
	 * Named constants for the actions other code refers to directly; each is assigned exactly once
	 * in the static block below.
	 */
	public static final AccessibilityActionCompat ACTION_CLICK;

	public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;

	public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;

	public static final AccessibilityActionCompat ACTION_EXPAND;

	public static final AccessibilityActionCompat ACTION_COLLAPSE;

	public static final AccessibilityActionCompat ACTION_DISMISS;

	public static final AccessibilityActionCompat ACTION_SCROLL_UP;

	public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;

	static {
		// Standard actions by their platform action ids
		new AccessibilityActionCompat(1);
		// Each standard id is a single bit, doubling from 1 up to 2097152 (2 to the 21st), so no
		// two of them overlap.
		new AccessibilityActionCompat(2);
		new AccessibilityActionCompat(4);
		new AccessibilityActionCompat(8);
		ACTION_CLICK = new AccessibilityActionCompat(16);
		new AccessibilityActionCompat(32);
		new AccessibilityActionCompat(64);
		new AccessibilityActionCompat(128);
		// Ids 256 and 512 carry ChangeHandler and 1024 and 2048 carry HtmlElementHandler; the
		// class passed becomes resultClass.
		new AccessibilityActionCompat(256, ChangeHandler.class);
		new AccessibilityActionCompat(512, ChangeHandler.class);
		new AccessibilityActionCompat(1024, HtmlElementHandler.class);
		new AccessibilityActionCompat(2048, HtmlElementHandler.class);
		ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(4096);
		ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
		new AccessibilityActionCompat(16384);
		new AccessibilityActionCompat(32768);
		new AccessibilityActionCompat(65536);
		new AccessibilityActionCompat(131072, SelectionHandler.class);
		ACTION_EXPAND = new AccessibilityActionCompat(262144);
		ACTION_COLLAPSE = new AccessibilityActionCompat(524288);
		ACTION_DISMISS = new AccessibilityActionCompat(1048576);
		new AccessibilityActionCompat(2097152, SetTextHandler.class);
		// Read once and reused by every version check below.
		int sdkInt = Build.VERSION.SDK_INT;
		// From here on each entry passes a platform action object plus an android.R.id value as
		// actionId, so the platform object is kept and actionId is stored alongside it rather than
		// used to build one.
		new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
				android.R.id.accessibilityActionShowOnScreen, null, null, null);
		new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
				android.R.id.accessibilityActionScrollToPosition, null, null, ScrollToPositionHandler.class);
		ACTION_SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
				android.R.id.accessibilityActionScrollUp, null, null, null);
		new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
				android.R.id.accessibilityActionScrollLeft, null, null, null);
		ACTION_SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
				android.R.id.accessibilityActionScrollDown, null, null, null);
		new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
				android.R.id.accessibilityActionScrollRight, null, null, null);
		// Always null, so below API 34 the scroll-in-direction entry takes the constructor's
		// fallback path.
		AccessibilityNodeInfo.AccessibilityAction missingAction = null;
		// On API 28 or lower the page actions pass null, so each is rebuilt as new
		// AccessibilityAction(android.R.id.accessibilityActionPageUp, null) and so on, with no
		// label; from API 29 the platform's own constant is used.
		new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
				android.R.id.accessibilityActionPageUp, null, null, null);
		new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
				android.R.id.accessibilityActionPageDown, null, null, null);
		new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
				android.R.id.accessibilityActionPageLeft, null, null, null);
		new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
				android.R.id.accessibilityActionPageRight, null, null, null);
		new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
				android.R.id.accessibilityActionContextClick, null, null, null);
		new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
				android.R.id.accessibilityActionSetProgress, null, null, SetProgressHandler.class);
		// The other gated entries follow the same rule at their own levels: 26 for move window, 28
		// for tooltips, 30 for press-and-hold and IME enter, 32 for drag, and 33 for text
		// suggestions.
		new AccessibilityActionCompat(sdkInt >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
				android.R.id.accessibilityActionMoveWindow, null, null, MoveWindowHandler.class);
		new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
				android.R.id.accessibilityActionShowTooltip, null, null, null);
		new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
				android.R.id.accessibilityActionHideTooltip, null, null, null);
		new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
				android.R.id.accessibilityActionPressAndHold, null, null, null);
		new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
				android.R.id.accessibilityActionImeEnter, null, null, null);
		new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
				android.R.id.accessibilityActionDragStart, null, null, null);
		new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
				android.R.id.accessibilityActionDragDrop, null, null, null);
		new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
				android.R.id.accessibilityActionDragCancel, null, null, null);
		new AccessibilityActionCompat(sdkInt >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
				android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
		// The platform action comes from ScrollInDirectionAction.create() only from API 34.
		new AccessibilityActionCompat(sdkInt >= 34 ? ScrollInDirectionAction.create() : missingAction,
				android.R.id.accessibilityActionScrollInDirection, null, null, null);
	}
}
