package app.profile.viewmodel;

import com.zalvivik.leconspourbienecrire.features.authentication.models.json.User;

import f.q.c0;
import f.q.r;

/**
 * User view model
 */
public final class UserViewModel extends c0 {
    /**
     * User live data
     */
    public r<User> userLiveData = new r<>();
}
