/*
 * Holds one int id assigned in a static block, so it isn't a compile-time constant.
 */
package app.res.viewmodel;

public final class ViewTreeViewModelIds {
    public static final int view_tree_view_model_store_owner;
    
    static {
        view_tree_view_model_store_owner = 2131230903;
    }
}
