package com.elbevik.app.klxt.student.common.listener;

import com.lidroid.xutils.DbUtils;

/**
 * 
 * 数据库升级监听
 *
 */
public class OnDbUpgradeListener implements DbUtils.DbUpgradeListener {

    /**
     * 暂不做升级处理
     */
    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
    }

}
