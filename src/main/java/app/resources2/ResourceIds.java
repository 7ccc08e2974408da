/*
 * Holds one fixed integer id as a public compile-time constant.
 */
package app.resources2;

public final class ResourceIds {
    public static final int view_tree_saved_state_registry_owner = 2131230902;
}
