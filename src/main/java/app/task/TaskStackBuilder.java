/*
 * Builds an ordered list of intents that becomes a synthetic back stack, then launches them
 * together. addParentStack and addComponentParents walk parent-activity metadata through NavUtils
 * and insert each ancestor, root first, before the target intent is appended. startActivities then
 * starts the whole list as a fresh task. All methods share one mutable intents list, so the order
 * of calls decides the order of the stack.
 */
package app.task;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

public final class TaskStackBuilder implements Iterable<Intent> {
    public final Context context;
    public final ArrayList<Intent> intents = new ArrayList<>();

    public interface ParentIntentProvider {
        Intent getParentIntent();
    }

    public TaskStackBuilder(Context context) {
        this.context = context;
    }

    public TaskStackBuilder addParentStack(Activity parent) {
        Intent upIntent;
        // An activity that implements ParentIntentProvider supplies its own up intent; if it
        // returns null, the manifest parent from NavUtils is used instead.
        if (parent instanceof ParentIntentProvider) {
            upIntent = ((ParentIntentProvider) parent).getParentIntent();
        } else {
            upIntent = null;
        }
        if (upIntent == null) {
            upIntent = NavUtils.getParentActivityIntent(parent);
        }
        // With no parent intent at all, the list is left unchanged.
        if (upIntent != null) {
            ComponentName target = upIntent.getComponent();
            // An implicit up intent has no component, so it is resolved through the package
            // manager before its parents are looked up.
            if (target == null) {
                target = upIntent.resolveActivity(this.context.getPackageManager());
            }
            addComponentParents(target);
            addNextIntent(upIntent);
        }
        return this;
    }

    public TaskStackBuilder addComponentParents(ComponentName component) {
        // Each ancestor is inserted at this same index, so each older ancestor lands in front of
        // the one found before it. For chain C to B to A, the list [X] becomes [X, B] and then [X,
        // A, B].
        int insertAt = this.intents.size();
        try {
            Intent parent = NavUtils.getParentActivityIntent(this.context, component);
            while (parent != null) {
                this.intents.add(insertAt, parent);
                parent = NavUtils.getParentActivityIntent(this.context, parent.getComponent());
            }
            return this;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // Rethrown unchecked, so callers need no checked-exception handling; ancestors already
            // inserted stay in the list.
            throw new IllegalArgumentException(e);
        }
    }

    public void startActivitiesWithOptions(Bundle options) {
        if (this.intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        // The first intent is copied before flags are added, so the intent stored in the list is
        // not modified.
        Intent[] intentArray = this.intents.toArray(new Intent[0]);
        // These flags start the root in a new task, clear any existing task, and place home behind
        // it.
        intentArray[0] = new Intent(intentArray[0]).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // If ContextCompat reports that the multi-start failed, only the last, topmost intent is
        // launched.
        if (!ContextCompat.startActivities(this.context, intentArray, options)) {
            // Fall back to launching only the top intent as a new task
            Intent lastIntent = new Intent(intentArray[intentArray.length - 1]);
            lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(lastIntent);
        }
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addNextIntent(Intent nextIntent) {
        this.intents.add(nextIntent);
        return this;
    }

    public void startActivities() {
        startActivitiesWithOptions(null);
    }

    /**
     * Returns the live iterator of the internal list, so calling remove() through it changes the
     * stack.
     */
    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return this.intents.iterator();
    }
}
