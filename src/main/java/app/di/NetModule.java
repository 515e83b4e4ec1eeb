/*
 * A Dagger module that builds each shared object from the single Context given to its constructor.
 * The @Singleton scope on every method makes the component build each object once and then reuse
 * it.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import com.zalvivik.leconspourbienecrire.datasource.MyDatabase;

import javax.inject.Singleton;

import app.countries.CountryRepository;
import app.data.ColorResolver;
import app.data.DataManager;
import app.lessons.loader.LessonLoader;
import app.network.ApiClient;
import app.quiz.data.QuizDataSource;
import dagger.Module;
import dagger.Provides;

/**
 * Builds the app-wide objects from the application context.
 */
@Module
public class NetModule {
    /**
     * Every object this module provides receives this same context.
     */
    private final Context context;

    public NetModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    DataManager provideDataManager() {
        return new DataManager(context);
    }

    @Provides
    @Singleton
    ApiClient provideApiClient() {
        return new ApiClient(context);
    }

    @Provides
    @Singleton
    MyDatabase provideDatabase() {
        // The database lives in "lessons.db"; allowMainThreadQueries lets Room queries run on the
        // main thread instead of throwing there.
        return Room.databaseBuilder(context, MyDatabase.class, "lessons.db").allowMainThreadQueries().build();
    }

    @Provides
    @Singleton
    LessonLoader provideLessonLoader() {
        return new LessonLoader(context);
    }

    @Provides
    @Singleton
    QuizDataSource provideQuizDataSource() {
        return new QuizDataSource(context);
    }

    @Provides
    @Singleton
    ColorResolver provideColorResolver() {
        return new ColorResolver(context);
    }

    @Provides
    @Singleton
    CountryRepository provideCountryRepository() {
        return new CountryRepository(context);
    }
}
