/*
 * Callback for view actions, where each action arrives as one of seven empty ActionEvent
 * subclasses that carry an optional Bundle.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;

public interface ActionListener {

    boolean onAction(View view, ActionEvent action);

    abstract class ActionEvent {

        /**
         * Stays null until setExtras is called.
         */
        public Bundle extras;

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }
    }

    final class TapAction extends ActionEvent {}

    final class LongPressAction extends ActionEvent {}

    final class HoverAction extends ActionEvent {}

    final class FlingAction extends ActionEvent {}

    final class ScrollAction extends ActionEvent {}

    final class DragAction extends ActionEvent {}

    final class PressAction extends ActionEvent {}
}
