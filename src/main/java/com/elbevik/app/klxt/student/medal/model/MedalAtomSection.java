/*
 * List entry that is either a titled section header or a row wrapping one MedalAtom, which is
 * exposed as the inherited field t.
 */
package com.elbevik.app.klxt.student.medal.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MedalAtomSection extends SectionEntity<MedalAtom> {
    public MedalAtomSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MedalAtomSection(MedalAtom medalAtom) {
        super(medalAtom);
    }
}
