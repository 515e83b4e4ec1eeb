package app.lessons.viewmodel;

import com.zalvivik.leconspourbienecrire.datasource.MyDatabase;
import com.zalvivik.leconspourbienecrire.features.lessons.models.Lesson;

import f.q.c0;
import f.q.r;

import app.lessons.loader.LessonLoader;

import java.util.List;

public final class LessonViewModel extends c0 {

    /**
     * The lesson list is loaded once at construction and loaded again on each call to reload.
     */
    public final LessonLoader lessonData;
    public MyDatabase database;
    public final r<List<Lesson>> lessons;

    public LessonViewModel(LessonLoader lessonData, MyDatabase myDatabase) {
        super();
        this.lessonData = lessonData;
        database = myDatabase;
        lessons = new r<>();
        // Loads the lessons immediately so that observers receive a value as soon as they
        // subscribe.
        lessons.l(lessonData.loadLessons(database));
    }

    public final void reload() {
        // Replaces the list with a fresh load from the same database.
        lessons.l(lessonData.loadLessons(database));
    }

}
