/*
 * Keeps a question draft's tags, title, content and id in a ViewModel, so they outlive view
 * rebuilds.
 */
package app.qa.viewmodel;

import androidx.lifecycle.ViewModel;

import com.zalvivik.leconspourbienecrire.features.qa.models.json.Tag;

import java.util.ArrayList;

public final class NewQuestionViewModel extends ViewModel {
    public String[] tagNames;
    public ArrayList<Tag> tags;
    public String title = "";
    public String content = "";
    public String questionId = "-1";
}
