package view;

/**
 * The view side that a sticker host joins with the sticker contract.
 */
public interface ViewBase {
}
