/*
 * Holds the state of a feedback menu: an unread flag, the last reply time, the list of
 * MenuItemInfo entries and the menu's update time, all filled in through setters with no checks.
 * It also keeps a JSON text as an opaque string.
 */
package com.nd.commplatform.entry;

import java.util.List;

public class FeedbackMenuList {
    private boolean hasNew;//是否有未读的回复    
    private String latestReplyTime;//最近一次回复的时间     
    private List<MenuItemInfo> menuList;//列出所有可选的问题列表     
    private String updateTime;//该菜单的更新时间   
    private String jsonString;
    
            
    public FeedbackMenuList() {
    }
    
    public String getLatestReplyTime() {
        return latestReplyTime;
    }
    public List<MenuItemInfo> getMenuList() {
        return menuList;
    }

    public String getUpdateTime() {
        return updateTime;
    }
    
    public boolean isHasNew() {
        return hasNew;
    }
    
    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }


    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
    
    public void setLatestReplyTime(String latestReplyTime) {
        this.latestReplyTime = latestReplyTime;
    }
    
    public void setMenuList(List<MenuItemInfo> menuList) {
        this.menuList = menuList;
    }
    
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the text given to setJsonString, or null if that was never called. It is not rebuilt
     * from the other fields, so the two can differ.
     */
    public String toJsonString() {
        return jsonString;
    }
}
