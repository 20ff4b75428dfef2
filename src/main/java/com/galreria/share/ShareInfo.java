/*
 * A mutable builder filled through setters after create(). build() turns the collected fields into
 * a send intent; fields never set stay null and are passed along as they are.
 */
package com.galreria.share;

import android.content.Intent;
import android.net.Uri;

import com.galreria.utils.StringHelper;

import java.io.File;

/**
 * Builds a share: an ACTION_SEND intent with a subject, the text and url, and the file when there
 * is one.
 */
public class ShareInfo {
    private String title;
    private String url;
    private String content;
    private String mimeType;
    private String filePath;

    public static ShareInfo create() {
        return new ShareInfo();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Intent build() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // With a url, the text is the content, a space, then the url, e.g. content "look" and url
        // "u" give "look u". Without a url, the content alone is sent.
        intent.putExtra(Intent.EXTRA_TEXT, StringHelper.isEmpty(url) ? content : content + " " + url);
        if (StringHelper.isNotEmpty(filePath)) {
            // A file Uri is built from the path and added only when a path was set.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        }
        return intent;
    }
}
