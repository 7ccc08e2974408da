/*
 * Holds one int id assigned in a static block, so it isn't a compile-time constant.
 */
package app.res.lifecycle;

public final class ViewTreeLifecycleIds {
    public static final int view_tree_lifecycle_owner;
    
    static {
        view_tree_lifecycle_owner = 2131230900;
    }
}
