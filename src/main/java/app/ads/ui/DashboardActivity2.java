/*
 * Hosts the main bottom-navigation screen: it swaps one fragment per tab into the content
 * container, remembers the chosen tab in the saved instance state and through DataManager, and
 * routes launcher shortcuts and question deep links to the right tab. For users without premium it
 * opens a Play Billing connection whose listener calls back into queryPurchases, while flagPremium
 * records premium locally and reports it to the server. The options menu opens the info screens, a
 * store rating page, the premium purchase flow and an app invitation, and onActivityResult
 * continues the invitation and login flows.
 */
package app.ads.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.common.internal.Preconditions;
import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.datasource.MyDatabase;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.DisclaimerActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.GoogleLoginActivity;
import com.zalvivik.leconspourbienecrire.features.practice.ui.activities.PracticeHolderActivity;
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult;
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AboutActivity;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.ConfigurationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.snackbar.Snackbar;

import app.di.App;
import app.di.AppComponent;
import app.network.ApiClient;
import app.network.ApiRequestListener;
import app.practice.clicks.PracticeInitFragment;
import app.practice.clicks.PracticeLengthFragment;
import app.profile.fragment.AuthMenuFragment;
import app.profile.fragment.UserProfileFragment;
import app.qa.newquestion.QaLauncherFragment;
import app.theory.listeners.ReadFragment;
import app.theory.listeners.TheoryEntryFragment;
import app.ui.base.BaseAdFragment;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;

@SuppressLint("Registered")
public class DashboardActivity2 extends BaseAdActivity implements TheoryEntryFragment.EntryFragmentListener, PracticeLengthFragment.OnSizeSelectedListener {
    /**
     * Created only in onCreate for users not yet premium, so it stays null for premium users and
     * every use checks for that.
     */
    public BillingClient billingClient;
    public ApiClient netClient;
    /**
     * Set by onCreateOptionsMenu and null before the menu exists, which is why each caller that
     * touches it catches the failure.
     */
    public MenuItem premiumMenuItem;
    /**
     * Fetched by showQuestionFragment on its first call and reused afterwards.
     */
    public ShortcutManager shortcutManager;
    public final String screenName = "Main_Menu";
    /**
     * Receives purchase updates from the billing client built in onCreate.
     */
    public final PurchasesUpdatedListener purchasesListener = new PremiumPurchaseListener(DashboardActivity2.this);

    @Override
    public void injectDependencies() {
        // Throws at once if the application has not built its dependency component yet.
        AppComponent appComponent = App.component;
        Intrinsics.checkNotNull(appComponent);
        this.premiumStatus = appComponent.dataManager();
        this.netClient = appComponent.apiClient();
        MyDatabase myDatabase = appComponent.database();
    }

    /**
     * Returns true when the user is identified; otherwise it swaps in the sign-in menu fragment
     * and returns false, so callers show their own content only after a true.
     */
    public final boolean requireLogin() {
        if (this.premiumStatus.isIdentified()) return true;
        AuthMenuFragment hostFragment = new AuthMenuFragment();
        replaceFragment(hostFragment);
        return false;
    }

    public final void queryPurchases() {
        // The purchase history is looked up only while premium is not recorded, and with no
        // billing client nothing is queried.
        if (!this.premiumStatus.isPremium()) {
            BillingClient client = this.billingClient;
            if (client != null) {
                client.queryPurchaseHistoryAsync("inapp", new PremiumHistoryListener(this));
            }
        }
    }

