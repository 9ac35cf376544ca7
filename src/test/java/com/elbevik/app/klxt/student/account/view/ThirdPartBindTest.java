package com.elbevik.app.klxt.student.account.view;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.account.view.activity.ThirdPartBindAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Bind and unbind QQ: each changes the bind state that the server keeps and the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartBindTest extends MeTestSupport {

    @Test
    public void bindAndUnbindChangeTheBindState() {
        logIn("zhangxiaoming", "123456");
        FragmentActivity main = openMeTab();
        tap(main, R.id.tv_item_sfzhbd);
        ThirdPartBindAct screen = next(main, ThirdPartBindAct.class);
        TextView qq = screen.findViewById(R.id.tv_qq);
        waitFor("the unbound state", () -> screen.getString(R.string.account_unbind_qq).contentEquals(qq.getText()));

        // no QQ client here: the sign-in stand-in refuses
        tap(screen, R.id.tv_qq);
        waitForToast("获取授权信息失败");
        // QQ's sign-in hands back the account's ids
        Map<String, String> ids = new HashMap<>();
        ids.put("unionid", "qq-union-100001");
        ids.put("openid", "qq-open-100001");
        screen.authListener.onSuccess(ids);
        waitFor("the bound state", () -> screen.getString(R.string.account_bind_qq).contentEquals(qq.getText()));

        tap(screen, R.id.tv_qq);
        tapInDialog(screen, R.id.tv_confirm);
        waitFor("the unbound state again", () -> screen.getString(R.string.account_unbind_qq).contentEquals(qq.getText()));
    }
}
