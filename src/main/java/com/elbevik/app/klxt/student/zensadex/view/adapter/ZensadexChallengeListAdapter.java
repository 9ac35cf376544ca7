/*
 * Fills each challenge row from two parts of its item. The game info supplies the title. The
 * champion info supplies the name, the score and a head image, which GlideImageLoader loads
 * without a fade.
 */
package com.elbevik.app.klxt.student.zensadex.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.zensadex.R;
import com.elbevik.app.klxt.student.zensadex.model.ChampionInfoAtom;
import com.elbevik.app.klxt.student.zensadex.model.GameInfoAtom;
import com.elbevik.app.klxt.student.zensadex.model.ZensadexChallengeInfoAtom;

import java.util.List;

import app.data.ImageOptions;

import app.glide.util.GlideImageLoader;

/**
 * 挑战列表适配器
 */
public class ZensadexChallengeListAdapter extends BaseQuickAdapter<ZensadexChallengeInfoAtom, BaseViewHolder> {


    public Context context;
    public ZensadexChallengeListAdapter(Context context, @Nullable List<ZensadexChallengeInfoAtom> data) {
        super(R.layout.zensadex_chanllenge_recycler_item, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ZensadexChallengeInfoAtom atom) {
        ChampionInfoAtom championInfo = atom.getChampionInfo();
        GameInfoAtom gameInfo = atom.getGameInfo();
        // getChampionInfo and getGameInfo are dereferenced directly, so each item must carry both
        // parts before it is bound.
        helper.setText(R.id.tv_title, gameInfo.getPoints())
                .setText(R.id.tv_role_name, championInfo.getTrueName())
                .setText(R.id.tv_role_score, championInfo.getScore() + "");
        ImageView img = helper.getView(R.id.img_head);
        // Image loading uses the adapter's stored context, so it must be the one the list is shown
        // in.
        GlideImageLoader.loadWithOptions(context, championInfo.getUserPic(), img, ImageOptions.noFadeOptions());
    }
}
