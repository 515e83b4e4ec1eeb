/*
 * A Dagger component built from NetModule that exposes the app-wide objects and fills the injected
 * fields of the listed fragments, adapter and activities. Because of @Singleton, each provision
 * method returns the same instance every time it is called on one component.
 */
package app.di;

import com.zalvivik.leconspourbienecrire.datasource.MyDatabase;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.EditProfileActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.GoogleLoginActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.NewPasswordActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.PasswordForgottenActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.ProvidePasswordActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.SubscribeActivity;
import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.SetNewEmailActivity;

import javax.inject.Singleton;

import app.data.ColorResolver;
import app.data.DataManager;
import app.lessons.loader.LessonLoader;
import app.network.ApiClient;
import app.qa.answers.AnswerAdapter;
import app.qa.newquestion.QuestionListFragment;
import app.quiz.data.QuizDataSource;
import app.theory.listeners.ReadFragment;
import dagger.Component;

/**
 * The app's dependency graph: one instance of each shared object, and the classes it fills.
 */
@Singleton
@Component(modules = NetModule.class)
public interface AppComponent {
    DataManager dataManager();

    ApiClient apiClient();

    MyDatabase database();

    LessonLoader lessonLoader();

    QuizDataSource quizData();

    ColorResolver colorResolver();

    /**
     * Dagger picks the overload by the argument's declared type and fills only that class's
     * injected members. Injected fields must not be read before the matching inject call has run.
     */
    void inject(QuestionListFragment fragment);

    void inject(AnswerAdapter adapter);

    void inject(ReadFragment fragment);

    void inject(SetNewEmailActivity activity);

    void inject(LoginFormActivity activity);

    void inject(SubscribeActivity activity);

    void inject(EditProfileActivity activity);

    void inject(PasswordForgottenActivity activity);

    void inject(NewPasswordActivity activity);

    void inject(ProvidePasswordActivity activity);

    void inject(GoogleLoginActivity activity);

    void inject(AuthMenuActivity activity);
}
