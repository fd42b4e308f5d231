// Stand-in for UMeng's share SDK (outside service): how the share board looks. The stand-in's
// board is a plain list dialog; it honours the title and cancel-button switches and ignores the
// position, item-shape and indicator settings.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 2;

    boolean titleVisible = true;
    boolean cancelButtonVisible = true;

    public ShareBoardConfig setShareboardPostion(int position) {
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        this.titleVisible = visible;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
