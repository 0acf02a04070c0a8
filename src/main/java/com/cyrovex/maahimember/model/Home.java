package com.cyrovex.maahimember.model;

/**
 * One dashboard entry: the menu text, the image resource id and the screen it opens.
 */
public class Home {

    private String menuName;
    private int image;
    private Class<?> activity;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public Class<?> getActivity() {
        return activity;
    }

    public void setActivity(Class<?> activity) {
        this.activity = activity;
    }
}
