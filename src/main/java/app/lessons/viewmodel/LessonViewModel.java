/*
 * Holds the lesson list for the screen: the constructor loads lessons through the loader from the
 * given database at once and puts them in a LiveData, and reload repeats that load to replace the
 * value. An IOException is rethrown unchecked.
 */
package app.lessons.viewmodel;

import com.zalvivik.leconspourbienecrire.datasource.MyDatabase;
import com.zalvivik.leconspourbienecrire.features.lessons.models.Lesson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.lessons.loader.LessonLoader;

import java.io.IOException;
import java.util.List;

public final class LessonViewModel extends ViewModel {

    public final LessonLoader lessonData;
    public MyDatabase database;
    public final MutableLiveData<List<Lesson>> allLessons;

    public LessonViewModel(LessonLoader lessonData, MyDatabase myDatabase) {
        super();
        this.lessonData = lessonData;
        database = myDatabase;
        allLessons = new MutableLiveData<>();
        // Loading runs during construction, so a failed load makes creating the view model itself
        // throw.
        try { allLessons.setValue(lessonData.loadLessons(database)); } catch (IOException e) { throw new RuntimeException(e); }
    }

    public final void reload() {
        try { allLessons.setValue(lessonData.loadLessons(database)); } catch (IOException e) { throw new RuntimeException(e); }
    }

}
