/*
 * Sends commands to CoreDataService as started-service intents. Each public helper fills a Bundle
 * with an "extra.id" and its parameters. startServiceAction then sets the ActionConstants action,
 * attaches the bundle and calls startService. Basic-data cleanup sends a set of file names or a
 * delete-all flag, and polling sends a "|"-joined list of module values.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbevik.app.klxt.student.common.service.CoreDataService;

import java.util.HashSet;

import app.constant.ActionConstants;
import app.constant.ModuleType;

/**
 * <p>Description:服务工具类 </p>
 */
public class ServiceLauncher {

    /**
     * 清除基础数据
     *
     * @param context
     */
    public static void clearAllBasicData(Context context) {
        // Passes no file set and sets the delete-all flag.
        sendBasicDataRequest(context, null, true);
    }

    /**
     * 删除基础数据文件
     *
     * @param context
     * @param tempList
     */
    public static void deleteBasicData(Context context, HashSet<String> tempList) {
        // Sends the given set with the delete-all flag false.
        sendBasicDataRequest(context, tempList, false);
    }

    public
    static void sendBasicDataRequest(Context context, HashSet<String> tempList, boolean isDeleteAll) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra.id", 1024);
        // tempList may be null, as clearAllBasicData passes; the null is stored as the extra.
        bundle.putSerializable("extra.service.param.tempfile", tempList);
        //是否删除所有文件
        bundle.putBoolean("extra.service.param.flag", isDeleteAll);
        startServiceAction(context, ActionConstants.ACTION_BASICDATA, bundle);
    }

    /**
     * Any exception from building or starting the intent is printed and swallowed, so callers get
     * no signal that the service did not start.
     */
    public static void startServiceAction(Context context, ActionConstants actionEnum, Bundle bundle) {
        try {
            Intent intent = new Intent(context, CoreDataService.class);
            intent.setAction(actionEnum.getAction());
            // A null bundle yields an intent carrying only the component and action.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启轮询
     *
     * @param appModuleTypeEnums
     */
    public static void startPolling(Context context, ModuleType... appModuleTypeEnums) {
        StringBuilder sb = new StringBuilder();
        // Given modules are joined with "|" and no trailing separator: two modules with values 1
        // and 2 give "1|2". The counter i spots the last element.
        if (appModuleTypeEnums != null && appModuleTypeEnums.length > 0) {
            int i = 0;
            for (ModuleType appModuleEnum : appModuleTypeEnums) {
                sb.append(appModuleEnum.getValue());
                if (i != (appModuleTypeEnums.length - 1)) {
                    sb.append("|");
                }
                i++;
            }
        } else {
            sb.append(ModuleType.HOMEWORK.getValue()).append("|");
            sb.append(ModuleType.HOMEWORK_NOTICE.getValue()).append("|");
            sb.append(ModuleType.MESSAGE_ACTIVITY.getValue()).append("|");
            sb.append(ModuleType.MESSAGE_SYSTEM.getValue()).append("|");
            sb.append(ModuleType.MESSAGE_TOPIC.getValue()).append("|");
            sb.append(ModuleType.HOMEWORK_UN_FINISH.getValue()).append("|");
            sb.append(ModuleType.HOMEWORK_UN_FINISH_TIMEOUT.getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("extra.id", 1023);
        bundle.putString("extra.service.param.remind", sb.toString());
        startServiceAction(context, ActionConstants.ACTION_POLLING, bundle);
    }

    /**
     * Does nothing.
     */
    public static void release(Context context) {
    }
}
