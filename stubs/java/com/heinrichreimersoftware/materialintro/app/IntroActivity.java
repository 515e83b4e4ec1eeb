// Stand-in for material-intro (com.heinrichreimersoftware:material-intro, not served by the
// registry): IntroActivity, a small working tour. One slide shows at a time with its background;
// "Suivant" goes forward and "Terminer" on the last slide finishes with RESULT_OK; the back
// button and the system back go to the previous slide, and back on the first slide finishes with
// RESULT_CANCELED. Only the members the app calls are offered.
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.heinrichreimersoftware.materialintro.slide.Slide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {
    private static final String KEY_POSITION = "mi_position";

    private final List<Slide> slides = new ArrayList<>();
    private int position = 0;
    private boolean buttonBackVisible = true;
    private boolean created = false;

    private FrameLayout slideContainer;
    private LinearLayout buttonBar;
    private Button buttonBack;
    private Button buttonNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(KEY_POSITION, 0);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        slideContainer = new FrameLayout(this);
        root.addView(slideContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        buttonBar = new LinearLayout(this);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        buttonBar.setPadding(padding, padding, padding, padding);
        // Plain text buttons labelled "Précédent", "Suivant" and "Terminer" take the place of the
        // library's icon buttons.
        buttonBack = new Button(this);
        buttonBack.setText("Précédent");
        buttonBack.setOnClickListener(v -> previousSlide());
        buttonBar.addView(buttonBack);
        buttonBar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1f));
        buttonNext = new Button(this);
        buttonNext.setOnClickListener(v -> nextSlide());
        buttonBar.addView(buttonNext);
        root.addView(buttonBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        created = true;
        showSlide();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, position);
    }

    public boolean addSlide(Slide slide) {
        boolean added = slides.add(slide);
        if (created) {
            showSlide();
        }
        return added;
    }

    public void setButtonBackVisible(boolean visible) {
        buttonBackVisible = visible;
        if (created) {
            showSlide();
        }
    }

    @Override
    public void onBackPressed() {
        if (position > 0) {
            previousSlide();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    private void nextSlide() {
        if (position < slides.size() - 1) {
            position++;
            showSlide();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void previousSlide() {
        if (position > 0) {
            position--;
            showSlide();
        }
    }

    private void showSlide() {
        if (slides.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, slides.size() - 1));
        Slide slide = slides.get(position);
        slideContainer.removeAllViews();
        // Each move swaps the container's single child for a freshly built view, with no swipe or
        // paging animation. The library instead pages through its slides in a swipeable pager, so
        // here a swipe does nothing, and the buttons and system back are the only ways to change
        // slides.
        slideContainer.addView(slide.createView(this, slideContainer));
        if (slide.getBackground() != 0) {
            slideContainer.setBackgroundColor(ContextCompat.getColor(this, slide.getBackground()));
        }
        if (slide.getBackgroundDark() != 0) {
            buttonBar.setBackgroundColor(ContextCompat.getColor(this, slide.getBackgroundDark()));
        }
        buttonBack.setVisibility(buttonBackVisible && position > 0 ? View.VISIBLE : View.INVISIBLE);
        buttonNext.setText(position == slides.size() - 1 ? "Terminer" : "Suivant");
    }
}
