/*
 * A base ViewGroup for action-bar-style views that picks a popup-themed context, offers helpers to
 * measure children and lay them out left-to-right or right-to-left, and fades itself in or out.
 * The field currentAnimation is shared by animateToVisibility, setVisibility,
 * getAnimatedVisibility and the inner listener. bindAnimation records the running fade, and a
 * normal end clears it and applies the target visibility. Touch and hover events are always
 * reported as handled.
 */
package appcompat.abs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import app.resources.AttrIds;

public abstract class AbstractActionBarView extends ViewGroup {
    /**
     * The theme-wrapped context used for popups, or the constructor's context when the popup theme
     * attribute does not resolve to a resource.
     */
    public final Context context;
    public ActionMenuView actionMenuView;

    /**
     * Loaded from the ActionBar height style attribute on each configuration change.
     */
    public int contentHeight;
    /**
     * True while the rest of a gesture is being swallowed because super declined its DOWN event.
     */
    public boolean touchPending;
    public BaseMenuPresenter actionMenuPresenter;
    /**
     * Non-null while a fade started by animateToVisibility has not ended normally.
     */
    public ViewPropertyAnimatorCompat currentAnimation;
    public final VisibilityListener animListener = new VisibilityListener();
    public boolean hoverPending;

    public AbstractActionBarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AbstractActionBarView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedValue outValue = new TypedValue();
        // If the attribute is missing or resolves to resource id 0, the given context is kept
        // unchanged.
        if (context.getTheme().resolveAttribute(AttrIds.actionBarPopupTheme, outValue, true)
                 && outValue.resourceId != 0)
            this.context = new ContextThemeWrapper(context, outValue.resourceId);
        else
            this.context = context;
    }

    /**
     * Measures the child with at most availableWidth and returns the width left after the child
     * and spacing, never below 0. For example, available 100, child 70 and spacing 40 gives max(0,
     * -10) = 0.
     */
    public int measureChild(View child, int availableWidth, int heightMeasureSpec, int spacing) {
        child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
        return Math.max(0, availableWidth - child.getMeasuredWidth() - spacing);
    }

    /**
     * Adds half the gap between bottom and the child height to top, e.g. top 10, bottom 56 and
     * child 40 gives 18. When reverse is set the child ends at position. The returned width is
     * negated so callers can add it to position in either direction.
     */
    public int positionChild(View child, int position, int top, int bottom, boolean reverse) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int adjustedTop = top + (bottom - childHeight) / 2;
        if (reverse)
            child.layout(position - childWidth, adjustedTop, position, adjustedTop + childHeight);
        else
            child.layout(position, adjustedTop, position + childWidth, adjustedTop + childHeight);
        if (reverse)
            childWidth = -childWidth;
        return childWidth;
    }

    /**
     * Cancels any running fade first; its cancelled flag makes that fade's end callback do
     * nothing. A fade-in starts from alpha 0 if the view is not yet visible. The listener shows
     * the view when the fade starts and applies the target visibility when it ends.
     */
    public ViewPropertyAnimatorCompat animateToVisibility(int visibility, long duration) {
        if (currentAnimation != null)
            currentAnimation.cancel();
        if (visibility == VISIBLE) {
            if (getVisibility() != VISIBLE)
                setAlpha(0f);
            ViewPropertyAnimatorCompat anim = ViewCompat.animate(this).alpha(1f);
            anim.setDuration(duration);
            anim.setListener(animListener.bindAnimation(anim, visibility));
            return anim;
        }
        ViewPropertyAnimatorCompat anim = ViewCompat.animate(this).alpha(0f);
        anim.setDuration(duration);
        anim.setListener(animListener.bindAnimation(anim, visibility));
        return anim;
    }

    /**
     * During a fade this reports the target, e.g. GONE during a fade-out while the view is still
     * VISIBLE.
     */
    public int getAnimatedVisibility() {
        return currentAnimation != null ? animListener.targetVisibility : getVisibility();
    }

    /**
     * Moves position forward, or backward when reverse is set, e.g. (50, 20, true) gives 30.
     */
    public static int adjustByDirection(int position, int delta, boolean reverse) {
        return reverse ? position - delta : position + delta;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Reads the height from the default actionBarStyle in the new configuration; a missing
        // value yields 0.
        TypedArray a = getContext().obtainStyledAttributes(
                null,
                R.styleable.ActionBar, AttrIds.actionBarStyle, 0);
        setContentHeight(a.getLayoutDimension(R.styleable.ActionBar_height, 0));
        a.recycle();
        // appcompat's ActionMenuPresenter is package-private; through its public base the menu
        // view is rebuilt for the new configuration.
        if (actionMenuPresenter != null)
            actionMenuPresenter.updateMenuView(true);
    }

    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        // Mirrors onTouchEvent: if super declines HOVER_ENTER, hover events are swallowed until
        // HOVER_EXIT or CANCEL.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER)
            hoverPending = false;
        if (!hoverPending) {
            boolean handled = super.onHoverEvent(ev);
            if (action == MotionEvent.ACTION_HOVER_ENTER && !handled)
                hoverPending = true;
        }
        if (action == MotionEvent.ACTION_HOVER_EXIT ||
                action == MotionEvent.ACTION_CANCEL) hoverPending = false;
        // Claim all hover events that pass through here
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // If the default handling declines the DOWN event, the rest of the
        // gesture is swallowed without being passed on.
        if (action == MotionEvent.ACTION_DOWN)
            touchPending = false;
        if (!touchPending) {
            boolean handled = super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN && !handled)
                touchPending = true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            touchPending = false;
        // Claim all touches that pass through here
        return true;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * Requests layout so the new height takes effect.
     */
    public void setContentHeight(int h) {
        contentHeight = h;
        requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a real change is applied, and it cancels any running fade so the fade's end
        // callback cannot overwrite this value.
        if (visibility != getVisibility()) {
            if (currentAnimation != null) {
                currentAnimation.cancel();
            }
            super.setVisibility(visibility);
        }
    }

    /**
     * One instance is reused for every fade; bindAnimation resets the animation and target it
     * refers to.
     */
    public class VisibilityListener implements ViewPropertyAnimatorListener {
        public boolean cancelled = false;
        public int targetVisibility;

        @Override
        public void onAnimationStart(View view) {
            // Calls the superclass directly, because the override would cancel the animation that
            // is starting.
            AbstractActionBarView.super.setVisibility(View.VISIBLE);
            cancelled = false;
        }

        @Override
        public void onAnimationEnd(View view) {
            // A cancelled fade neither clears currentAnimation nor applies its target visibility.
            if (cancelled) return;
            AbstractActionBarView.this.currentAnimation = null;
             AbstractActionBarView.super.setVisibility(targetVisibility);
        }

        @Override
        public void onAnimationCancel(View view) {
            cancelled = true;
        }

        /**
         * Returns this so the call can be passed straight to setListener.
         */
        public VisibilityListener bindAnimation(ViewPropertyAnimatorCompat anim, int visibility) {
            currentAnimation = anim;
            targetVisibility = visibility;
            return this;
        }
    }

}
