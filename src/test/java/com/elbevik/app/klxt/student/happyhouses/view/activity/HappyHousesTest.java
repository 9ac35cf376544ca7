/*
 * Opens a user's happy house through the DrameTorService found by ARouter. It checks follows, the
 * signature theme, tabs, the message board and replies against the seeds StandInServer keeps.
 * Several cases change shared seed state (follows, themes, messages), and one undoes its own
 * follow so other cases still find the seeded follows. Helpers find the board, dialog views and
 * list rows by walking the fragment manager and RecyclerView holders. tapChild pauses before each
 * row tap. The tall w400dp-h1200dp configuration gives the lists more screen height.
 */
package com.elbevik.app.klxt.student.happyhouses.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.router.provider.DrameTorService;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.inputbox.CommentView;
import com.elbevik.app.klxt.student.happyhouses.model.MessageEntity;
import com.elbevik.app.klxt.student.happyhouses.view.fragment.FollowFansFragment;
import com.elbevik.app.klxt.student.happyhouses.view.fragment.MessageFragment;
import com.elbevik.app.klxt.student.homework.HomeworkTestSupport;

import follow.FansStateStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** A user's happy house (opened through the drametor service): follow, theme, tabs, the board and a message's replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class HappyHousesTest extends HomeworkTestSupport {

    /**
     * Calls openDrameTor from a bare host activity and then waits until the presenter has the
     * owner loaded, so callers can read the header views right away.
     */
    private HappyHousesHomeAct openHouse(String ownerId) {
        Activity host = open(Activity.class, null);
        ARouter.getInstance().navigation(DrameTorService.class).openDrameTor(host, ownerId, 1);
        HappyHousesHomeAct house = next(host, HappyHousesHomeAct.class);
        waitFor("the owner", () -> house.getPresenter().getFollowedUser() != null);
        return house;
    }

    /**
     * Returns the first MessageFragment held by the activity's fragment manager and fails the test
     * when none is attached.
     */
    private static MessageFragment board(HappyHousesHomeAct house) {
        for (Fragment fragment : house.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                return (MessageFragment) fragment;
            }
        }
        throw new AssertionError("no message board");
    }

    /**
     * Relies on CommentView's child order: the input field first, then the send control.
     */
    private static void send(CommentView compose, String text) {
        ((EditText) compose.getChildAt(0)).setText(text);
        compose.getChildAt(1).performClick();
    }

    /**
     * Looks only at BaseFragmentDialog fragments that have a view, and returns the first matching
     * view from whichever dialog's layout contains the id.
     */
    private static View dialogView(FragmentActivity screen, int id) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragmentDialog && fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    /** Taps a view inside a list row, after a user's pause (the app drops taps that come too fast). */
    private static void tapChild(androidx.recyclerview.widget.RecyclerView list, int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so the wait
        // needs both enough rows and a bound holder.
        waitFor("row " + position, () -> rows(list) > position && list.findViewHolderForAdapterPosition(position) != null);
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(null, list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }

    /**
     * Linear search of the presenter's comment list that skips non-MessageEntity items. It returns
     * null when the id is absent, so wait conditions can poll for it.
     */
    private static MessageEntity message(MessageFragment board, String messageId) {
        for (Object item : board.getPresenter().getComments()) {
            if (item instanceof MessageEntity && ((MessageEntity) item).getMessageId().equals(messageId)) {
                return (MessageEntity) item;
            }
        }
        return null;
    }

    @Test
    public void visitorFollowsTheOwnerAndOwnerSetsTheTheme() {
        signIn("100001");
        HappyHousesHomeAct other = openHouse("100002");
        // A visited house shows a single tab, while the owner's own house below shows three.
        assertEquals("张小红", other.tvName.getText().toString());
        assertEquals(1, other.mTabLayout.getTabCount());
        waitFor("the follow state", () -> "+ 关注".equals(other.tvEdit.getText().toString()));
        tap(other, R.id.tv_edit);
        waitFor("followed", () -> "已关注".equals(other.tvEdit.getText().toString()));
        // The follow is checked in the topic seed: user 100001's follow list must now contain
        // 100002.
        assertTrue(StandInServer.get().seed("topic").getJSONObject("follows").getJSONArray("100001").contains("100002"));

        HappyHousesHomeAct mine = openHouse("100001");
        assertEquals(3, mine.mTabLayout.getTabCount());
        // On the owner's own house the same edit button opens the signature dialog instead of
        // following.
        tap(mine, R.id.tv_edit);
        ((EditText) dialogView(mine, R.id.et_autograph)).setText("天天向上");
        click(mine, dialogView(mine, R.id.iv_sure));
        waitFor("the signature", () -> "天天向上".equals(mine.tvAutograph.getText().toString()));
        JSONObject theme = StandInServer.get().seed("learning").getJSONObject("themes").getJSONObject("100001");
        assertEquals("天天向上", theme.getString("SignatureText"));
        // A freshly opened house loads from the server, so this shows the signature was stored,
        // not only set on the first screen.
        assertEquals("天天向上", openHouse("100001").tvAutograph.getText().toString());
    }

    @Test
    public void ownerSeesANewFollowerUntilOpeningTheFollowersTab() {
        // User 100005 follows 100001 first, giving 100001's own house a new follower to flag.
        signIn("100005");
        HappyHousesHomeAct visited = openHouse("100001");
        waitFor("the follow state", () -> "+ 关注".equals(visited.tvEdit.getText().toString()));
        tap(visited, R.id.tv_edit);
        waitFor("followed", () -> "已关注".equals(visited.tvEdit.getText().toString()));

        signIn("100001");
        HappyHousesHomeAct mine = openHouse("100001");
        assertEquals("LV2", mine.tvLevel.getText().toString());
        // Tab index 2 is the followers tab, whose custom view carries the red dot.
        View dot = mine.mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.iv_red_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        mine.mTabLayout.getTabAt(2).select();
        waitFor("the dot cleared", () -> dot.getVisibility() == View.GONE);
        // Reopening the house checks that the cleared dot stays cleared, not only hidden on the
        // first screen.
        View again = openHouse("100001").mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.iv_red_dot);
        assertEquals(View.GONE, again.getVisibility());
    }

    @Test
    public void teachersHouseShowsTheirLevelAndRole() {
        signIn("100001");
        HappyHousesHomeAct house = openHouse("100004");
        assertEquals(View.VISIBLE, house.llLevelBg.getVisibility());
        assertEquals("LV1", house.tvLevel.getText().toString());
        assertEquals(View.VISIBLE, house.ivRole.getVisibility());
    }

    @Test
    public void boardCountStaysAfterAnUnfollowInTheFollowedTab() {
        signIn("100001");
        HappyHousesHomeAct house = openHouse("100001");
        TextView count = house.mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_count);
        // Records a non-zero count, since the point is that the unfollow below leaves it
        // unchanged.
        waitFor("the board's count", () -> !"0".equals(count.getText().toString()));
        String shown = count.getText().toString();
        // Picks, among the house's fragments, the FollowFansFragment whose presenter reports
        // attention mode.
        FollowFansFragment followed = (FollowFansFragment) house.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FollowFansFragment && ((FollowFansFragment) f).getPresenter().isAttention())
                .findFirst().get();
        waitFor("the followed users", () -> followed.getPresenter().getFansList().size() > 0);
        int row = 0;
        // Finds the row of user 100003. The loop has no bound, so a list without that user ends in
        // IndexOutOfBoundsException, not an assertion message.
        while (!"100003".equals(followed.getPresenter().getFansList().get(row).getUserId())) {
            row++;
        }
        // The current owner object is kept so the wait below can detect the reload by identity,
        // once the presenter holds a newly fetched owner.
        Object owner = house.getPresenter().getFollowedUser();
        tapChild(followed.mRecyclerView, row, R.id.tv_follow);
        // Confirms the unfollow in the dialog the row's follow button opened.
        click(house, dialogView(house, R.id.iv_sure));
        waitFor("the owner reloaded", () -> house.getPresenter().getFollowedUser() != owner);
        assertEquals(shown, count.getText().toString());
    }

    @Test
    public void newMessageShowsOnTheBoardAndALikeCountsOnce() {
        signIn("100001");
        HappyHousesHomeAct house = openHouse("100001");
        MessageFragment board = board(house);
        // Both seeded messages 303 and 301 must be on the board before anything is sent.
        waitFor("the board", () -> message(board, "303") != null && message(board, "301") != null);

        send(board.mCommentView, "欢迎来我的小屋");
        // The emptied input field is taken as the sign that the message was sent.
        waitFor("the message sent", () -> ((EditText) board.mCommentView.getChildAt(0)).getText().length() == 0);
        // Refreshing reloads the board, and the new message is expected at index 0.
        board.onRefresh(board.mRefreshLayout);
        waitFor("the new message", () -> board.getPresenter().getComments().get(0) instanceof MessageEntity
                && "欢迎来我的小屋".equals(((MessageEntity) board.getPresenter().getComments().get(0)).getMessageContent()));

        // The row is looked up after the refresh because the new message shifted the rows.
        int row = board.getPresenter().getComments().indexOf(message(board, "303"));
        tapChild(board.mRecyclerView, row, R.id.tv_praise_count);
        waitFor("the like", () -> message(board, "303") != null && message(board, "303").getIsPraise());
        assertEquals(1, message(board, "303").getPraiseCount());
        // A second tap on the liked message must not add a like. Reloading with loadComments(true)
        // shows the count from the server is still 1.
        int liked = board.getPresenter().getComments().indexOf(message(board, "303"));
        tapChild(board.mRecyclerView, liked, R.id.tv_praise_count);
        board.getPresenter().loadComments(true);
        waitFor("the board again", () -> message(board, "303") != null);
        assertEquals(1, message(board, "303").getPraiseCount());
    }

    @Test
    public void followingTheFirstRepliesAuthorMarksThatReply() {
        signIn("100002");
        HappyHousesHomeAct house = openHouse("100001");
        MessageFragment board = board(house);
        waitFor("the board", () -> message(board, "301") != null);
        // Opens message 301's detail directly with the flag false, whereas the owner's case below
        // passes true.
        MessageCommentDetailAct.startForResult(house, message(board, "301"), false, 1011);
        MessageCommentDetailAct detail = next(house, MessageCommentDetailAct.class);
        waitFor("the reply", () -> detail.getPresenter().getComments().size() == 1);
        // User 100002 starts out not following the reply's author, as judged by
        // FansStateStyle.isFollowed.
        assertFalse(FansStateStyle.isFollowed(detail.getPresenter().getComments().get(0).getFollowSate()));

        tapChild(detail.mRecyclerView, 0, R.id.tv_follow);
        waitFor("the reply's author followed", () -> FansStateStyle.isFollowed(detail.getPresenter().getComments().get(0).getFollowSate()));
        // unfollowed again, so the other cases find the seed's follows
        tapChild(detail.mRecyclerView, 0, R.id.tv_follow);
        waitFor("the reply's author unfollowed", () -> !FansStateStyle.isFollowed(detail.getPresenter().getComments().get(0).getFollowSate()));
    }

    @Test
    public void repliesAreAddedAndDeletedInAMessagesDetail() {
        signIn("100001");
        HappyHousesHomeAct house = openHouse("100001");
        MessageFragment board = board(house);
        waitFor("the board", () -> message(board, "301") != null);
        MessageCommentDetailAct.startForResult(house, message(board, "301"), true, 1011);
        MessageCommentDetailAct detail = next(house, MessageCommentDetailAct.class);
        waitFor("the replies", () -> detail.getPresenter().getComments().size() == 1);

        send(detail.mCommentView, "我也去");
        // The new reply is appended after the single seeded reply, at index 1.
        waitFor("the new reply", () -> detail.getPresenter().getComments().size() == 2);
        assertEquals("我也去", detail.getPresenter().getComments().get(1).getMessageContent());

        // The id is read before deletion. Afterwards the learning seed's messages must hold no
        // entry with it, showing the deletion reached the server.
        String replyId = detail.getPresenter().getComments().get(1).getMessageId();
        tapChild(detail.mRecyclerView, 1, R.id.tv_delete);
        waitFor("the deletion", () -> detail.getPresenter().getComments().size() == 1);
        assertTrue(StandInServer.get().seed("learning").getJSONArray("messages").stream()
                .noneMatch(m -> ((JSONObject) m).getString("messageId").equals(replyId)));
    }
}
