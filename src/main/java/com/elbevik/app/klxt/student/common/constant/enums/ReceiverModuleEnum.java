/*
 * Names message topics (the class doc calls them broadcasts), each with a fixed dotted module
 * string and a payload hook. Each of the 20 constants overrides both abstract methods: getModule
 * returns a string that no other constant shares, and getData returns the Bundle it was given. A
 * topic can therefore be identified by comparing getModule strings. Any per-topic change to the
 * payload would go in that constant's own getData body.
 */
package com.elbevik.app.klxt.student.common.constant.enums;

import android.os.Bundle;

/**
 * 广播枚举
 *
 */
public enum ReceiverModuleEnum {

    /** 播放器 */
    RECV_MUDULE_PLAYER() {
        // getModule gives the dotted string that identifies this constant; it is a method body
        // rather than a field, so the value is fixed per constant and cannot be reassigned at
        // runtime.
        @Override
        public String getModule() {
            return "module.player";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            // Returns the very Bundle passed in, null included; it is neither copied nor checked,
            // so an edit made through one reference shows through every other reference to that
            // object.
            return bundle;
        }
    },

    /** 更新存储Push token */
    RECV_MUDULE_PUSH_TOKEN() {
        @Override
        public String getModule() {
            return "module.push.token";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 更新显示Push通知 */
    RECV_MUDULE_PUSH_NOTIFICATION() {
        @Override
        public String getModule() {
            return "module.push.notification";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 公告详情 */
    RECV_MUDULE_NOTICE_DETAIL() {
        @Override
        public String getModule() {
            return "module.notice.detail";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 页面导航更新 */
    RECV_MUDULE_NAV() {
        @Override
        public String getModule() {
            return "module.nav";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 刪除子作业列表项 */
    RECV_MUDULE_DEL_CHILDTASK() {
        @Override
        public String getModule() {
            // The three delete topics (childtask, growth, image) all begin with module.delete.,
            // while the growth share and error topics begin with module.growth.
            return "module.delete.childtask";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 成长分享 */
    RECV_MUDULE_GROWTH_SHARE() {
        @Override
        public String getModule() {
            return "module.growth.share";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 成长发布失败 */
    RECV_MUDULE_GROWTH_ERROR() {
        @Override
        public String getModule() {
            return "module.growth.error";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 删除成长轨迹 */
    RECV_MUDULE_DEL_GROWTH() {
        @Override
        public String getModule() {
            return "module.delete.growth";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 在线状态 */
    RECV_MUDULE_ONLINE_STATUS() {
        @Override
        public String getModule() {
            return "module.online.status";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 删除图片 */
    RECV_MUDULE_DELETE_IMAGE() {
        @Override
        public String getModule() {
            return "module.delete.image";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 开通VIP */
    RECV_MUDULE_OPEN_VIP() {
        @Override
        public String getModule() {
            return "module.open.vip";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 微信支付回调 */
    RECV_MUDULE_WXPAY() {
        @Override
        public String getModule() {
            // The only module string ending in .callback; it is used for the pay callback topic.
            return "module.wxpay.callback";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },


    /** 打开成长发布 */
    RECV_MODULE_OPEN_POST_GROWING() {
        @Override
        public String getModule() {
            return "module.open.post.growing";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 打开微信分享 */
    RECV_MODULE_OPEN_SHARE_WEI_XIN() {
        @Override
        public String getModule() {
            return "module.open.share.wei.xin";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 添加到上传队列 */
    RECV_MUDULE_UPLOAD_QUEUE_LIST_ADDED() {
        @Override
        public String getModule() {
            // This constant and the next four share the module.upload.queue. prefix, so a test on
            // that prefix selects exactly these five topics.
            return "module.upload.queue.list.added";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 上传队列发布进度 */
    RECV_MUDULE_UPLOAD_QUEUE_LIST_PROGRESS() {
        @Override
        public String getModule() {
            return "module.upload.queue.list.progress";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 上传队列发布状态 */
    RECV_MUDULE_UPLOAD_QUEUE_LIST_STATE() {
        @Override
        public String getModule() {
            return "module.upload.queue.list.state";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },

    /** 刷新上传队列 */
    RECV_MUDULE_UPLOAD_QUEUE_REFRESH() {
        @Override
        public String getModule() {
            return "module.upload.queue.refresh";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    },
    /** 上传队列进入状态 */
    RECV_MUDULE_UPLOAD_QUEUE_ENTER_STATE() {
        @Override
        public String getModule() {
            return "module.upload.queue.enter.state";
        }

        @Override
        public Bundle getData(Bundle bundle) {
            return bundle;
        }
    };

    /**
     * Abstract, so each constant must supply its own body; a new constant that lacks either
     * override will not compile.
     */
    public abstract String getModule();

    /**
     * Per-constant payload hook; every current constant returns its argument unchanged.
     */
    public abstract Bundle getData(Bundle bundle);
}
