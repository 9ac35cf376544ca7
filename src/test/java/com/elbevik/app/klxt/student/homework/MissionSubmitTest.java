/*
 * Walks a student through a photo mission against the homework data that homework() exposes. The
 * detail screen opens the submit screen, where an empty submission is refused and two photos
 * handed back as a picker result are then submitted. The reopened detail shows the stored work,
 * and deleting it clears both the stored submissions and the list. A second test hands the detail
 * screen a recording result and reads the submit screen's time label. mine() narrows the stored
 * submissions to this student and mission, so other records do not change the counts.
 */
package com.elbevik.app.klxt.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.homework.model.MissionCompleted;
import com.elbevik.app.klxt.student.homework.view.activity.MissionSubmitAct;
import com.elbevik.app.klxt.student.homework.view.activity.PublishedMissionDetailAct;
import com.elbevik.app.library.image.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Doing a photo mission: PublishedMissionDetailAct, then MissionSubmitAct, then the detail again. */
@RunWith(RobolectricTestRunner.class)
public class MissionSubmitTest extends HomeworkTestSupport {

    @Test
    public void submitsAPhotoAndTheDetailShowsIt() throws IOException {
        signIn("100001");
        PublishedMissionDetailAct detail = open(PublishedMissionDetailAct.class, detailIntent());
        // The upload control is used only after the presenter holds the student detail, so the
        // mission has loaded first.
        waitFor("the mission", () -> detail.getPresenter().getStudentDetail() != null);
        tap(detail, R.id.tv_mission_upload);
        MissionSubmitAct submit = next(detail, MissionSubmitAct.class);

        // with no photo the submission is refused and nothing reaches the server
        click(submit, submit.titleBar.getRightCtv());
        // Waiting for the refusal toast before reading mine() shows the check ran before anything
        // was sent.
        waitForToast("请添加图片");
        assertTrue(mine().isEmpty());

        // the picker hands back two photos, and the submission goes through
        ArrayList<Image> picked = new ArrayList<>();
        for (String name : new String[] {"handcraft.png", "handcraft2.png"}) {
            Image photo = new Image();
            photo.setPath(photoFile(name).getPath());
            picked.add(photo);
        }
        // Request code 1001 with the extra select_result2 is how the submit screen takes the
        // picked list. The Image objects carry only their paths.
        submit.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("select_result2", picked));
        // back with photos picked asks first, and cancelling keeps the screen and its photos
        submit.onBackPressed();
        tapInDialog(submit, R.id.cancel_btn);
        assertFalse(submit.isFinishing());
        click(submit, submit.titleBar.getRightCtv());
        // The submit screen finishing is the signal that the upload and the record write are done.
        waitFor("the submission", submit::isFinishing);
        assertEquals(1, mine().size());
        String url = mine().get(0).getString("PhotoUrl");
        // A files URL on the interface host, rather than the local path, shows the photo was
        // uploaded.
        assertTrue(url.startsWith("https://interface.school-api.example/standin/files/"));

        PublishedMissionDetailAct again = open(PublishedMissionDetailAct.class, detailIntent());
        waitFor("the own work", () -> again.getPresenter().getCompletedList().size() == 1);
        MissionCompleted shown = again.getPresenter().getCompletedList().get(0);
        assertEquals(url, shown.getPhotoUrl());
        // One stored record but two shown images means both photos travel in a single submission.
        assertEquals(2, shown.getImages().size());

        // the student deletes the work again: gone from the server and from the screen
        rows(again.mRecyclerView);
        click(again, again.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        tapInDialog(again, R.id.tv_confirm);
        // The two waits are separate because the server-side deletion and the list refresh finish
        // independently.
        waitFor("the deletion", () -> mine().isEmpty());
        waitFor("the list to drop it", () -> again.getPresenter().getCompletedList().isEmpty());
    }

    @Test
    public void aRecordingHandedBackShowsItsLength() {
        signIn("100001");
        PublishedMissionDetailAct detail = open(PublishedMissionDetailAct.class, detailIntent());
        waitFor("the mission", () -> detail.getPresenter().getStudentDetail() != null);
        // the recorder hands back a 65-second recording, in whole seconds
        detail.onActivityResult(1005, Activity.RESULT_OK, new Intent().putExtra("audioPath", "/sdcard/answer.mp3").putExtra("audioTime", 65));
        MissionSubmitAct submit = next(detail, MissionSubmitAct.class);
        assertEquals("01:05", ((TextView) submit.findViewById(R.id.tv_mission_audio_time)).getText().toString());
    }

    private static Intent detailIntent() {
        // userMissionId joins mission id 2001 and student id 100001 with an underscore.
        return new Intent(RuntimeEnvironment.getApplication(), PublishedMissionDetailAct.class)
                .putExtra("missionId", "2001").putExtra("userMissionId", "2001_100001");
    }

    /** This student's submissions to mission 2001 on the server. */
    private static List<JSONObject> mine() {
        JSONArray all = homework().getJSONArray("submissions");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            // Both UserId and WorkId must match, so submissions by other students or to other
            // missions are left out.
            if ("100001".equals(all.getJSONObject(i).getString("UserId")) && "2001".equals(all.getJSONObject(i).getString("WorkId"))) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    /**
     * Writes a 64×48 PNG of one flat colour into the cache directory. A second call with the same
     * name overwrites the file.
     */
    private static File photoFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
