/*
 * Categories for list entries, from directory through document kinds to other.
 */
package com.melrovio.filemanager.bean;

/**
 * 文件类型
 */
public enum FileType {
    directory,
    txt,
    zip,
    video,
    music,
    image,
    apk,
    word,
    excel,
    ppt,
    pdf,
    html,
    other
}
