/*
 * Declares the login contract. LoginView receives the login outcome, error codes, the fetched
 * UserInfo and cache-clear completion, while LoginEntry takes the incoming login Intent and the
 * cache-clear request.
 */
package app.main;

import android.content.Intent;

import app.request.PresenterView;

import com.elbevik.app.klxt.student.common.model.UserInfo;

public interface LoginContract {

    interface LoginView extends PresenterView<LoginPresenter> {
        /**
         * 登录成功
         */
        void showLoginSuccess();

        /**
         * 登录失败
         */
        void showLoginFailure();

        /**
         * 登陆成功，响应返回错误或者异常
         */
        void showLoginError(int code);

        /**
         * 登录成功，显示用户信息
         */
        void showUserInfo(UserInfo userInfo);

        /**
         * 清除缓存成功
         */
        void onCacheCleared();
    }

    interface LoginEntry {
        /**
         * 登录链接传值
         */
        boolean handleLoginIntent(Intent intent);

        /**
         * 清除缓存
         */
        void clearCache();
    }

}
