package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Clickable span that forwards a click to its host as an action, passing its own span id so the
 * host can tell which span was tapped.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {

    public final AccessibilityNodeInfoCompat owner;
    public final int actionType;
    public final int spanId;

    /**
     * Creates a new clickable span.
     *
     * @param spanId The id of this span.
     * @param host The host that performs the action.
     * @param actionType The id of the action performed on click.
     */
    public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int actionType) {
        this.spanId = spanId;
        this.owner = host;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View view) {
        // A fresh Bundle per click, so the span id from one click never carries into the next.
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        owner.performAction(actionType, arguments);
    }
}
