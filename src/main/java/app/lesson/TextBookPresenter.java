/*
 * Fetches a subject's textbooks through LessonApi and shows only those matching the grade given at
 * construction, grouped by term. The reply goes to groupByVolume, which turns gradeCode into a
 * grade label with getGradeLabel and each book's volume into a term key with getVolumeLabel. It
 * then passes the sorted map to the view.
 */
package app.lesson;

import android.content.Context;

import app.api.LessonApi;
import app.network.ApiCallback;
import app.request.CachePresenter;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.tbkt.model.TextBookInfoAtom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 当前年级的课本，按上下学期分组
 */

public class TextBookPresenter extends CachePresenter<TextBookContract.View> implements TextBookContract.Presenter {

    LessonApi model;
    private final Context context;
    /**
     * TreeMap keeps the term keys sorted. Entries are cleared before each grouping, so each load
     * replaces the lists from the previous one.
     */
    private final Map<String, List<TextBookInfoAtom>> textBooksByVolume = new TreeMap<>();
    private final int gradeCode;

    public TextBookPresenter(TextBookContract.View view, Context context, int gradeCode) {
        super(view);
        this.gradeCode = gradeCode;
        this.context = context;
        model = new LessonApi();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadTextBooks(String userId, String subject) {
        model.getTextBooks(tag, userId, subject, new TextBookCallback<List<TextBookInfoAtom>>(36870));
    }

    public class TextBookCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        TextBookCallback(int requestCode) {
        }


        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // A non-list value or a null list throws inside this try; the catch prints it and the
            // view is not updated.
            try {
                List<TextBookInfoAtom> datas = (List<TextBookInfoAtom>) response.getValue();
                groupByVolume(datas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {

        }
    }

    private void groupByVolume(List<TextBookInfoAtom> textBooks) {
        String gradeName = getGradeLabel(gradeCode);
        textBooksByVolume.clear();
        List<TextBookInfoAtom> textBookInfoAtoms;
        for (TextBookInfoAtom textBookInfoAtom : textBooks) {
            // A book is kept only when its grade text equals the label exactly; for gradeCode 3
            // only books with grade 三年级 pass.
            if (gradeName.equals(textBookInfoAtom.getGrade())) {
                // A volume other than 上 or 下 maps to the empty key, which TreeMap sorts before the
                // two term labels.
                textBookInfoAtoms = textBooksByVolume.get(getVolumeLabel(textBookInfoAtom.getVolume()));
                if (textBookInfoAtoms != null) {
                    textBookInfoAtoms.add(textBookInfoAtom);
                } else {
                    textBookInfoAtoms = new ArrayList<>();
                    textBookInfoAtoms.add(textBookInfoAtom);
                    textBooksByVolume.put(getVolumeLabel(textBookInfoAtom.getVolume()), textBookInfoAtoms);
                }
            }
        }
        // The view receives the presenter's own map, which the next load clears and refills.
        getView().showTextBooks(textBooksByVolume);

    }

    public String getVolumeLabel(String volumeName) {
        switch (volumeName) {
            case "上":
                return "上学期";
            case "下":
                return "下学期";
        }
        return "";
    }

    /**
     * Codes 2 to 6 map to their labels; any other code, such as 1, 0 or 7, falls through to 一年级.
     */
    public String getGradeLabel(int gradeCode) {
        switch (gradeCode) {
            case 2:
                return "二年级";
            case 3:
                return "三年级";
            case 4:
                return "四年级";
            case 5:
                return "五年级";
            case 6:
                return "六年级";
        }
        return "一年级";
    }

}
