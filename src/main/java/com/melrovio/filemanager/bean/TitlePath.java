/*
 * Pairs a path with the text shown for it; TitleHolder displays nameState, and both fields stay
 * null until set.
 */
package com.melrovio.filemanager.bean;

/**
 *
 * Description:列表上方显示的当前路径
 */
public class TitlePath {
    private String path;
    private String nameState;

    public String getNameState() {
        return nameState;
    }

    public void setNameState(String nameState) {
        this.nameState = nameState;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
