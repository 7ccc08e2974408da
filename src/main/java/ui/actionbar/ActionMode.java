/*
 * Abstract contextual action mode. Subclasses supply the title, subtitle, custom view and menu
 * handling, while this base keeps a caller-owned tag and a title-optional flag. ActionModeCallback
 * is how the owner creates and prepares the mode's menu, handles clicks on its items, and is told
 * when the mode is destroyed.
 */
package ui.actionbar;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {

    public interface ActionModeCallback {
        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        void onDestroyActionMode(ActionMode mode);
    }

    /**
     * Any object the caller attaches. This class only stores it and hands it back.
     */
    public Object mTag;
    /**
     * The requested title-optional state. isBarTitleOptional reports what the bar itself holds,
     * which a subclass may keep separately.
     */
    public boolean mTitleOptional;

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitleRes(int resId);

    public abstract void setTitleRes(int resId);

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void finish();

    public abstract void invalidate();

    public abstract boolean isBarTitleOptional();

    /**
     * 取得
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * 設定
     *
     * @param tag オブジェクト
     */
    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * タイトルオプションの利用フラグ
     */
    public boolean isTitleOptional() {
        return mTitleOptional;
    }

    /**
     * タイトルオプションの設定
     */
    public void setTitleOptional(boolean titleOptional) {
        mTitleOptional = titleOptional;
    }
}
