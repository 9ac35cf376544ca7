/*
 * Subclass of the push SDK's common service that adds no behaviour.
 */
package com.elbevik.app.klxt.student.common.service;

import cn.jpush.android.service.JCommonService;

public class JPushMessageService extends JCommonService {
}
