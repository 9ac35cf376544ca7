/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves. Written from the app's calls: a
 * guide of pages over the activity; each page dims the screen, highlights its views and shows its hint layout
 * beside them; a tap goes to the next page. A guide with a label shows once unless alwaysShow is set.
 */
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
