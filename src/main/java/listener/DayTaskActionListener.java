package listener;

import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.main.model.DayTaskItemVo;

/**
 * A tap on a day task in the task dialog. The dialog is handed on, so the listener decides
 * whether to close it.
 */
public interface DayTaskActionListener {
    void onTaskClick(DayTaskItemVo item, CommonFragmentDialog dialog);
}
