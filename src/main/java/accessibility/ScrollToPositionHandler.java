package accessibility;

/**
 * Result handler class kept by AccessibilityActionCompat for the actions that carry arguments.
 */
public final class ScrollToPositionHandler {
}
