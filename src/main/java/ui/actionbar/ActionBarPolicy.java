/*
 * Works out action-bar layout values from the given Context: the screen configuration, display
 * metrics, the appcompat dimension and boolean resources, and the styled ActionBar attributes.
 * Every method reads the context again on each call and caches nothing, so results follow the
 * current configuration, such as after a rotation.
 */
package ui.actionbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.appcompat.R;

import app.resources.AttrIds;

public class ActionBarPolicy {

    public Context context;

    public ActionBarPolicy(Context app) {
        context = app;
    }

    public static ActionBarPolicy create(Context app) {
        return new ActionBarPolicy(app);
    }

    public int getTabMaxWidth() {
        return context.getResources().getDimensionPixelSize(
                R.dimen.abc_action_bar_stacked_tab_max_width);
    }

    /**
     * 14 is the Android API level the app declares as its target in the manifest.
     */
    public boolean isTargetSdkBelow14() {
        return context.getApplicationInfo().targetSdkVersion < 14;
    }

    /**
     * Integer division rounds down, so a width of 1081 pixels gives 540.
     */
    public int getHalfScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * パネル最大値
     */
    public int getScreenSizeBucket() {
        Configuration config = context.getResources().getConfiguration();
        int width = config.screenWidthDp;
        int height = config.screenHeightDp;

        // Buckets are tested from largest to smallest and are based on dp. For example, width 800
        // gives 5, width 540 gives 4, width 320 gives 2, and width 400 with a smallest width of
        // 400 falls through to 3.
        if (config.smallestScreenWidthDp > 600 || width > 600
                || (width > 960 && height > 720)
                || (width > 720 && height > 960)) {
            return 5;
        } else if (width >= 500 || (width > 640 && height > 480)
                || (width > 480 && height > 640)) {
            return 4;
        } else if (width < 360) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * パネルサイズ
     */
    public int getActionBarHeight() {
        // Reads the height from the theme's action bar style. If the style sets no height, the
        // result is 0.
        TypedArray a = context.obtainStyledAttributes(null,
                R.styleable.ActionBar, AttrIds.actionBarStyle, 0);

        int height = a.getLayoutDimension(R.styleable.ActionBar_height, 0);
        final Resources res = context.getResources();
        // When tabs are stacked rather than embedded, the height is capped at the stacked maximum
        // from the resources.
        if (!shouldEmbedTabs()) {
            int maxHeight = res.getDimensionPixelSize(
                    R.dimen.abc_action_bar_stacked_max_height);

            height = Math.min(height, maxHeight);
        }

        // The TypedArray must be recycled, and only after the height has been read, because it
        // can't be used once recycled.
        a.recycle();
        return height;
    }

    /**
     * タブの項目を横方向に押し付けるか
     */
    public boolean shouldEmbedTabs() {
        return context.getResources().getBoolean(
                R.bool.abc_action_bar_embed_tabs);
    }

    /**
     * Returns true whatever the configuration or the context.
     */
    public boolean isSplitActionBarEnabled() {
        return true;
    }
}
