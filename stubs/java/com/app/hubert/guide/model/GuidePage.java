/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves. Written from the app's calls: a
 * guide of pages over the activity; each page dims the screen, highlights its views and shows its hint layout
 * beside them; a tap goes to the next page. A guide with a label shows once unless alwaysShow is set.
 */
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, shape, round, padding, relativeGuide));
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }
}
