/*
 * Screen that hosts three message fragments in a ViewPager with tabs, under a title bar whose left
 * button closes it. The fragments are made once in onCreate, and the pager, the tab titles and the
 * TabLayout all use the same positions.
 */
package com.elbevik.app.klxt.student.message.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.google.android.material.tabs.TabLayout;
import com.elbevik.app.klxt.student.message.R;
import com.elbevik.app.klxt.student.message.view.fragment.MessageActivityFragment;
import com.elbevik.app.klxt.student.message.view.fragment.MessageReplyFragment;
import com.elbevik.app.klxt.student.message.view.fragment.MessageSystemFragment;

/**
 * 消息中心: one tab per message fragment. Position 0 holds the replies to the user, 1 the activity
 * messages and 2 the system messages (the positions the list presenter asks the server by).
 */
public class MessageCenterAct extends AppCompatActivity {

    /**
     * Takes an Activity rather than any Context, because no new-task flag is added to the intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageCenterAct.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_act_center);
        BGATitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setTitleText(R.string.message_title);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }
        });
        // The order here is the tab order. The reply page takes no argument, while the other two
        // get 1 and 2, their positions.
        final Fragment[] pages = {MessageReplyFragment.newInstance(), MessageActivityFragment.newInstance(1),
                MessageSystemFragment.newInstance(2)};
        final String[] titles = getResources().getStringArray(R.array.message_tab_titles);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With a limit equal to the page count, every page stays alive once it is created.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter only asks for a page the fragment manager does not already
                // hold, so after recreation the restored fragments are shown instead of these new
                // ones.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The string array needs at least as many titles as there are pages, or this
                // throws ArrayIndexOutOfBoundsException.
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
