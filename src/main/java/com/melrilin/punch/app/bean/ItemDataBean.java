/*
 * Row model for the adapter library's MultiItemEntity contract. getItemType returns the public
 * itemType field, so setting that field picks the row's view type.
 */
package com.melrilin.punch.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemDataBean implements MultiItemEntity {

    public int sort;

    public int itemType;

    public int position;

    public int spanSize;

    public ItemDataBean() {
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
