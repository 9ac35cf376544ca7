/*
 * Process-wide queue that shows BaseFragmentDialog instances one at a time. showDialog adds a
 * dialog and, when none is current, shows the head of the queue and hooks its queue dismiss
 * listener. That listener clears the current dialog and calls showDialog with null to move on to
 * the next one.
 */
package com.elbevik.app.klxt.student.common.widget.dialogfragment;

import android.content.DialogInterface;

import java.util.LinkedList;

public class DialogQueue {
    /**
     * volatile for the double-checked lazy creation in getInstance.
     */
    private static volatile DialogQueue instance;
    private final LinkedList<BaseFragmentDialog> dialogQueue;
    private BaseFragmentDialog currentDialog;

    private DialogQueue() {
        dialogQueue = new LinkedList<>();
        currentDialog = null;
    }

    public static DialogQueue getInstance() {
        if (null == instance) {
            synchronized (DialogQueue.class) {
                if (null == instance) {
                    instance = new DialogQueue();
                }
            }
        }
        return instance;
    }

    public void showDialog(BaseFragmentDialog dialog) {
        // A null argument adds nothing and only advances the queue.
        if(null!=dialog) {
            dialogQueue.offer(dialog);
        }
        if (currentDialog == null) {
            currentDialog = dialogQueue.poll();
            if(currentDialog!=null) {
                currentDialog.show();
                // This replaces any queue dismiss listener the dialog had, so the queue is its
                // only receiver.
                currentDialog.setOnQueueDisMissListener(new BaseFragmentDialog.OnQueueDisMissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        currentDialog = null;
                        showDialog(null);
                    }
                });
            }
        }
    }
}
