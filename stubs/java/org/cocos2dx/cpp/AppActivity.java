/*
 * Stand-in for the Cocos2d-x game host activity (org.cocos2dx.cpp.AppActivity), a game engine that no registry
 * serves and that is not rebuilt. The screen opens, says that the game is not available here, and closes on
 * back like any screen. The app opens it by its route, "/tbkt/GameActivity".
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/tbkt/GameActivity")
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText("游戏暂不可用");
        setContentView(text);
    }
}
