/*
 * Contract for grid adapters that reorder entries and hide one entry.
 */
package com.landeren.androids.adapter;

/**
 * 拖动适配器
 */
public interface DragGridBaseAdapter {
    public void reorderItems(int originalPosition, int newPosition); //原始位置和你拖动到的新位置

    public void setHideItem(int hidePosition);
}