    public final void flagPremium() {
        // The menu item is null until onCreateOptionsMenu has run; checkNotNull then throws and
        // the catch skips hiding it.
        try {
            MenuItem premiumItem = this.premiumMenuItem;
            Intrinsics.checkNotNull(premiumItem);
            premiumItem.setVisible(false);
        } catch (Exception unused) {
        }
        Object[] objArr = new Object[0];
        Timber.i("Setting premium from flagPremium", objArr);
        this.premiumStatus.setPremium(Boolean.TRUE);
        // While server_premium_aware is false, an identified user with network gets a set_premium
        // request whose success calls setServerPremiumAware. Without identity or network nothing
        // is sent, so a later call tries again.
        if (!this.premiumStatus.prefs.getBoolean("server_premium_aware", false)) {
            Boolean bool = this.premiumStatus.isIdentified();
            // isIdentified must return a value here; a null throws before the network check.
            Intrinsics.checkNotNull(bool);
            if (bool && isNetworkAvailable()) {
                ApiClient apiClient = this.netClient;
                if (apiClient != null) {
                    apiClient.api.actOnUser("set_premium").enqueue(new ApiRequestListener<SimpleStatusResult>(this) {
                        @Override
                        public void onSuccess(SimpleStatusResult statusResult) {
                            // A null body or an unsuccessful result skips setServerPremiumAware.
                            if (statusResult != null && statusResult.isSuccess()) {
                                Boolean bool = Boolean.TRUE;
                                DashboardActivity2.this.premiumStatus.setServerPremiumAware(bool);
                            }
                        }

                        @Override
                        public boolean onError(SimpleErrorResult simpleErrorResult) {
                            // Returns true for every error without acting on it.
                            return true;
                        }
                    });
                } else {
                    // Reached only when netClient was never injected; the Kotlin helper throws, so
                    // the throw null after it is never hit.
                    Intrinsics.throwUninitializedPropertyAccessException("netClient");
                    throw null;
                }
            }
        }
    }

