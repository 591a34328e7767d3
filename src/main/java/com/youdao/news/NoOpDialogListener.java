/*
 * Dialog button handler that does nothing; for an AlertDialog button, the dialog still closes by
 * itself.
 */
package com.youdao.news;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
   final AboutActivity activity;

   NoOpDialogListener(AboutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
