package accessibility;

/**
 * Checks whether an action may be performed; handed in by the caller that builds the action.
 */
public interface ActionValidator {
}
