/*
 * Row holder for a question list: the constructor looks up the title, count and label text views
 * once and attaches an OpenQuestionListener to the whole row. The binding code sets question and
 * fills the views; the click listener reads question when tapped. Colours and drawables come
 * through a ColorResolver taken from the app's dependency component.
 */
package app.qa.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.qa.models.Question;

import app.data.ColorResolver;
import app.di.App;
import app.di.AppComponent;

/**
 * A ViewHolder for displaying a question.
 */
public final class QuestionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set when a row is bound; OpenQuestionListener reads it on click, and while null a click
     * opens nothing.
     */
    public Question question;
    public final TextView title;
    public final TextView votes;
    public final TextView answers;
    public final TextView views;
    public final TextView votesLabel;
    public final TextView viewsLabel;
    /**
     * Obtained from App.component in the constructor, so the component must exist before any
     * holder is created.
     */
    public ColorResolver resourcesCompat;

    public QuestionViewHolder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.tvTitle);
        votes = (TextView) view.findViewById(R.id.votes);
        answers = (TextView) view.findViewById(R.id.reponses);
        views = (TextView) view.findViewById(R.id.vues);
        votesLabel = (TextView) view.findViewById(R.id.votes_str);
        viewsLabel = (TextView) view.findViewById(R.id.vues_str);
        AppComponent component = App.component;
        resourcesCompat = component.colorResolver();
        // One listener per holder, created once; it reads question at click time, so rebinding
        // needs no new listener.
        view.setOnClickListener(new OpenQuestionListener(this, view));
    }

    public final ColorResolver getResourcesCompat() {
        return resourcesCompat;
    }

    /**
     * Replaces the view's background with the drawable resId from the resolver's resources;
     * passing a null theme loads it without theme attributes.
     */
    public final void applyBackground(TextView view, int resId) {
        view.setBackground(getResourcesCompat().resources.getDrawable(resId, null));
    }
}