    public final void showQuestionFragment() {
        // Shortcut usage reporting exists from API 25 (N_MR1); older devices skip it and go
        // straight to the fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            if (this.shortcutManager == null) {
                this.shortcutManager = (ShortcutManager) getSystemService(ShortcutManager.class);
            }
            ShortcutManager shortcutManager = this.shortcutManager;
            Intrinsics.checkNotNull(shortcutManager);
            shortcutManager.reportShortcutUsed("qa");
        }
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        // Copies the three deep-link extras from the launching intent into the fragment arguments;
        // extras that are absent are simply left out of the bundle.
        if (intent.hasExtra("fast_action")) {
            bundle.putString("fast_action", intent.getStringExtra("fast_action"));
        }
        if (intent.hasExtra("question_id")) {
            bundle.putString("question_id", intent.getStringExtra("question_id"));
        }
        if (intent.hasExtra("question_title")) {
            bundle.putString("question_title", intent.getStringExtra("question_title"));
        }
        QaLauncherFragment hostFragment = new QaLauncherFragment();
        hostFragment.setArguments(bundle);
        replaceFragment(hostFragment);
    }

    /**
     * Swaps the given fragment into the content container. commit only schedules the transaction,
     * and like any plain commit it throws IllegalStateException if called after the activity has
     * saved its state.
     */
    public final void replaceFragment(BaseAdFragment replacement) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.content, replacement);
        transaction.commit();
    }

    /**
     * Maps a bottom-navigation item to its fragment and records the tab index through
     * setCurrentTab: read 0, practice 1, profile 2, community 3, the same indices restoreTab reads
     * back. Unknown ids are only logged.
     */
    public final void selectTab(int itemId) {
        if (itemId == R.id.action_community) {
            // The tab index is stored and the menu refreshed before the login check, so a
            // signed-out user still lands on this tab, seeing the sign-in fragment instead.
            this.premiumStatus.setCurrentTab(3);
            invalidateOptionsMenu();
            if (requireLogin()) {
                showQuestionFragment();
                return;
            }
            return;
        }
        switch (itemId) {
            case R.id.action_practice:
                this.premiumStatus.setCurrentTab(1);
                PracticeInitFragment practiceInitFragment = new PracticeInitFragment();
                replaceFragment(practiceInitFragment);
                invalidateOptionsMenu();
                return;
            case R.id.action_profile:
                this.premiumStatus.setCurrentTab(2);
                // Same login gate as the community tab: a signed-out user gets the sign-in
                // fragment in place of the profile.
                if (requireLogin()) {
                    UserProfileFragment hostFragment = new UserProfileFragment();
                    replaceFragment(hostFragment);
                }
                invalidateOptionsMenu();
                return;
            case R.id.action_read:
                this.premiumStatus.setCurrentTab(0);
                ReadFragment readFragment = new ReadFragment();
                replaceFragment(readFragment);
                invalidateOptionsMenu();
                return;
            default:
                String message = Intrinsics.stringPlus("Unknown fragment id : ", itemId);
                Timber.e(message);
        }
    }

    /**
     * Picks the tab to show. With a saved bundle it uses the item id stored under last_fragment,
     * or the read tab if that key is missing. Without one it uses the current_tab preference
     * index, where 0 to 3 map to read, practice, profile and community and anything else,
     * including a missing value, falls back to practice. For example, a stored 2 selects the
     * profile item, and selectTab then shows the profile.
     */
    public final void restoreTab(Bundle bundle) {
        int tabId;
        Integer savedTabId;
        if (bundle == null) {
            savedTabId = null;
        } else {
            tabId = R.id.action_read;
            savedTabId = Integer.valueOf(bundle.getInt("last_fragment", tabId));
        }
        if (savedTabId == null) {
            // Fall back to the tab stored in preferences
            int storedTab = this.premiumStatus.prefs.getInt("current_tab", 1);
            if (storedTab == 0) {
                tabId = R.id.action_read;
            } else if (storedTab == 1) {
                tabId = R.id.action_practice;
            } else if (storedTab == 2) {
                tabId = R.id.action_profile;
            } else if (storedTab == 3) {
                tabId = R.id.action_community;
            } else {
                tabId = R.id.action_practice;
            }
            ((BottomNavigationView) findViewById(R.id.bottomNavigationView)).setSelectedItemId(tabId);
        } else {
            // A saved id is passed straight to selectTab without calling setSelectedItemId.
            tabId = savedTabId.intValue();
        }
        selectTab(tabId);
    }

    @Override
    public void onSizeSelected(int numberOfQuestions) {
        // Called by the practice length fragment; the chosen count travels to
        // PracticeHolderActivity as number_of_questions_wished.
        Intent intent = new Intent(this, PracticeHolderActivity.class);
        intent.putExtra("number_of_questions_wished", numberOfQuestions);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111 is the invitation (only failures are reported), 1500 leads on to
        // login, and 1119 is login, after which the selected tab is rebuilt.
        if (requestCode == 111) {
            if (resultCode != RESULT_OK) {
                String failure = getString(R.string.send_failed);
                Intrinsics.checkNotNullExpressionValue(failure, "getString(R.string.send_failed)");
                Snackbar.make((ViewGroup) findViewById(R.id.content), failure, Snackbar.LENGTH_SHORT).show();
                return;
            }
            return;
        } else if (requestCode == 1119) {
            if (resultCode == RESULT_OK) {
                // A profile or community tab that was showing the sign-in fragment now passes
                // requireLogin and shows its real content.
                selectTab(((BottomNavigationView) findViewById(R.id.bottomNavigationView)).getSelectedItemId());
                return;
            }
            return;
        } else if (requestCode == 1500) {
            if (resultCode == RESULT_OK) {
                startActivityForResult(new Intent(this, GoogleLoginActivity.class), 1119);
                return;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // Stores the selected bottom-navigation item id, which restoreTab reads back from
        // last_fragment when the activity is recreated.
        bundle.putInt("last_fragment", ((BottomNavigationView) findViewById(R.id.bottomNavigationView)).getSelectedItemId());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dashboard);
        // BaseAdActivity.onCreate has already called this once before the framework onCreate; here
        // the fields are assigned again from the same component.
        injectDependencies();
        // Premium users never get a billing client, so queryPurchases and the premium menu action
        // do nothing for them.
        if (!this.premiumStatus.isPremium()) {
            PurchasesUpdatedListener listener = this.purchasesListener;
            if (listener != null) {
                BillingClient client = BillingClient.newBuilder(this).enablePendingPurchases().setListener(listener).build();
                this.billingClient = client;
                Intrinsics.checkNotNull(client);
                // The connection result arrives in PremiumBillingListener, which shows or hides
                // the premium item and on success calls queryPurchases.
                client.startConnection(new PremiumBillingListener(this));
            } else {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
        }
        // The tab is restored before the navigation listener is attached, so the setSelectedItemId
        // call inside restoreTab does not reach BottomNavListener; selectTab builds the fragment
        // directly instead.
        restoreTab(bundle);
        ((BottomNavigationView) findViewById(R.id.bottomNavigationView)).setOnNavigationItemSelectedListener(new BottomNavListener(this));
        ((BottomNavigationView) findViewById(R.id.bottomNavigationView)).setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // A question deep link overrides the restored tab: community is selected and the question
        // fragment replaces whatever restoreTab put in the container.
        if (getIntent().hasExtra("fast_action") && Intrinsics.areEqual(getIntent().getStringExtra("fast_action"), "view_question")) {
            ((BottomNavigationView) findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.action_community);
            showQuestionFragment();
            // Handed on once: a rebuilt dashboard or a later Community tab does not open it again.
            getIntent().removeExtra("question_id");
        } else if (getIntent().getAction() != null) {
            String action = getIntent().getAction();
            Intrinsics.checkNotNull(action);
            Intrinsics.checkNotNullExpressionValue(action, "intent.action!!");
            // Only actions in the app's own namespace are treated as shortcuts; any other action
            // keeps the restored tab.
            if (StringsKt.startsWith(action, "com.zalvivik.leconspourbienecrire.", false)) {
                // Shortcut actions, matched by their string hash codes
                String shortcutAction = getIntent().getAction();
                if (shortcutAction != null) {
                    // Each hash match is confirmed with equals, since different strings can share
                    // a hash code; an action with the app prefix but no match leaves the restored
                    // tab.
                    int hashCode = shortcutAction.hashCode();
                    if (hashCode != -1710829414) {
                        if (hashCode != -985925771) {
                            if (hashCode == -1412955574 && shortcutAction.equals("com.zalvivik.leconspourbienecrire.PRACTICE")) {
                                ((BottomNavigationView) findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.action_practice);
                                PracticeInitFragment practiceInitFragment = new PracticeInitFragment();
                                replaceFragment(practiceInitFragment);
                            }
                        } else if (shortcutAction.equals("com.zalvivik.leconspourbienecrire.LEARN")) {
                            ((BottomNavigationView) findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.action_read);
                            ReadFragment readFragment = new ReadFragment();
                            replaceFragment(readFragment);
                        }
                    } else if (shortcutAction.equals("com.zalvivik.leconspourbienecrire.COMMUNITY")) {
                        ((BottomNavigationView) findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.action_community);
                        showQuestionFragment();
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.base_main_menu, menu);
        // The item is kept in premiumMenuItem so flagPremium and PremiumBillingListener can hide
        // or show it later; it starts visible only for users without premium.
        MenuItem premiumItem = menu.findItem(R.id.options_menu_premium);
        this.premiumMenuItem = premiumItem;
        Intrinsics.checkNotNull(premiumItem);
        Boolean bool = this.premiumStatus.isPremium();
        Intrinsics.checkNotNull(bool);
        premiumItem.setVisible(!bool.booleanValue());
        // setOptionalIconsVisible is a restricted AppCompat call, hence the annotation; menus that
        // are not a MenuBuilder keep their default look.
        try {
            // Makes the menu show its item icons
            if (menu instanceof MenuBuilder) {
                ((MenuBuilder) menu).setOptionalIconsVisible(true);
            }
        } catch (Exception unused) {
            Timber.e("Not possible to add icons on menu");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        // The about item is handled in the final else, and an unknown id returns false so other
        // menu handlers can take it.
        if (itemId != R.id.options_menu_about) {
            if (itemId == R.id.options_menu_cgu) {
                Intrinsics.checkNotNullParameter(this, "context");
                Intent intent = new Intent(this, DisclaimerActivity.class);
                intent.putExtra("EXTRA_WITH_BUTTONS", false);
                startActivity(intent);
                return true;
            } else if (itemId == R.id.options_menu_premium) {
                // Requests the details of the single in-app product "premium";
                // PremiumSkuDetailsListener receives the result. Without a client, as for premium
                // users, nothing is queried but the click is still logged.
                ArrayList arrayList = new ArrayList();
                arrayList.add("premium");
                ArrayList arrayList2 = new ArrayList(arrayList);
                BillingClient client = this.billingClient;
                if (client != null) {
                    SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("inapp").setSkusList(arrayList2).build();
                    client.querySkuDetailsAsync(params, new PremiumSkuDetailsListener(this));
                }
                Analytics.INSTANCE.logPremiumClicked(this, "menu");
                return true;
            } else if (itemId == R.id.options_menu_rate) {
                // Tries the store app's market link first. If no activity can handle it, the web
                // page for the same listing is used, and if nothing handles that either, no screen
                // opens but the rating tap is still logged.
                Intent rateIntent = new Intent("android.intent.action.VIEW");
                rateIntent.setData(Uri.parse("market://details?id=com.zalvivik.leconspourbienecrire"));
                if (rateIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(rateIntent);
                } else {
                    // setIntent replaces the activity's own intent, so later getIntent calls, such
                    // as the extra reads in showQuestionFragment, see this view intent instead of
                    // the launch intent.
                    setIntent(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.zalvivik.leconspourbienecrire")));
                    if (getIntent().resolveActivity(getPackageManager()) != null) {
                        startActivity(getIntent());
                    }
                }
                Analytics.INSTANCE.logRate(this, "menu");
                return true;
            } else if (itemId == R.id.options_menu_settings) {
                startActivity(new Intent(this, ConfigurationActivity.class));
                return true;
            } else if (itemId != R.id.options_menu_share) {
                return false;
            } else {
                // Builds and validates an app invitation intent
                String title = getString(R.string.invitation_title);
                Objects.requireNonNull(title, "null reference");
                Intent inviteIntent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE");
                inviteIntent.putExtra("com.google.android.gms.appinvite.TITLE", (CharSequence) title);
                inviteIntent.setPackage("com.google.android.gms");
                String message = getString(R.string.invitation_message);
                // Messages longer than 100 characters throw IllegalArgumentException; a null
                // message passes and is put as a null extra.
                if (message != null && message.length() > 100) {
                    throw new IllegalArgumentException(String.format("Message must be %d chars or less.", new Object[]{100}));
                }
                inviteIntent.putExtra("com.google.android.gms.appinvite.MESSAGE", (CharSequence) message);
                Uri deepLink = Uri.parse(getString(R.string.invitation_deep_link));
                if (deepLink != null) {
                    inviteIntent.putExtra("com.google.android.gms.appinvite.DEEP_LINK_URL", deepLink);
                } else {
                    inviteIntent.removeExtra("com.google.android.gms.appinvite.DEEP_LINK_URL");
                }
                Uri imageUri = Uri.parse(getString(R.string.invitation_custom_image));
                Objects.requireNonNull(imageUri, "null reference");
                // The image URI needs a scheme. android.resource, content and file count as local
                // images, http and https as network images, and any other scheme fails the check
                // with IllegalArgumentException.
                Preconditions.checkArgument(imageUri.isAbsolute(), "Image uri is not an absolute uri. Did you forget to add a scheme to the Uri?");
                String scheme = imageUri.getScheme().toLowerCase();
                boolean isLocalImage = scheme.equals("android.resource") || scheme.equals("content") || scheme.equals("file");
                Preconditions.checkArgument(isLocalImage || scheme.equals("http") || scheme.equals("https"), "Image uri must be a content URI with scheme \"android.resource\", \"content\" or \"file\", or a network url with scheme \"http\" or \"https\".");
                if (!isLocalImage) {
                    String lastPathSegment = imageUri.getLastPathSegment();
                    // The extension is the text after the last dot of the last path segment,
                    // lowercased. For example, a segment banner.PNG gives png, while a segment
                    // with no dot gives null.
                    String extension = (lastPathSegment == null || lastPathSegment.lastIndexOf(".") == -1) ? null : lastPathSegment.substring(lastPathSegment.lastIndexOf(".") + 1, lastPathSegment.length()).toLowerCase();
                    boolean supported = true;
                    // A missing or empty extension passes; otherwise it must equal jpg, jpeg or
                    // png, so a network image ending in .gif fails with "gif images are not
                    // supported".
                    if (!TextUtils.isEmpty(extension)) {
                        int index = 0;
                        int found = 0;
                        while (true) {
                            String[] strArr = {"jpg", "jpeg", "png"};
                            if (index >= strArr.length) {
                                break;
                            } else if (strArr[index].equals(extension)) {
                                found = 1;
                            }
                            index++;
                        }
                        if (found == 0) {
                            supported = false;
                        }
                    }
                    Preconditions.checkArgument(supported, String.valueOf(extension).concat(" images are not supported. Only jpg, jpeg, or png images are supported."));
                }
                // Rebuilds the URI with the lowercased scheme, so a scheme written as HTTPS is
                // stored as https.
                inviteIntent.setData(imageUri.buildUpon().scheme(scheme).build());
                // Local image URIs get read permission granted so the receiving app can
                // open them.
                if (isLocalImage) {
                    inviteIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                String callToAction = getString(R.string.invitation_cta);
                // The button text must be 2 to 20 characters long; a null or out-of-range string
                // throws IllegalArgumentException before the invitation starts.
                if (callToAction == null || callToAction.length() < 2 || callToAction.length() > 20) {
                    throw new IllegalArgumentException(String.format("Text must be between %d and %d chars in length.", new Object[]{2, 20}));
                }
                inviteIntent.putExtra("com.google.android.gms.appinvite.BUTTON_TEXT", (CharSequence) callToAction);
                if (!TextUtils.isEmpty(null)) {
                    Preconditions.checkNotNull(null, "Email html content must be set when email subject is set.");
                    Preconditions.checkArgument(inviteIntent.getData() == null, "Custom image must not be set when email html content is set.");
                    Preconditions.checkArgument(TextUtils.isEmpty(inviteIntent.getCharSequenceExtra("com.google.android.gms.appinvite.BUTTON_TEXT")), "Call to action text must not be set when email html content is set.");
                    inviteIntent.putExtra("com.google.android.gms.appinvite.EMAIL_SUBJECT", (String) null);
                    inviteIntent.putExtra("com.google.android.gms.appinvite.EMAIL_CONTENT", (String) null);
                } else if (!TextUtils.isEmpty(null)) {
                    throw new IllegalArgumentException("Email subject must be set when email html content is set.");
                }
                // The invite is logged as soon as it is launched, before any outcome is known.
                startActivityForResult(inviteIntent, 111);
                Analytics.INSTANCE.logInvite(this, "Firebase");
                return true;
            }
        } else {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the purchase history on every resume. On the first resume the asynchronous
        // billing connection may still be pending, and PremiumBillingListener triggers the same
        // query once setup succeeds.
        queryPurchases();
    }

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "savedInstanceState");
        super.onRestoreInstanceState(bundle);
        // Reapplies the saved tab after the framework restores view state, so selectTab replaces
        // the fragment again.
        restoreTab(bundle);
    }
}
