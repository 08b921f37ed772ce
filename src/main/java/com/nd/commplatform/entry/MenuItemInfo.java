/*
 * Plain holder for one menu entry: a title, an integer type and a string value, each stored and
 * returned by accessors without checks or conversion.
 */
package com.nd.commplatform.entry;

public class MenuItemInfo {
    private String menuName; //菜单项标题     
    private int menuType; //菜单项类型
    private String menuValue;
    
    public String getMenuName() {
        return menuName;
    }
    public int getMenuType() {
        return menuType;
    }
    public String getMenuValue() {
        return menuValue;
    }
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }
    public void setMenuValue(String menuValue) {
        this.menuValue = menuValue;
    }
           
}
