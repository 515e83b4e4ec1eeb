/*
 * Toggles the favourite flag of the fragment's lesson on click. It logs an analytics action and
 * reads the lesson row by id. It then either inserts a new row marked favourite or flips and saves
 * the existing flag. Finally it updates the fragment's favourite display and reloads its view
 * model.
 */
package app.theory.listeners;

import android.view.View;

import app.lessons.viewmodel.LessonViewModel;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.features.lessons.models.entitiy.LessonEntity;

public final class FavoriteClickListener implements View.OnClickListener {
    public final TheoryEntryFragment owner;

    public FavoriteClickListener(TheoryEntryFragment theoryEntryFragment) {
        this.owner = theoryEntryFragment;
    }

    @Override
    public final void onClick(View view) {
        TheoryEntryFragment theoryEntryFragment = this.owner;
        Analytics.INSTANCE.simpleAction(theoryEntryFragment.getActivity(), "theory_toggle_favorite");
        LessonEntity savedLesson = theoryEntryFragment.getMyDatabase().getLessonDao().getById(theoryEntryFragment.lessonId);
        boolean isFav = false;
        // No row yet means the lesson was never saved, so the first click makes it a favourite and
        // leaves read as a new LessonEntity has it.
        if (savedLesson == null) {
            LessonEntity lessonEntity = new LessonEntity();
            lessonEntity.setId(theoryEntryFragment.lessonId);
            lessonEntity.setFav(true);
            theoryEntryFragment.getMyDatabase().getLessonDao().insert(lessonEntity);
            isFav = true;
        } else {
            // Example: a saved row with fav false becomes true and is written back through update,
            // keeping its read flag.
            boolean toggled = !savedLesson.getFav();
            isFav = toggled;
            savedLesson.setFav(toggled);
            theoryEntryFragment.getMyDatabase().getLessonDao().update(savedLesson);
        }
        theoryEntryFragment.updateFavorite(isFav, true);
        LessonViewModel lessonViewModel = theoryEntryFragment.model;
        // A model that is not yet set raises Kotlin's uninitialized-property exception, after the
        // database write and the display update have already happened.
        if (lessonViewModel != null) {
            lessonViewModel.reload();
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }
}
