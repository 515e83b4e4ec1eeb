package app.profile.viewmodel;

import com.zalvivik.leconspourbienecrire.features.authentication.models.json.User;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * User view model
 */
public final class UserViewModel extends ViewModel {
    /**
     * User live data
     */
    public MutableLiveData<User> userLiveData = new MutableLiveData<>();
}
