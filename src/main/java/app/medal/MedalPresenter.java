/*
 * Presents a user's medals. loadMedals asks MedalModel for the list, and the inner callback
 * appends the reply to medals, groups it into sections and asks the view to redraw. Both lists are
 * owned here and handed out by reference. detachView empties and nulls them, after which the
 * getters return null.
 */
package app.medal;

import android.content.Context;
import android.util.Log;

import app.request.CachePresenter;
import app.ui.util.StringUtils;

import com.elbevik.app.klxt.student.medal.model.MedalAtom;
import com.elbevik.app.klxt.student.medal.model.MedalAtomSection;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import student.medal.MedalModel;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiCallback;

public class MedalPresenter extends CachePresenter<MedalContract.MedalView> implements MedalContract.MedalLoader {

    /**
     * Flat list for the view: a header before each non-empty group, followed by that group's
     * medals.
     */
    public List<MedalAtomSection> medalSections = new ArrayList<>();
    public List<MedalAtom> medals = new ArrayList<>();
    public MedalModel medalModel;
    public Context context;

    public MedalPresenter(MedalContract.MedalView view, Context context) {
        super(view);
        this.context = context;
        this.medalModel = new MedalModel();
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        if (medalSections != null) {
            medalSections.clear();
            medalSections = null;
        }
        if (medals != null) {
            medals.clear();
            medals = null;
        }
        super.detachView();
    }

    @Override
    public void loadMedals(String attachUserCode) {
        // Request code 8000 marks this load so that onResponse reads the reply value as a medal
        // list.
        medalModel.requestMedalList(tag, attachUserCode, new MedalCallback<>(8000));
    }

    /**
     * Puts type 0 medals under the first header and type 1 medals under the second, dropping other
     * types, and appends both groups to medalSections without clearing it. A header is added only
     * for a non-empty group. For types [1, 0, 1] the result is header 升级勋章, the type 0 medal,
     * header 活动勋章, then both type 1 medals in input order.
     */
    public final void buildSections(List<MedalAtom> data) {
        List<MedalAtomSection> upgradeSections = new ArrayList<>();
        List<MedalAtomSection> activitySections = new ArrayList<>();
        for (MedalAtom item : data) {
            if (item.getType() == 0) {
                upgradeSections.add(new MedalAtomSection(item));
            }
            if (item.getType() == 1) {
                activitySections.add(new MedalAtomSection(item));
            }
        }
        if (!StringUtils.isEmptyList(upgradeSections)) {
            medalSections.add(new MedalAtomSection(true, "升级勋章"));
            medalSections.addAll(upgradeSections);
        }
        if (!StringUtils.isEmptyList(activitySections)) {
            medalSections.add(new MedalAtomSection(true, "活动勋章"));
            medalSections.addAll(activitySections);
        }
    }

    /**
     * An inner class so that it can reach the presenter's lists and view; requestCode selects how
     * the reply is read.
     */
    public class MedalCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public int requestCode;

        public MedalCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> result) {
            // Loading is hidden before any parsing, so it ends even when the reply cannot be read.
            getView().hideLoading();
            try {
                if (requestCode == 8000) {
                    // Unchecked cast; a value of the wrong shape surfaces as an exception inside
                    // this try and is only logged.
                    List<MedalAtom> data = (List<MedalAtom>) result.getValue();
                    if (!StringUtils.isEmptyList(data)) {
                        medals.addAll(data);
                        buildSections(data);
                    }
                    // showMedals runs even for an empty reply, so the view redraws with whatever
                    // the lists already hold.
                    getView().showMedals();
                }
            } catch (Exception e) {
                Log.d(tag, Log.getStackTraceString(e));
            }
        }

        @Override
        public void onError(int errorCode, String errorData, String errorMessage) {
            getView().hideLoading();
        }
    }

    /**
     * Counts over every loaded medal, including types that buildSections drops; for example,
     * levels [0, 2, 1] give 2.
     */
    public int countLeveledMedals() {
        int count = 0;
        for(MedalAtom ma : medals) {
            if(ma.getMedalLevel() > 0) {
                count++;
            }
        }
        return count;
    }

    public List<MedalAtomSection> getMedalSections() {
        return medalSections;
    }

    public List<MedalAtom> getMedals() {
        return medals;
    }

    /**
     * Replaces the list that later buildSections calls append to, so the new list must be non-null
     * and mutable.
     */
    public void setMedalSections(List<MedalAtomSection> medalSections) {
        this.medalSections = medalSections;
    }
}
