// Stand-in for Glide's request chain, under the names the app calls: shows the placeholder, then
// the model's image where it is a drawable the app holds.
package com.bumptech.glide;

import android.app.Activity;
import android.widget.ImageView;

public final class RequestManager {
    private Object model;
    private int placeholder;

    public RequestManager c(Activity activity) {
        return this;
    }

    public RequestManager c(Object model) {
        this.model = model;
        return this;
    }

    public RequestManager k(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /**
     * Only drawable ids load here, and at once; Glide also fetches URLs.
     */
    public void into(ImageView view) {
        view.setImageResource(placeholder);
        if (model instanceof Integer && (Integer) model != 0) view.setImageResource((Integer) model);
    }
}
