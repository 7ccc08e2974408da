/*
 * Holds int identifiers for drawable resources used for notification backgrounds, notification
 * icon backgrounds, tiles and a page indicator. They are compile-time constants, so other code can
 * refer to each resource by name.
 */
package com.epson.gps.common;

public final class R$drawable {
   public static final int notification_action_background = 2131165303;
   public static final int notification_bg = 2131165304;
   public static final int notification_bg_low = 2131165305;
   public static final int notification_bg_low_normal = 2131165306;
   public static final int notification_bg_low_pressed = 2131165307;
   public static final int notification_bg_normal = 2131165308;
   public static final int notification_bg_normal_pressed = 2131165309;
   public static final int notification_icon_background = 2131165310;
   public static final int notification_template_icon_bg = 2131165311;
   public static final int notification_template_icon_low_bg = 2131165312;
   public static final int notification_tile_bg = 2131165313;
   public static final int notify_panel_notification_icon_bg = 2131165315;
   public static final int pageindicator_setector_default = 2131165316;

   /**
    * The private constructor stops the class from being instantiated, so only its static constants
    * can be used.
    */
   private R$drawable() {
   }
}
