/*
 * Action mode drawn in a given ActionBarContextView. Title, subtitle, custom view and
 * title-optional changes are passed on to that view, and menu events are relayed to the owner's
 * callback. The menu is built in the constructor and registers this object as its callback, so
 * item selections arrive in onMenuItemSelected and mode changes in onMenuModeChange.
 */
package ui.actionbar;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class StandaloneActionMode extends ActionMode implements MenuBuilder.Callback {

    public Context mContext;
    public ActionBarContextView mContextView;
    public ActionMode.ActionModeCallback mCallback;
    public boolean mFinished;
    public boolean mFocusable;

    public MenuBuilder mMenu;

    public WeakReference<View> mCustomView;

    public StandaloneActionMode(Context context, ActionBarContextView view,
                                ActionMode.ActionModeCallback callback, boolean isFocusable) {
        mContext = context;
        mContextView = view;
        mCallback = callback;
        // The menu uses the bar view's own context for its theme. Show-as-action 1 is
        // MenuItem.SHOW_AS_ACTION_IF_ROOM, so items go on the bar when there is space.
        mMenu = new MenuBuilder(view.getContext()).setDefaultShowAsAction(1);
        mMenu.setCallback(this);
        mFocusable = isFocusable;
    }

    @Override
    public void setCustomView(View view) {
        mContextView.setCustomView(view);
        // A weak reference, so the mode does not keep the view alive. getCustomView returns null
        // once the view has been collected or cleared.
        mCustomView = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setTitleOptional(boolean titleOptional) {
        // Updates both the base flag and the bar, so isTitleOptional and isBarTitleOptional agree
        // after this call.
        super.setTitleOptional(titleOptional);
        mContextView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean isBarTitleOptional() {
        return mContextView.isTitleOptional();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        mContextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        mContextView.setTitle(title);
    }

    @Override
    public void setSubtitleRes(int resId) {
        // Resolves the string through mContext, then goes through setSubtitle so that any override
        // of it still applies.
        setSubtitle(mContext.getString(resId));
    }

    @Override
    public void setTitleRes(int resId) {
        setTitle(mContext.getString(resId));
    }

    @Override
    public View getCustomView() {
        return mCustomView != null ? mCustomView.get() : null;
    }

    @Override
    public Menu getMenu() {
        return mMenu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Creates a new inflater on every call, bound to the bar's context.
        return new SupportMenuInflater(mContextView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return mContextView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return mContextView.getTitle();
    }

    @Override
    public void finish() {
        // finish notifies the callback at most once. mFinished is never reset, so a finished mode
        // cannot be reused.
        if (mFinished) {
            return;
        }
        mFinished = true;
        mCallback.onDestroyActionMode(this);
    }

    @Override
    public void invalidate() {
        // Runs the callback's prepare step again on the same menu. Its return value is ignored.
        mCallback.onPrepareActionMode(this, mMenu);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Prepares the menu again first, so the overflow menu opens with items the callback has
        // updated.
        invalidate();
        mContextView.showOverflowMenu();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returns the callback's answer, which tells MenuBuilder whether the click was handled.
        return mCallback.onActionItemClicked(this, item);
    }
}
