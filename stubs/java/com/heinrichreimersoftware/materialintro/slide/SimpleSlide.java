// Stand-in for material-intro (not served by the registry): SimpleSlide, a page with a title, a
// description and an image, shown in the layout given to the builder (ids mi_title,
// mi_description, mi_image, as in the library's mi_fragment_simple_slide).
package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class SimpleSlide implements Slide {
    private final int title;
    private final int description;
    private final int image;
    private final int background;
    private final int backgroundDark;
    private final int layout;

    public SimpleSlide(Builder builder) {
        title = builder.title;
        description = builder.description;
        image = builder.image;
        background = builder.background;
        backgroundDark = builder.backgroundDark;
        layout = builder.layout;
    }

    @Override
    public int getBackground() {
        return background;
    }

    @Override
    public int getBackgroundDark() {
        return backgroundDark;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        TextView titleView = view.findViewById(id(context, "mi_title"));
        if (titleView != null && title != 0) {
            titleView.setText(title);
        }
        TextView descriptionView = view.findViewById(id(context, "mi_description"));
        if (descriptionView != null && description != 0) {
            descriptionView.setText(description);
        }
        ImageView imageView = view.findViewById(id(context, "mi_image"));
        if (imageView != null && image != 0) {
            imageView.setImageResource(image);
        }
        return view;
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static class Builder {
        private int title;
        private int description;
        private int image;
        private int background;
        private int backgroundDark;
        /**
         * The layout starts at 0, and createView inflates it exactly as given. A builder that
         * never calls layout(...) therefore has no layout to inflate, whereas the library's
         * builder falls back to its own simple-slide layout.
         */
        private int layout;

        public Builder title(int titleRes) {
            title = titleRes;
            return this;
        }

        public Builder description(int descriptionRes) {
            description = descriptionRes;
            return this;
        }

        public Builder image(int imageRes) {
            image = imageRes;
            return this;
        }

        public Builder background(int backgroundRes) {
            background = backgroundRes;
            return this;
        }

        public Builder backgroundDark(int backgroundDarkRes) {
            backgroundDark = backgroundDarkRes;
            return this;
        }

        public Builder layout(int layoutRes) {
            layout = layoutRes;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
