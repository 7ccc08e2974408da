package com.epson.pulsenseview.wellnesscommunication;

public final class R {
   private R() {
   }

   public static final class drawable {
      public static final int ic_launcher = 2131165301;

      private drawable() {
      }
   }

   public static final class string {
      public static final int app_name = 2131558429;

      private string() {
      }
   }

   public static final class style {
      public static final int AppBaseTheme = 2131623941;
      public static final int AppTheme = 2131623942;

      private style() {
      }
   }
}
