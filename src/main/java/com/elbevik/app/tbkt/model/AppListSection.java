/*
 * Sectioned-list item. The two-argument constructor makes a header row with a title, and the other
 * wraps one AppListAtom as a content row.
 */
package com.elbevik.app.tbkt.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AppListSection extends SectionEntity<AppListAtom> {

    public AppListSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AppListSection(AppListAtom appListAtom) {
        super(appListAtom);
    }
}
