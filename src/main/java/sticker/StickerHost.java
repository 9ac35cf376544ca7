package sticker;

import view.ViewBase;

/**
 * Combines the Sticker contract with ViewBase and adds no members.
 */
public interface StickerHost extends Sticker, ViewBase {
}
