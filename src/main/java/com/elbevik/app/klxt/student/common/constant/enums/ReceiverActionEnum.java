/*
 * Names the broadcast intent actions the app uses, one per constant; each constant returns its
 * action string from an overridden getAction. A reverse lookup maps a string back to its constant.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

public enum ReceiverActionEnum {
    /**
     * 意图过滤器中的action
     */
    ACTION_PUSH {
        @Override
        public String getAction() {
            return "com.elbevik.app.sst.action.PushAction";
        }
    },
    ACTION_NOTIFY {
        @Override
        public String getAction() {
            return "com.elbevik.app.sst.action.NotifyAction";
        }
    },
    ACTION_BASICDATA {
        @Override
        public String getAction() {
            return "com.elbevik.app.sst.action.BasicAction";
        }
    },
    ACTION_HTML5 {
        @Override
        public String getAction() {
            return "com.elbevik.app.sst.action.H5BridgeAction";
        }
    },
    ACTION_ONLIE_STATUS {
        @Override
        public String getAction() {
            return "com.elbevik.app.sst.action.OnlineStatusAction";
        }
    },
    ACTION_POLLING {
        @Override
        public String getAction() {
            return "com.elbevik.app.sst.action.PollingAction";
        }
    },
    ACTION_UPLOAD_QUEUE_LIST {
        @Override
        public String getAction() {
            return "com.elbevik.app.sst.action.UploadQueueAction";
        }
    };

    /**
     * A constant added without overriding getAction fails to compile.
     */
    public abstract String getAction();


    /**
     * Compares each action string to value with equals, so a null or unknown value returns null
     * rather than throwing. For example, the PushAction string resolves to ACTION_PUSH.
     */
    public static ReceiverActionEnum getEnum(String value) {
        for (ReceiverActionEnum action : values()) {
            if (action.getAction().equals(value)) {
                return action;
            }
        }
        return null;
    }

}
